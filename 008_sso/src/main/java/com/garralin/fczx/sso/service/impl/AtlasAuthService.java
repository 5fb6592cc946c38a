/*
 * Answers permission queries in jckjsa mode from ServerPushUtil rather than from a remote client.
 * The user counts as admin of a tenant when its id appears in the list that
 * ServerPushUtil.getTenants returns. The menus come from ServerPushUtil.getMenus whatever systemId
 * is passed.
 */
package com.garralin.fczx.sso.service.impl;

import cn.hutool.core.collection.CollectionUtil;

import com.garralin.fczx.sso.service.IAuthService;
import com.garralin.po.Tenant;
import com.garralin.util.ServerPushUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.stereotype.Service;

@Service
@ConditionalOnProperty(prefix = "com.garralin.fczx.tenant",name = "sso-mode",havingValue = "jckjsa")
public class AtlasAuthService implements IAuthService {
    
    @Override
    public Object getUserPower(String systemId,String tenantId) {
        Map<String,Object> re = new HashMap<>();
        re.put("tenantAdmin", isTenantAdmin(tenantId));
        re.put("list", ServerPushUtil.getMenus());
        return re;
    }

    @Override
    public boolean isTenantAdmin(String tenantId) {
        List<Tenant> tenants = ServerPushUtil.getTenants(true);
        // A null or empty list means the user is admin of no tenant.
        if(CollectionUtil.isEmpty(tenants)) {
            return false;
        }
        for(Tenant tenant : tenants) {
            if(tenant.getId().equals(tenantId)) {
                return true;
            }
        }
        return false;
    }
    

	
}
