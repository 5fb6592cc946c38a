/*
 * Resolves a client IP for servlet and reactive requests. It checks proxy headers in a fixed order
 * and falls back to the socket peer address.
 */
package com.garralin.ue.common.util;

import org.springframework.http.HttpHeaders;
import org.springframework.http.server.ServerHttpRequest;

import javax.servlet.http.HttpServletRequest;
import java.net.InetSocketAddress;
import java.util.function.Function;

/**
 * 获取客户端真实IP
 */
public class HttpTool {
    /**
     * The first header in this order that holds a usable value wins, even if a later header is
     * also set.
     */
    private static final String[] IP_HEADERS = {"X-Forwarded-For", "X-Real-IP", "Proxy-Client-IP", "WL-Proxy-Client-IP"};

    public static String getRealIpAddress(HttpServletRequest request) {
        String ip = fromHeaders(request::getHeader);
        return ip != null ? ip : request.getRemoteAddr();
    }

    public static String getRealIpAddress(ServerHttpRequest request) {
        HttpHeaders headers = request.getHeaders();
        String ip = fromHeaders(headers::getFirst);
        if (ip != null) {
            return ip;
        }
        InetSocketAddress remote = request.getRemoteAddress();
        // Gives null when the reactive request has no remote address.
        return remote == null ? null : remote.getAddress().getHostAddress();
    }

    private static String fromHeaders(Function<String, String> header) {
        for (String name : IP_HEADERS) {
            String value = header.apply(name);
            if (value != null && !value.isEmpty() && !"unknown".equalsIgnoreCase(value)) {
                // 多级代理时第一个为客户端IP
                return value.split(",")[0].trim();
            }
        }
        return null;
    }
}
