/*
 * Supplies the UIS3 single sign-on client with a tenant callback handler whose add and delete
 * callbacks both return 0.
 */
package com.garralin.fczx.sso.service.impl;

import com.garralin.atlas.uis3.sso.client.UisCallbackService;
import com.garralin.atlas.uis3.sso.client.dto.TenantC;
import com.garralin.fczx.sso.service.IFczxSsoCbService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnExpression;
import org.springframework.stereotype.Service;

/**
 * The bean exists only when the sso-mode property is empty or equals uis3, so an empty value
 * selects this handler.
 */
@Service
@ConditionalOnExpression("'${com.garralin.fczx.tenant.sso-mode}' == '' || '${com.garralin.fczx.tenant.sso-mode}' == 'uis3'")
public class Uis3SsoCbService implements UisCallbackService {
    /**
     * With required set to false, startup succeeds without an IFczxSsoCbService bean, and this
     * field then stays null.
     */
    @Autowired(required = false)
    private IFczxSsoCbService callbackService;

    @Override
    public int addTenant(TenantC tenantDto) {
        return 0;
    }

    @Override
    public int deleteTenant(String tenantId) {
        return 0;
    }
}
