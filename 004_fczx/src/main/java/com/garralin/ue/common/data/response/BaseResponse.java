/*
 * Response body with a code and a message. Its factories wrap it in a ResponseEntity whose HTTP
 * status follows the code when that code is a valid status.
 */
package com.garralin.ue.common.data.response;

import com.garralin.ue.common.constant.ResultCode;
import lombok.Data;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;

import java.io.Serializable;

/**
 * 通用响应
 */
@Data
public class BaseResponse implements Serializable {
    private int code;
    private String message;

    public BaseResponse() {
    }

    public BaseResponse(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public static ResponseEntity<BaseResponse> ok() {
        return ResponseEntity.ok(new BaseResponse(ResultCode.C200.getCode(), ResultCode.C200.getDesc()));
    }

    /**
     * Defaults to code 500, which also gives HTTP 500.
     */
    public static ResponseEntity<BaseResponse> error(String message) {
        return error(message, ResultCode.C500.getCode());
    }

    public static ResponseEntity<BaseResponse> error(ResultCode code) {
        return error(code.getDesc(), code.getCode());
    }

    /**
     * The body keeps the given number as its code even if it is not an HTTP status; for example,
     * error("x", 1001) answers with HTTP 500 and body code 1001.
     */
    public static ResponseEntity<BaseResponse> error(String message, int status) {
        HttpStatus httpStatus = HttpStatus.resolve(status);
        return ResponseEntity.status(httpStatus == null ? HttpStatus.INTERNAL_SERVER_ERROR : httpStatus)
                .body(new BaseResponse(status, message));
    }
}
