/*
 * Contract for a user's tenant permissions and the tenant-admin check.
 */
package com.garralin.fczx.sso.service;

public interface IAuthService {

    Object getUserPower(String systemId,String tenantId);
    
    boolean isTenantAdmin(String tenantId);
    
}
