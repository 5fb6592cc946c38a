/*
 * Unchecked, message-only exception for tenant errors, such as an unknown organisation.
 */
package com.garralin.tenant.exception;

public class TenantException extends RuntimeException {
    public TenantException(String message) {
        super(message);
    }
}
