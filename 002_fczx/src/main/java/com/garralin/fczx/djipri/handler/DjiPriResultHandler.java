/*
 * Unwraps ObjectResponse bodies returned by djipri controllers so that clients receive only the
 * data, unless the request carries pretty=no. supports checks that parameter on the current
 * request. beforeBodyWrite logs the caller and returns the data, or an empty JSON object when the
 * data is null; any other body is returned unchanged.
 */
package com.garralin.fczx.djipri.handler;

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
 * @Description： 司空2私有版基础开发 统一返回结果设置，如果要直接返回原始响应数据，请求加上参数【pretty=no】
 */
@ControllerAdvice(basePackages = "com.garralin.fczx.djipri")
public class DjiPriResultHandler implements ResponseBodyAdvice<Object>  {

    private static final Logger log = LoggerFactory.getLogger(DjiPriResultHandler.class);

    /**
     * Spring injects a proxy to the current request, which supports reads; beforeBodyWrite uses
     * its own request parameter instead.
     */
    @Resource
    private HttpServletRequest request;

    @Override
    public boolean supports(MethodParameter returnType, Class<? extends HttpMessageConverter<?>> converterType) {
        // Any value other than "no", or no parameter at all, turns unwrapping on; pretty=no leaves
        // the body as written.
        return ObjectUtil.notEqual("no", request.getParameter("pretty"));
    }

    @Override
    public Object beforeBodyWrite(Object body, MethodParameter returnType, MediaType selectedContentType, 
                                  Class<? extends HttpMessageConverter<?>> selectedConverterType, ServerHttpRequest request, ServerHttpResponse response) {
        URI uri = request.getURI();
        log.debug("用户请求-->IP[{}], URI[{}]", HttpTool.getRealIpAddress(request), uri);
        
        if (body instanceof ObjectResponse) {
            ObjectResponse result = (ObjectResponse) body;
            if (ObjectUtil.isNull(result.getData())) {
                // Null data yields {} rather than an empty body.
                return new JSONObject();
            }

            return result.getData();
        }
        return body;
    }

}
