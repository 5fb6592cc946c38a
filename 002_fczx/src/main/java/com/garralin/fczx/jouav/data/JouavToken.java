/*
 * Token, refresh token and expiry, with Lombok-generated accessors.
 */
package com.garralin.fczx.jouav.data;

import lombok.Data;

@Data
public class JouavToken {
    private String Authorization;
    private String refreshToken;
    private long expiresIn;
    /**
     * Set at construction to current epoch milliseconds plus 3600.
     */
    private long timestamp = (System.currentTimeMillis() + 60 * 60);
}
