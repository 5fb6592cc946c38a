/*
 * Turns exceptions thrown from controllers in the clmc package into error responses, logging each
 * with the request URI. Spring picks the most specific matching handler. HttpClientErrorException
 * therefore keeps its own status, while other runtime and checked exceptions both become C500.
 */
package com.garralin.fczx.clmc.handler;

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

@ControllerAdvice(basePackages = {"com.garralin.fczx.clmc"})
public class ClmcExceptionHandler {

    private static final Logger log = LoggerFactory.getLogger(ClmcExceptionHandler.class);

    @ExceptionHandler(HttpClientErrorException.class)
    @ResponseBody
    public ResponseEntity<BaseResponse> doHttpClientErrorException(HttpServletRequest request,
                                                                   HttpClientErrorException e) {

        log.error(">>>url={}上传发生异常", request.getRequestURI(), e);
        // Passes the remote status text and raw status code through to the caller.
        return BaseResponse.error(e.getStatusText(), e.getRawStatusCode());
    }

    // Catches every RuntimeException not matched more specifically above.
    @ExceptionHandler(RuntimeException.class)
    @ResponseBody
    public ResponseEntity<BaseResponse> doRuntimeExceptionHandle(HttpServletRequest request,
                                                                 Exception e) {

        log.error(">>>请求url={}发生异常", request.getRequestURI(), e);
        return BaseResponse.error(ResultCode.C500);
    }


    // Catch-all for checked exceptions; it produces the same C500 result.
    @ExceptionHandler(Exception.class)
    @ResponseBody
    public ResponseEntity<BaseResponse> doExceptionHandle(HttpServletRequest request,
                                                          Exception e) {

        log.error(">>>请求url={}发生异常", request.getRequestURI(), e);
        return BaseResponse.error(ResultCode.C500);
    }


}
