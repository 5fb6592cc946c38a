/*
 * Holds an HTTP status and the raw body text of a reply.
 */
package com.garralin.fczx.live.data.yidong;

import cn.hutool.json.JSONUtil;

import lombok.Data;

/**
 * 移动直播接口响应: HTTP状态与响应体, 响应体为 {ret, msg, result}
 */
@Data
public class YdResponse {
    private Integer statusCodeValue;
    private String body;

    /**
     * Parses body afresh on every call and caches nothing, so changing body changes the next
     * result.
     */
    public YdResponseBody getYdResponseBody() {
        return JSONUtil.toBean(body, YdResponseBody.class);
    }

    @Data
    public static class YdResponseBody {
        private String ret;
        private String msg;
        private Object result;
    }
}
