package com.garralin.atlas.uis3.sso.client;

import cn.dev33.satoken.stp.SaLoginModel;
import cn.dev33.satoken.stp.StpUtil;
import cn.hutool.core.util.StrUtil;
import cn.hutool.http.HttpRequest;
import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;

import java.io.IOException;

import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;
import org.springframework.web.filter.OncePerRequestFilter;

/**
 * Stand-in for the UIS3 sign-in client library (not served by any registry): a request whose token
 * sa-token does not hold yet is signed in under the user name, when the UIS3 server
 * (com.garralin.fczx.tenant.uis3-server) knows the token.
 */
@Component
public class UisSsoClientFilter extends OncePerRequestFilter {

    @Value("${com.garralin.fczx.tenant.uis3-server:}")
    private String server;

    @Override
    protected void doFilterInternal(HttpServletRequest request, HttpServletResponse response, FilterChain chain)
            throws ServletException, IOException {
        String token = StpUtil.getTokenValue();
        if (StrUtil.isNotEmpty(server) && StrUtil.isNotEmpty(token) && StpUtil.getLoginIdByToken(token) == null) {
            JSONObject res = JSONUtil.parseObj(HttpRequest.get(server + "/sys/userinfo")
                    .header(StpUtil.getTokenName(), token).execute().body());
            if (res.getInt("code", 0) == 200) {
                StpUtil.login(res.getByPath("data.username", String.class), SaLoginModel.create().setToken(token));
            }
        }
        chain.doFilter(request, response);
    }
}
