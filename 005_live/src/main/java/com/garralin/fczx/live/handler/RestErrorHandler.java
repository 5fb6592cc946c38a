/*
 * Lets a RestTemplate hand back 4xx and 5xx responses instead of throwing. hasError flags them and
 * handleError only logs the raw status code, so callers must inspect the ResponseEntity
 * themselves.
 */
package com.garralin.fczx.live.handler;

import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.client.ClientHttpResponse;
import org.springframework.web.client.ResponseErrorHandler;

/**
 * 远程接口的错误响应不抛异常, 由调用方检查状态码与响应体
 */
public class RestErrorHandler implements ResponseErrorHandler {
    private static final Logger log = LoggerFactory.getLogger(RestErrorHandler.class);

    @Override
    public boolean hasError(ClientHttpResponse response) throws IOException {
        // isError covers both the 4xx and 5xx status classes.
        return response.getStatusCode().isError();
    }

    @Override
    public void handleError(ClientHttpResponse response) throws IOException {
        log.warn("远程接口返回错误 {}", response.getRawStatusCode());
    }
}
