/*
 * Unchecked exception for app token failures; it carries only a message.
 */
package com.garralin.fczx.exception;

/**
 * 应用token异常
 */
public class XfcTokenException extends RuntimeException {
    public XfcTokenException(String message) {
        super(message);
    }
}
