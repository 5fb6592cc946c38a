/*
 * Turns exceptions thrown from controllers in the djsk package into error responses, and logs the
 * request URI with the stack trace. Spring picks the most specific matching handler. HTTP client
 * errors therefore keep their own status text and code, while other runtime and checked exceptions
 * map to a generic C500 result.
 */
package com.garralin.fczx.djsk.handler;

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
 * 司空模块统一异常处理
 */
@ControllerAdvice(basePackages="com.garralin.fczx.djsk")
public class DjskExceptionHandler {
    private static final Logger log = LoggerFactory.getLogger(DjskExceptionHandler.class);

    @ExceptionHandler(value = HttpClientErrorException.class)
    @ResponseBody
    public ResponseEntity<BaseResponse> doHttpClientErrorException(HttpServletRequest request, HttpClientErrorException e) {
        log.error(">>>url={}上传发生异常", request.getRequestURI(), e);
        // Hands the upstream status text and raw code, for example 404, to BaseResponse.error.
        return BaseResponse.error(e.getStatusText(), e.getRawStatusCode());
    }

    @ExceptionHandler(value = RuntimeException.class)
    @ResponseBody
    public ResponseEntity<BaseResponse> doRuntimeExceptionHandle(HttpServletRequest request, Exception e) {
        log.error(">>>请求url={}发生异常", request.getRequestURI(), e);
        return BaseResponse.error(ResultCode.C500);
    }

    /**
     * Catches checked exceptions that the handlers above do not match; the result is the same C500
     * that runtime exceptions get.
     */
    @ExceptionHandler(value = Exception.class)
    @ResponseBody
    public ResponseEntity<BaseResponse> doExceptionHandle(HttpServletRequest request, Exception e) {
        log.error(">>>请求url={}发生异常", request.getRequestURI(), e);
        return BaseResponse.error(ResultCode.C500);
    }
}
