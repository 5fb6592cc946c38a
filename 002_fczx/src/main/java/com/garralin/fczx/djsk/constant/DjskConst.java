/*
 * Constants shared by the module: the API path segment, the organization key header name, a page
 * limit and format strings that each take one %s value.
 */
package com.garralin.fczx.djsk.constant;

public class DjskConst {
    /**
     * 接口公共前置路径
     */
    public static final String API_BASE = "/djsk";
    /**
     * 组织秘钥
     */
    public static final String X_ORG_KEY = "X-Organization-Key";

    /**
     * 司空最大分页
     */
    public static final Long DJI_MAX_PAGE = 1000L;

    /**
     * mqtt发送前缀([fh-c2c]-SN)
     */
    public static final String DJI_MQTT_CLIENT_FMT = "fh-c2c-%s";
    /**
     * 大疆订阅topic
     */
    public static final String CLOUD_EVENT_TOPIC = "thing/product/%s/events";
    /**
     * 云端上传文件成功回调方法
     */
    public static final String CLOUD_FILE_UPLOAD_METHOD = "file_upload_callback";
}
