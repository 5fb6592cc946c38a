package com.garralin.sso.client.client;

import cn.hutool.core.map.MapUtil;
import cn.hutool.core.util.StrUtil;
import cn.hutool.http.HttpRequest;
import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;

import com.garralin.sso.client.util.HttpServletUtil;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Value;

/**
 * Stand-in for the jckj 2.x sign-in client library (not served by any registry): the clients ask
 * the sign-in server at sso.server.url with the access_token of the request being handled and read
 * the data of its {code:200,data} answer; no token, no server or another code gives null.
 */
abstract class JckjServerSupport {

    static final String TOKEN_KEY = "access_token";

    @Value("${sso.server.url:}")
    private String server;

    protected Object getData(String path, Map<String, Object> query) {
        HttpServletRequest request = HttpServletUtil.getRequest();
        String token = request == null ? null : StrUtil.blankToDefault(request.getHeader(TOKEN_KEY), request.getParameter(TOKEN_KEY));
        if (StrUtil.isEmpty(server) || StrUtil.isEmpty(token)) {
            return null;
        }
        JSONObject res = JSONUtil.parseObj(HttpRequest.get(server + path).form(query).header(TOKEN_KEY, token).execute().body());
        return res.getInt("code", 0) == 200 ? res.get("data") : null;
    }

    /**
     * The current user of the sign-in server, with his tenants, current tenant and menus.
     */
    protected JSONObject currentUser() {
        return (JSONObject) getData("/sso/currTenant", null);
    }

    /**
     * One page of the tenants that match the filter, {records,total}.
     */
    protected JSONObject tenantPage(String filterParam, int page, int size) {
        return (JSONObject) getData("/tenant/queryPage", MapUtil.<String, Object>builder("page", page)
                .put("size", size).put("filterParam", filterParam).build());
    }
}
