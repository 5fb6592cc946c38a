/*
 * Authorization service that answers each query with a fixed value, whatever the arguments.
 */
package com.garralin.fczx.sso.service.impl;

import com.garralin.fczx.sso.service.IAuthService;

import org.springframework.boot.autoconfigure.condition.ConditionalOnExpression;
import org.springframework.stereotype.Service;

/**
 * Registered only when sso-mode is empty or "uis3", the same condition as Uis3SsoService.
 */
@Service
@ConditionalOnExpression("'${com.garralin.fczx.tenant.sso-mode}' == '' || '${com.garralin.fczx.tenant.sso-mode}' == 'uis3'")
public class UisAuthService implements IAuthService {

    @Override
    public Object getUserPower(String systemId, String tenantId) {
        // Null for every system and tenant.
        return null;
    }

    @Override
    public boolean isTenantAdmin(String tenantId) {
        // No tenant reports as admin.
        return false;
    }
}
