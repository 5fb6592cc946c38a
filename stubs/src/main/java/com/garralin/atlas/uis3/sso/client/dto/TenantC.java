package com.garralin.atlas.uis3.sso.client.dto;

import lombok.Data;

/**
 * Stand-in for the UIS3 sign-in client library (not served by any registry): a tenant of the UIS3
 * server.
 */
@Data
public class TenantC {
    private String id;
    private String name;
}
