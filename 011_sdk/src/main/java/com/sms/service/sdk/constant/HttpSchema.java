package com.sms.service.sdk.constant;

/**
 * http约束
 */
public class HttpSchema {
    /**
     * HTTP
     */
    public static final String HTTP = "http://";

    /**
     * HTTPS
     */
    public static final String HTTPS = "https://";
}
