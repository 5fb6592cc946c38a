/*
 * Answers permission queries in jckj2 mode through the remote SSO clients. The admin flag comes
 * from TenantClient for the current login. The menu list comes from UserClient for the given
 * system and tenant.
 */
package com.garralin.fczx.sso.service.impl;

import com.garralin.fczx.sso.service.IAuthService;
import com.garralin.sso.client.client.TenantClient;
import com.garralin.sso.client.client.UserClient;
import com.garralin.sso.client.rpc.RpcSysMenu;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.stereotype.Service;

@Service
@ConditionalOnProperty(prefix = "com.garralin.fczx.tenant",name = "sso-mode",havingValue = "jckj2")
public class JckjAuthService implements IAuthService {

    @Autowired
    UserClient userClient;
    @Autowired
    TenantClient tenantClient;
    @Override
    public Object getUserPower(String systemId,String tenantId) {

        boolean tenantAdmin = tenantClient.isTenantAdmin();
        List<RpcSysMenu> userTenantSystemMenus = userClient.getUserTenantSystemMenus(systemId,tenantId);
        // The keys tenantAdmin and list are the same ones AtlasAuthService builds.
        Map<String,Object> re = new HashMap<>();
        re.put("tenantAdmin", tenantAdmin);
        re.put("list", userTenantSystemMenus);
        return re;
    }

    @Override
    public boolean isTenantAdmin(String tenantId) {
        // tenantId is not used; the answer is whatever TenantClient reports for the current login.
        return tenantClient.isTenantAdmin();
    }
    

	
}
