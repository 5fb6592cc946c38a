package com.garralin.sso.client.client;

import cn.hutool.json.JSONObject;

import com.garralin.sso.client.rpc.SsoUser;
import com.garralin.sso.client.util.HttpServletUtil;

import org.springframework.stereotype.Component;

/**
 * Stand-in for the jckj 2.x sign-in client library (not served by any registry): the signed-in user
 * of the request being handled.
 */
@Component
public class SsoClient extends JckjServerSupport {

    public SsoUser getUserInfo() {
        JSONObject user = currentUser();
        if (user == null) {
            return null;
        }
        SsoUser ssoUser = new SsoUser();
        ssoUser.setId(user.getStr("id"));
        ssoUser.setUserName(user.getStr("username"));
        ssoUser.setLoginName(user.getStr("alias"));
        ssoUser.setTenantIds(String.join(",", user.getJSONArray("tenants").toList(JSONObject.class).stream()
                .map(t -> t.getStr("id")).toArray(String[]::new)));
        ssoUser.setToken(HttpServletUtil.getRequest().getHeader(TOKEN_KEY));
        return ssoUser;
    }
}
