package com.sms.service.sdk.constant;

/**
 * 消息常量
 */
public class MsgConstants {

    /**
     * http和https参数错误
     */
    public static final String HTTP_SCHEMA_ERROR = "http和https参数错误";
}
