/*
 * In jckjsa mode, starts a TenantListener once the application has started. Its add and delete
 * handlers pass each tenant event to the application's IFczxSsoCbService.
 */
package com.garralin.fczx.sso.service.impl;

import com.garralin.fczx.sso.service.IFczxSsoCbService;
import com.garralin.util.TenantListener;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.boot.context.event.ApplicationStartedEvent;
import org.springframework.context.ApplicationListener;
import org.springframework.stereotype.Component;

@Component
@ConditionalOnProperty(prefix = "com.garralin.fczx.tenant",name = "sso-mode",havingValue = "jckjsa")
public class JckjSaSsoCbService implements ApplicationListener<ApplicationStartedEvent> {

    @Autowired(required = false)
    private IFczxSsoCbService callbackService;

    @Override
    public void onApplicationEvent(ApplicationStartedEvent event) {
        // The callback bean is optional; when none exists, no listener is started.
        if(callbackService == null) return;
        TenantListener.newInstance()
                .withAddFunction(tenant -> {
                    callbackService.addTenant(tenant);
                    return null;
                })
                .withDeleteFunction(tenant -> {
                    // On delete only the tenant's id is passed on, while add receives the whole
                    // tenant. The int results of both callbacks are discarded.
                    callbackService.deleteTenant(tenant.getId());
                    return null;
                }).start();
    }
}
