/*
 * Enumerates the outcomes of sending a command to a device, each pairing a numeric result code
 * with a Chinese message for callers and responses.
 */
package com.garralin.fczx.cmlc.data.dto.vo;

/**
 * 控制码返回枚举
 *
 */
public enum CommandResponseCode {

    SUCCESS(0, "下发成功, 设备执行命令成功"),
    FAILED(1, "下发失败"),
    DEVICE_OP_FAILED(2, "设备执行命令失败"),
    NO_SUCH_DATA(3, "数据不存在"),
    TIMEOUT(4, "获取响应超时"),

    /**
     * Offline uses 1000, separate from the 0 to 4 range of the other outcomes.
     */
    OFFLINE(1000, "设备已离线");

    final int code;
    final String msg;

    CommandResponseCode(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

}
