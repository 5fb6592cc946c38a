/*
 * Unwraps response bodies for controllers in the clmc package before they are written. Unless the
 * request carries pretty=no, an ObjectResponse body is replaced by its data, or by an empty JSON
 * object when that data is null. Any other body passes through unchanged.
 */
package com.garralin.fczx.clmc.handler;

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

@ControllerAdvice(basePackages = {"com.garralin.fczx.clmc"})
public class ClmcResultHandler implements ResponseBodyAdvice<Object> {

    private static final Logger log = LoggerFactory.getLogger(ClmcResultHandler.class);

    // Spring injects a proxy bound to the current request, so this field is usable across requests
    // in a singleton.
    @Resource
    private HttpServletRequest request;

    @Override
    public boolean supports(MethodParameter returnType, Class<? extends HttpMessageConverter<?>> converterType) {
        // Only the exact value "no" disables unwrapping; a missing parameter or "No" keeps it
        // enabled.
        return ObjectUtil.notEqual("no",request.getParameter("pretty"));
    }

    @Override
    public Object beforeBodyWrite(Object body, MethodParameter returnType, MediaType selectedContentType, Class<? extends HttpMessageConverter<?>> selectedConverterType, ServerHttpRequest request, ServerHttpResponse response) {

        URI uri = request.getURI();
        log.debug("用户请求-->IP[{}], URI[{}]", HttpTool.getRealIpAddress(request), uri);

        if (body instanceof ObjectResponse){
            ObjectResponse result = (ObjectResponse)body;
            if (ObjectUtil.isNull(result.getData())){
                // An empty JSONObject stands in for null data, so the written body is an empty
                // object.
                return new JSONObject();
            }else {
                return result.getData();
            }
        }
        return body;
    }
}
