package com.garralin.fczx.djsk.data;

import lombok.Data;

/**
 * 云端接口统一响应 {code, message, data}
 */
@Data
public class SkBaseResult {

    private Integer code;

    private String message;

    /**
     * Untyped, so a JSON body lands here as maps, lists or plain values.
     */
    private Object data;
}
