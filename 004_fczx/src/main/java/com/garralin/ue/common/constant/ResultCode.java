/*
 * Shared result codes that pair a numeric code, equal to the HTTP status of the same number, with
 * a description; BaseResponse uses both.
 */
package com.garralin.ue.common.constant;

/**
 * 通用结果码
 */
public enum ResultCode {
    C200(200, "操作成功"),
    C400(400, "请求参数错误"),
    C401(401, "未授权"),
    C404(404, "资源不存在"),
    C500(500, "服务器内部错误");

    private final int code;
    private final String desc;

    ResultCode(int code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public int getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }
}
