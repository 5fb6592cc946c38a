/*
 * In jckj2 mode, starts a TenantListener after the application has started, registering add and
 * delete handlers.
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
@ConditionalOnProperty(prefix = "com.garralin.fczx.tenant",name = "sso-mode",havingValue = "jckj2")
public class Jckj2SsoCbService implements ApplicationListener<ApplicationStartedEvent> {

    /**
     * required = false leaves this field null, instead of failing startup, when no bean implements
     * IFczxSsoCbService. The next method then starts no listener at all.
     */
    @Autowired(required = false)
    private IFczxSsoCbService callbackService;

    @Override
    public void onApplicationEvent(ApplicationStartedEvent event) {
        if(callbackService == null) return;
        TenantListener.newInstance()
                .withAddFunction(tenant -> {
                    return null;
                })
                .withDeleteFunction(tenant -> {
                    return null;
                }).start();
    }
}
