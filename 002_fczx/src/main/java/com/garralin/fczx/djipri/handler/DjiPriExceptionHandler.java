/*
 * Turns exceptions thrown from controllers in the djipri package into BaseResponse errors, logging
 * each one with the request URI. Spring picks the most specific matching handler. Client-side HTTP
 * errors from outgoing calls keep their status text and code, other runtime exceptions pass their
 * message through, and any remaining exception gets the generic C500 code.
 */
package com.garralin.fczx.djipri.handler;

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
 * 大疆私有版-异常处理
 */
@ControllerAdvice(basePackages = "com.garralin.fczx.djipri")
public class DjiPriExceptionHandler {

    private static final Logger log = LoggerFactory.getLogger(DjiPriExceptionHandler.class);

    @ExceptionHandler(HttpClientErrorException.class)
    public @ResponseBody
    ResponseEntity<BaseResponse> doHttpClientErrorException(HttpServletRequest request, HttpClientErrorException e) {
        log.error(">>>url={}上传发生异常", request.getRequestURI(), e);
        return BaseResponse.error(e.getStatusText(), e.getRawStatusCode());
    }

    /**
     * Also catches the RuntimeExceptions thrown by forwardDjiRequest, so the platform's error
     * message reaches the caller.
     */
    @ExceptionHandler(RuntimeException.class)
    public @ResponseBody ResponseEntity<BaseResponse> doRuntimeExceptionHandle(HttpServletRequest request, Exception e) {
        log.error(">>>请求url={}发生异常", request.getRequestURI(), e);
        return BaseResponse.error(e.getMessage());
    }

    @ExceptionHandler(Exception.class)
    public @ResponseBody
    ResponseEntity<BaseResponse> doExceptionHandle(HttpServletRequest request, Exception e) {
        log.error(">>>请求url={}发生异常", request.getRequestURI(), e);
        return BaseResponse.error(ResultCode.C500);
    }
}
