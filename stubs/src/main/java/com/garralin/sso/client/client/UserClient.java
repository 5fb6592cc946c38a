package com.garralin.sso.client.client;

import cn.hutool.json.JSONObject;

import com.garralin.sso.client.rpc.RpcSysMenu;
import com.garralin.sso.client.rpc.RpcSysRegion;
import com.garralin.sso.client.rpc.RpcSysUser;

import java.util.Collections;
import java.util.List;

import org.springframework.stereotype.Component;

/**
 * Stand-in for the jckj 2.x sign-in client library (not served by any registry): the current user's
 * details and menus.
 */
@Component
public class UserClient extends JckjServerSupport {

    public RpcSysUser getCurrentUserInfo() {
        JSONObject user = currentUser();
        if (user == null) {
            return null;
        }
        RpcSysUser sysUser = new RpcSysUser();
        sysUser.setId(user.getStr("id"));
        sysUser.setName(user.getStr("username"));
        sysUser.setAname(user.getStr("alias"));
        sysUser.setTel(user.getStr("tel"));
        sysUser.setRegions(user.getJSONArray("regions").toList(RpcSysRegion.class));
        return sysUser;
    }

    /**
     * The user's menus, when the tenant is one of his.
     */
    public List<RpcSysMenu> getUserTenantSystemMenus(String systemId, String tenantId) {
        JSONObject user = currentUser();
        if (user == null || user.getJSONArray("tenants").toList(JSONObject.class).stream().noneMatch(t -> t.getStr("id").equals(tenantId))) {
            return Collections.emptyList();
        }
        return user.getJSONArray("menus").toList(RpcSysMenu.class);
    }
}
