/*
 * Unchecked exception with a message only, for failed sign-on service calls.
 */
package com.garralin.fczx.sso.exception;

/**
 * 单点登录服务调用异常
 */
public class FczxSsoException extends RuntimeException {
    public FczxSsoException(String message) {
        super(message);
    }
}
