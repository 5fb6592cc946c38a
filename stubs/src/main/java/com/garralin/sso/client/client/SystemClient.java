package com.garralin.sso.client.client;

import cn.hutool.json.JSONObject;

import com.garralin.sso.client.rpc.RpcSysTenant;

import java.util.Collections;
import java.util.List;

import org.springframework.stereotype.Component;

/**
 * Stand-in for the jckj 2.x sign-in client library (not served by any registry): the tenants of the
 * system, an empty filter giving all of them.
 */
@Component
public class SystemClient extends JckjServerSupport {

    public List<RpcSysTenant> queryTenants(String filterParam) {
        JSONObject page = tenantPage(filterParam, 1, Integer.MAX_VALUE);
        return page == null ? Collections.emptyList() : page.getJSONArray("records").toList(RpcSysTenant.class);
    }
}
