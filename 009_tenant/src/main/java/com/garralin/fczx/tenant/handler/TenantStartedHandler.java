/*
 * On application start, this fills the Redis tenant cache and the device-to-tenant mappings, then
 * drops unneeded tables from the master schema, in that order, through ITenantService. Both steps
 * run synchronously, so startup waits for them.
 */
package com.garralin.fczx.tenant.handler;

import com.garralin.fczx.tenant.service.ITenantService;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.context.event.ApplicationStartedEvent;
import org.springframework.context.ApplicationListener;
import org.springframework.core.Ordered;
import org.springframework.stereotype.Component;

@Component
public class TenantStartedHandler implements ApplicationListener<ApplicationStartedEvent>, Ordered {

    private static final Logger log = LoggerFactory.getLogger(TenantStartedHandler.class);

    @Resource
    private ITenantService tenantService;

    @Override
    public void onApplicationEvent(ApplicationStartedEvent event) {
        tenantService.initAllTenant();
        tenantService.removeMasterUselessTables();
    }

    @Override
    public int getOrder() {
        // Order 0 ranks this among other ordered listeners for the same event; lower values run
        // earlier.
        return 0;
    }
}
