/*
 * Request styles, each pairing an HTTP verb with a body format or response variant.
 */
package com.sms.service.sdk.enums;

/**
 * 请求方式枚举
 */
public enum Method {
    GET, POST_FORM, POST_FILE, POST_STRING, POST_BYTES, PUT_FORM, PUT_STRING, PUT_BYTES, DELETE, GET_RESPONSE,
    POST_FORM_RESPONSE, POST_STRING_RESPONSE
}
