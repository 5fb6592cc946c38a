/*
 * Unwraps ObjectResponse bodies returned by controllers under com.garralin.fczx.jouav so that
 * clients receive only the data, unless the request carries pretty=no.
 */
package com.garralin.fczx.jouav.handler;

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
 * 全局默认结果统一转发
 */
@ControllerAdvice(basePackages = "com.garralin.fczx.jouav")
public class JouavResultHandler implements ResponseBodyAdvice<Object> {

    private final static Logger log = LoggerFactory.getLogger(JouavResultHandler.class);

    /**
     * Injected as a proxy to the current request, so supports reads the parameters of the request
     * being answered.
     */
    @Resource
    private HttpServletRequest request;

    @Override
    public boolean supports(MethodParameter methodParameter, Class<? extends HttpMessageConverter<?>> converterType) {
        // Only the exact value "no" turns unwrapping off; an absent parameter or any other value
        // leaves it on.
        return ObjectUtil.notEqual("no",request.getParameter("pretty"));
    }

    @Override
    public Object beforeBodyWrite(Object body, MethodParameter methodParameter, MediaType mediaType, Class<? extends HttpMessageConverter<?>> converterType, ServerHttpRequest request, ServerHttpResponse response) {
        final URI uri = request.getURI();
        log.debug("用户请求-->IP[{}], URI[{}]", HttpTool.getRealIpAddress(request), uri);
        if(body instanceof ObjectResponse){
            final ObjectResponse result = (ObjectResponse) body;
            // Null data becomes an empty JSON object, so the client gets {} rather than an empty
            // body.
            if(ObjectUtil.isNull(result.getData())){
                return new JSONObject();
            }else{
                return result.getData();
            }
        }else{
            // Bodies of any other type are written unchanged.
            return body;
        }
    }
}
