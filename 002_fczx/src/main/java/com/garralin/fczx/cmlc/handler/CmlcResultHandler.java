/*
 * Strips the ObjectResponse wrapper from bodies returned by cmlc controllers so clients receive
 * only the data payload; null data becomes an empty JSON object, and any other body passes through
 * unchanged. Passing the request parameter pretty=no turns the unwrapping off for that request.
 */
package com.garralin.fczx.cmlc.handler;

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
 * 中移平台控制层返回结果统一处理器
 *
 */
@ControllerAdvice(basePackages = {"com.garralin.fczx.cmlc"})
public class CmlcResultHandler implements ResponseBodyAdvice<Object> {

	private static final Logger log = LoggerFactory.getLogger(CmlcResultHandler.class);

	// Spring injects a proxy for HttpServletRequest, so this field resolves to the request
	// currently being handled, even though the advice is a singleton.
	@Resource
	private HttpServletRequest request;

	@Override
	public boolean supports(MethodParameter returnType, Class<? extends HttpMessageConverter<?>> converterType) {
		// Any value other than "no", including an absent parameter, enables the advice; for
		// example, "?pretty=no" returns the full ObjectResponse.
		return ObjectUtil.notEqual("no", request.getParameter("pretty"));
	}

	@Override
	public Object beforeBodyWrite(Object body, MethodParameter returnType, MediaType selectedContentType,
	                              Class<? extends HttpMessageConverter<?>> selectedConverterType,
	                              ServerHttpRequest request, ServerHttpResponse response) {
		URI uri = request.getURI();
		log.debug("用户请求-->IP[{}], URI[{}]", HttpTool.getRealIpAddress(request), uri);
		if (body instanceof ObjectResponse) {
			ObjectResponse result = (ObjectResponse) body;
			if (ObjectUtil.isNull(result.getData())) {
				// A null payload is sent as {} rather than as an empty body.
				return new JSONObject();
			}
			return result.getData();
		} else {
			return body;
		}
	}
}
