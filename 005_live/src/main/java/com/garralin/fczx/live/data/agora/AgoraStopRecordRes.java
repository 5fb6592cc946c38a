/*
 * Stop-recording response that keeps serverResponse untyped as whatever the JSON holds.
 */
package com.garralin.fczx.live.data.agora;

import lombok.Data;

/**
 * 声网云录制停止响应
 */
@Data
public class AgoraStopRecordRes {
    private String cname;
    private String uid;
    private String resourceId;
    private String sid;
    private Object serverResponse;
}
