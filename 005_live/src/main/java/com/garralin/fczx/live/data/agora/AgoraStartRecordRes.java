/*
 * Start-recording response; it adds sid to the channel, uid and resource id.
 */
package com.garralin.fczx.live.data.agora;

import lombok.Data;

/**
 * 声网云录制开始响应
 */
@Data
public class AgoraStartRecordRes {
    private String cname;
    private String uid;
    private String resourceId;
    private String sid;
}
