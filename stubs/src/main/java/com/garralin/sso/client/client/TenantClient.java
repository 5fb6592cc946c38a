package com.garralin.sso.client.client;

import cn.hutool.json.JSONObject;

import com.garralin.sso.client.rpc.RpcPage;
import com.garralin.sso.client.rpc.RpcSysTenant;

import org.springframework.stereotype.Component;

/**
 * Stand-in for the jckj 2.x sign-in client library (not served by any registry): the tenants of the
 * sign-in server, page by page, and whether the user administers his current tenant.
 */
@Component
public class TenantClient extends JckjServerSupport {

    public boolean isTenantAdmin() {
        JSONObject user = currentUser();
        return user != null && user.getJSONArray("adminTenantIds").contains(user.getStr("currentTenantId"));
    }

    public RpcPage<RpcSysTenant> queryTenantPage(String filterParam, int page, int size) {
        JSONObject data = tenantPage(filterParam, page, size);
        if (data == null) {
            return null;
        }
        RpcPage<RpcSysTenant> rpcPage = new RpcPage<>();
        rpcPage.setRecords(data.getJSONArray("records").toList(RpcSysTenant.class));
        return rpcPage;
    }
}
