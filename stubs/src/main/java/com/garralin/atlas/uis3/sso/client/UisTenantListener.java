package com.garralin.atlas.uis3.sso.client;

import cn.hutool.core.thread.ThreadUtil;
import cn.hutool.core.util.StrUtil;
import cn.hutool.http.HttpUtil;
import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;

import com.garralin.atlas.uis3.sso.client.dto.TenantC;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.ObjectProvider;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.context.event.ApplicationStartedEvent;
import org.springframework.context.ApplicationListener;
import org.springframework.stereotype.Component;

/**
 * Stand-in for the UIS3 sign-in client library (not served by any registry): follows the tenants
 * added to and deleted from the UIS3 server after it starts (its tenant events from the log's end
 * at start, asked for every second) and tells every UisCallbackService bean.
 */
@Component
public class UisTenantListener implements ApplicationListener<ApplicationStartedEvent> {

    private static final Logger log = LoggerFactory.getLogger(UisTenantListener.class);

    @Value("${com.garralin.fczx.tenant.uis3-server:}")
    private String server;

    @Resource
    private ObjectProvider<UisCallbackService> callbacks;

    @Override
    public void onApplicationEvent(ApplicationStartedEvent event) {
        if (StrUtil.isEmpty(server)) {
            return;
        }
        long start = end();
        Thread thread = new Thread(() -> {
            long from = start;
            while (true) {
                try {
                    if (from < 0 && (from = end()) < 0) {
                        throw new IllegalStateException("end of the log unknown");
                    }
                    JSONObject res = JSONUtil.parseObj(HttpUtil.get(server + "/tenant/events?from=" + from));
                    for (JSONObject e : res.getJSONArray("data").toList(JSONObject.class)) {
                        TenantC tenant = e.getJSONObject("tenant").toBean(TenantC.class);
                        callbacks.forEach(c -> {
                            if ("add".equals(e.getStr("type"))) {
                                c.addTenant(tenant);
                            } else {
                                c.deleteTenant(tenant.getId());
                            }
                        });
                        from = e.getLong("seq") + 1;
                    }
                } catch (Exception e) {
                    log.warn("UIS3 tenant events: {}", e.getMessage());
                }
                ThreadUtil.sleep(1000);
            }
        }, "uis3-tenant-listener");
        thread.setDaemon(true);
        thread.start();
    }

    /**
     * The end of the server's tenant log, where the events after this start begin; -1 if the
     * server does not answer.
     */
    private long end() {
        try {
            return JSONUtil.parseObj(HttpUtil.get(server + "/tenant/events/end")).getLong("data");
        } catch (Exception e) {
            log.warn("UIS3 tenant events: {}", e.getMessage());
            return -1;
        }
    }
}
