package com.garralin.util;

import cn.hutool.core.thread.ThreadUtil;
import cn.hutool.core.util.StrUtil;
import cn.hutool.http.HttpUtil;
import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;

import com.garralin.po.Tenant;

import java.util.function.Function;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Stand-in for the atlas-sso client library (jckj sign-in on sa-token, not served by any registry):
 * follows the tenants added to and deleted from the sign-in server after it starts (its tenant
 * events from the log's end at start, asked for every second) and hands each one to the given
 * function.
 */
public class TenantListener {

    private static final Logger log = LoggerFactory.getLogger(TenantListener.class);

    private Function<Tenant, Object> addFunction;
    private Function<Tenant, Object> deleteFunction;

    public static TenantListener newInstance() {
        return new TenantListener();
    }

    public TenantListener withAddFunction(Function<Tenant, Object> addFunction) {
        this.addFunction = addFunction;
        return this;
    }

    public TenantListener withDeleteFunction(Function<Tenant, Object> deleteFunction) {
        this.deleteFunction = deleteFunction;
        return this;
    }

    public void start() {
        if (StrUtil.isEmpty(ServerPushUtil.server)) {
            log.warn("sign-in server unknown (sso.server.url), tenant events are not followed");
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
                    JSONObject res = JSONUtil.parseObj(HttpUtil.get(ServerPushUtil.server + "/sso/tenantEvents?from=" + from));
                    for (JSONObject event : res.getJSONArray("data").toList(JSONObject.class)) {
                        Tenant tenant = event.getJSONObject("tenant").toBean(Tenant.class);
                        ("add".equals(event.getStr("type")) ? addFunction : deleteFunction).apply(tenant);
                        from = event.getLong("seq") + 1;
                    }
                } catch (Exception e) {
                    log.warn("tenant events: {}", e.getMessage());
                }
                ThreadUtil.sleep(1000);
            }
        }, "tenant-listener");
        thread.setDaemon(true);
        thread.start();
    }

    /**
     * The end of the server's tenant log, where the events after this start begin; -1 if the
     * server does not answer.
     */
    private static long end() {
        try {
            return JSONUtil.parseObj(HttpUtil.get(ServerPushUtil.server + "/sso/tenantEvents/end")).getLong("data");
        } catch (Exception e) {
            log.warn("tenant events: {}", e.getMessage());
            return -1;
        }
    }
}
