/*
 * Unchecked exception that carries only a message.
 */
package com.garralin.fczx.core.exception;

public class FczxException extends RuntimeException {
    public FczxException(String message) {
        super(message);
    }
}
