/*
 * Rewrites controller response bodies before they are serialised: an ObjectResponse wrapper is
 * replaced by its data, or by an empty JSON object when the data is null, and other bodies pass
 * through unchanged. A request can opt out with the query parameter pretty=no, which keeps the
 * wrapper.
 */
package com.garralin.fczx.live.handler;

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
 * Applies only to controllers in the com.garralin.fczx.live package tree.
 */
@ControllerAdvice(basePackages = "com.garralin.fczx.live")
public class LiveResponseResultHandler implements ResponseBodyAdvice<Object> {

    private static final Logger log = LoggerFactory.getLogger(LiveResponseResultHandler.class);

    /**
     * Spring injects a proxy here that resolves to the current request, so this singleton can read
     * per-request parameters.
     */
    @Resource
    private HttpServletRequest request;

    @Override
    public boolean supports(MethodParameter returnType, Class<? extends HttpMessageConverter<?>> converterType) {
        // A missing parameter is not equal to "no", so rewriting is on by default; only the exact
        // value "no" turns it off.
        return ObjectUtil.notEqual("no", request.getParameter("pretty")) ;
    }

    @Override
    public Object beforeBodyWrite(Object body, MethodParameter returnType,
                                  MediaType selectedContentType,
                                  Class<? extends HttpMessageConverter<?>> selectedConverterType,
                                  ServerHttpRequest request,
                                  ServerHttpResponse response) {

        // This request is the method's ServerHttpRequest parameter, which hides the servlet
        // request field of the same name.
        URI uri =  request.getURI();
        log.debug("用户请求-->IP[{}], URI[{}]", HttpTool.getRealIpAddress(request), uri);

        if (body instanceof ObjectResponse) {
            ObjectResponse result = (ObjectResponse) body;
            // A wrapper whose data is a list returns the list itself, while null data becomes an
            // empty object.
            if (ObjectUtil.isNull(result.getData())) {
                return new JSONObject();
            }
            return result.getData();
        }
        return body;
    }
}
