/*
 * Holds shared constants: the URL prefix for this module's API, the request header names, and a
 * settings path key.
 */
package com.garralin.fczx.djipri.constant;

public class DjiPriConst {

    //组包前缀
    public static final String API_BASE = "/dji-pri";
    //附带参数
    public static final String X_ORG_KEY = "X-User-Token";
    /**
     * The base controller reads this header to override the configured language.
     */
    public static final String X_LA_KEY = "X-Language";
    public static final String X_REQ_KEY = "X-Request-Id";
    public static final String X_PRO_KEY = "X-Project-Uuid";

    //配置路径
    public static final String SETTING_PATH = "systemProvider.value.dji_pri";
}
