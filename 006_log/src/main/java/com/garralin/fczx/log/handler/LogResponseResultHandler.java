/*
 * Unwraps response bodies from controllers under the log package before they are written. Unless
 * the request carries pretty=no, an ObjectResponse body is replaced by its data, or by an empty
 * JSON object when the data is null. Every other body passes through unchanged. Each body this
 * advice handles also logs the client IP and the URI at debug level.
 */
package com.garralin.fczx.log.handler;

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
 * <p>Description: 日志 API返回值统一结构处理
 */
@ControllerAdvice(basePackages = "com.garralin.fczx.log")
public class LogResponseResultHandler implements ResponseBodyAdvice<Object> {
    private static final Logger log = LoggerFactory.getLogger(LogResponseResultHandler.class);

    @Resource
    private HttpServletRequest request;

    /**
     * 判断是否需要对这个响应结果进行处理
     */
    @Override
    public boolean supports(MethodParameter returnType, Class<? extends HttpMessageConverter<?>> converterType) {
        // Any value of pretty other than exactly "no", including a missing parameter, keeps the
        // unwrapping on.
        return ObjectUtil.notEqual("no", request.getParameter("pretty"));
    }

    /**
     * 进行响应给结果处理
     */
    @Override
    public Object beforeBodyWrite(Object body, MethodParameter returnType, MediaType selectedContentType, Class<? extends HttpMessageConverter<?>> selectedConverterType, ServerHttpRequest request, ServerHttpResponse response) {
        URI uri = request.getURI();
        log.debug("用户请求-->IP[{}], URI[{}]", HttpTool.getRealIpAddress(request), uri);
        if (body instanceof ObjectResponse) {
            ObjectResponse result = (ObjectResponse) body;
            if (ObjectUtil.isNull(result.getData())) {
                // A null data field is written as {} rather than as null.
                return new JSONObject();
            }
            return result.getData();
        }
        return body;
    }
}
