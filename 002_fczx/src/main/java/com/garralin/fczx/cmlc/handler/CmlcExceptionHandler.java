/*
 * Turns exceptions thrown by controllers under the cmlc package into BaseResponse error entities
 * after logging the request URI. Spring picks the most specific matching handler, so client HTTP
 * errors keep their status text and raw code, and all other exceptions map to ResultCode.C500.
 */
package com.garralin.fczx.cmlc.handler;

import com.garralin.ue.common.constant.ResultCode;
import com.garralin.ue.common.data.response.BaseResponse;

import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.ControllerAdvice;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.client.HttpClientErrorException;

/**
 * 中移平台全局异常处理器
 *
 */
@ControllerAdvice(basePackages = {"com.garralin.fczx.cmlc"})
public class CmlcExceptionHandler {

	private static final Logger log = LoggerFactory.getLogger(CmlcExceptionHandler.class);

	@ExceptionHandler(value = HttpClientErrorException.class)
	@ResponseBody
	public ResponseEntity<BaseResponse> doHttpClientErrorException(HttpServletRequest request, HttpClientErrorException e) {
		log.error(">>>url={}上传发生异常", request.getRequestURI(), e);
		// Passes the remote status text and numeric code through to the caller instead of a
		// generic 500.
		return BaseResponse.error(e.getStatusText(), e.getRawStatusCode());
	}

	// This also catches the RuntimeExceptions raised by CmlcBaseHandler, since it wraps client
	// HTTP errors before they reach a controller.
	@ExceptionHandler(value = RuntimeException.class)
	@ResponseBody
	public ResponseEntity<BaseResponse> doRuntimeExceptionHandle(HttpServletRequest request, Exception e) {
		log.error(">>>请求url={}发生异常", request.getRequestURI(), e);
		return BaseResponse.error(ResultCode.C500);
	}

	@ExceptionHandler(value = Exception.class)
	@ResponseBody
	public ResponseEntity<BaseResponse> doExceptionHandle(HttpServletRequest request, Exception e) {
		log.error(">>>请求url={}发生异常", request.getRequestURI(), e);
		return BaseResponse.error(ResultCode.C500);
	}
}
