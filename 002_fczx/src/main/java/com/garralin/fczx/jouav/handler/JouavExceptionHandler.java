/*
 * Turns exceptions escaping controllers under com.garralin.fczx.jouav into error responses. Client
 * HTTP errors from the remote platform keep their status and text, while any other exception
 * becomes a C500 response. Spring chooses the handler with the closest matching exception type, so
 * HttpClientErrorException, although it is a RuntimeException, reaches the first method.
 */
package com.garralin.fczx.jouav.handler;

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
 * 全局接口异常统一处理
 */
@ControllerAdvice(basePackages = "com.garralin.fczx.jouav")
public class JouavExceptionHandler {

    private final static Logger log = LoggerFactory.getLogger(JouavExceptionHandler.class);


    /**
     * 设备接口请求异常统一处理
     *
     * @param request
     * @param e
     * @return 请求失败，返回原状态码
     */
    @ExceptionHandler(value = HttpClientErrorException.class)
    @ResponseBody
    public ResponseEntity<BaseResponse> doHttpClientErrorException(HttpServletRequest request, HttpClientErrorException e) {
        log.error(">>>url={}上传发生异常", request.getRequestURI(), e);
        // Passes on the remote status; e.g. a second 401 rethrown by forwardJouavRequest reaches
        // the client as 401 with the remote status text.
        return BaseResponse.error(e.getStatusText(), e.getRawStatusCode());
    }

    /**
     * 统一异常处理
     *
     * @param request
     * @param e
     * @return 请求失败ResultCode C500
     */
    @ExceptionHandler(value = RuntimeException.class)
    @ResponseBody
    public ResponseEntity<BaseResponse> doRuntimeExceptionHandle(HttpServletRequest request, Exception e) {
        log.error(">>>请求url={}发生异常", request.getRequestURI(), e);
        // Covers the RuntimeException wrappers thrown by forwardJouavRequest; the detail is only
        // logged, and the client sees the fixed C500 result.
        return BaseResponse.error(ResultCode.C500);
    }

    /**
     * 统一异常处理
     *
     * @param request
     * @param e
     * @return 请求失败ResultCode C500
     */
    @ExceptionHandler(value = Exception.class)
    @ResponseBody
    public ResponseEntity<BaseResponse> doExceptionHandle(HttpServletRequest request, Exception e) {
        log.error(">>>请求url={}发生异常", request.getRequestURI(), e);
        return BaseResponse.error(ResultCode.C500);
    }
}
