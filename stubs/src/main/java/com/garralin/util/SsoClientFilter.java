package com.garralin.util;

import cn.dev33.satoken.stp.SaLoginModel;
import cn.dev33.satoken.stp.StpUtil;
import cn.hutool.core.util.StrUtil;
import cn.hutool.json.JSONObject;

import java.io.IOException;

import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.filter.OncePerRequestFilter;

/**
 * Stand-in for the atlas-sso client library (jckj sign-in on sa-token, not served by any registry):
 * a request whose token sa-token does not hold yet is signed in under the user id, when the sign-in
 * server knows the token.
 */
public class SsoClientFilter extends OncePerRequestFilter {

    @Override
    protected void doFilterInternal(HttpServletRequest request, HttpServletResponse response, FilterChain chain)
            throws ServletException, IOException {
        String token = StpUtil.getTokenValue();
        if (StrUtil.isNotEmpty(token) && StpUtil.getLoginIdByToken(token) == null) {
            JSONObject user = ServerPushUtil.currentUser();
            if (user != null) {
                StpUtil.login(user.getStr("id"), SaLoginModel.create().setToken(token));
            }
        }
        chain.doFilter(request, response);
    }
}
