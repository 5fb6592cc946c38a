package com.garralin.atlas.uis3.sso.client;

import com.garralin.atlas.uis3.sso.client.dto.TenantC;

/**
 * Stand-in for the UIS3 sign-in client library (not served by any registry): what the application
 * does when a tenant is added to or deleted from the UIS3 server; every bean of this type is told.
 */
public interface UisCallbackService {

    int addTenant(TenantC tenant);

    int deleteTenant(String tenantId);
}
