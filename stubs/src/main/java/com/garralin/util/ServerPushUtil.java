package com.garralin.util;

import cn.dev33.satoken.stp.StpUtil;
import cn.hutool.core.util.StrUtil;
import cn.hutool.http.HttpRequest;
import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;

import com.garralin.po.Tenant;
import com.garralin.po.User;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Value;

/**
 * Stand-in for the atlas-sso client library (jckj sign-in on sa-token, not served by any registry):
 * the current user, his tenants and menus, read from the sign-in server (sso.server.url) with the
 * request's sa-token token; a token the server does not know gives null.
 */
public class ServerPushUtil {

    static String server;

    @Value("${sso.server.url:}")
    public void setServer(String server) {
        ServerPushUtil.server = server;
    }

    public static User getUser() {
        JSONObject user = currentUser();
        return user == null ? null : user.toBean(User.class);
    }

    public static List<Object> getMenus() {
        JSONObject user = currentUser();
        return user == null ? null : user.getJSONArray("menus");
    }

    public static List<Tenant> getTenants() {
        return getTenants(false);
    }

    /**
     * @param admin true: only the tenants the user administers
     */
    public static List<Tenant> getTenants(boolean admin) {
        JSONObject user = currentUser();
        if (user == null) {
            return null;
        }
        List<Tenant> tenants = user.getJSONArray("tenants").toList(Tenant.class);
        return admin ? tenants.stream().filter(t -> user.getJSONArray("adminTenantIds").contains(t.getId())).collect(Collectors.toList()) : tenants;
    }

    public static Tenant getCurrTenant(List<Tenant> tenants) {
        JSONObject user = currentUser();
        return user == null ? null : tenants.stream().filter(t -> t.getId().equals(user.getStr("currentTenantId"))).findFirst().orElse(null);
    }

    public static boolean currTenant(String tenantId) {
        return get("/sso/currTenant?currTenant=" + tenantId) != null;
    }

    /**
     * The integration framework's token of the current user: {accessToken, user{id, regionCode}}.
     */
    public static Map<String, Object> getJckjToken() {
        return (JSONObject) get("/sso/jckjToken");
    }

    public static Object getJckjToken(String userId) {
        return get("/sso/jckjToken?userId=" + userId);
    }

    static JSONObject currentUser() {
        return (JSONObject) get("/sso/currTenant");
    }

    static Object get(String path) {
        String token = StpUtil.getTokenValue();
        if (StrUtil.isEmpty(server) || StrUtil.isEmpty(token)) {
            return null;
        }
        JSONObject res = JSONUtil.parseObj(HttpRequest.get(server + path).header(StpUtil.getTokenName(), token).execute().body());
        return res.getInt("code", 0) == 200 ? res.get("data") : null;
    }
}
