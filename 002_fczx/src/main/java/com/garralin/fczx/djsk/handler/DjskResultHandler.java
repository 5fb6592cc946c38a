/*
 * Rewrites response bodies of djsk controllers before they are serialized. An ObjectResponse
 * wrapper is stripped so that only its data is written. A client can opt out for one request with
 * pretty=no, which makes supports return false and leaves the body as it is. Each handled request
 * is logged at debug level with the client IP and URI.
 */
package com.garralin.fczx.djsk.handler;

import cn.hutool.core.util.ObjectUtil;
import cn.hutool.json.JSONObject;

import com.garralin.ue.common.data.response.ObjectResponse;
import com.garralin.ue.common.util.HttpTool;

import java.net.URI;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.core.MethodParameter;
import org.springframework.http.MediaType;
import org.springframework.http.converter.HttpMessageConverter;
import org.springframework.http.server.ServerHttpRequest;
import org.springframework.http.server.ServerHttpResponse;
import org.springframework.web.bind.annotation.ControllerAdvice;
import org.springframework.web.servlet.mvc.method.annotation.ResponseBodyAdvice;

/**
 * 大疆开放平台 统一响应处理器
 */
@ControllerAdvice(basePackages = "com.garralin.fczx.djsk")
public class DjskResultHandler implements ResponseBodyAdvice<Object> {
    private static final Logger log = LoggerFactory.getLogger(DjskResultHandler.class);

    @Resource
    private HttpServletRequest request;

    @Override
    public boolean supports(MethodParameter returnType, Class<? extends HttpMessageConverter<?>> converterType) {
        // Any value other than exactly "no", including a missing parameter, keeps the advice
        // active; pretty=No still applies it.
        return ObjectUtil.notEqual("no", request.getParameter("pretty"));
    }

    @Override
    public Object beforeBodyWrite(Object body, MethodParameter returnType, MediaType selectedContentType, Class<? extends HttpMessageConverter<?>> selectedConverterType, ServerHttpRequest request, ServerHttpResponse response) {
        URI uri = request.getURI();
        String ip = HttpTool.getRealIpAddress(request);
        log.debug("用户请求-->IP[{}], URI[{}]", ip, uri);
        if (body instanceof ObjectResponse) {
            ObjectResponse result = (ObjectResponse) body;
            // Null data is written as an empty JSON object {} rather than as an empty body.
            if (ObjectUtil.isNull(result.getData())) {
                return new JSONObject();
            }
            return result.getData();
        }
        // Bodies of any other type pass through unchanged.
        return body;
    }
}
