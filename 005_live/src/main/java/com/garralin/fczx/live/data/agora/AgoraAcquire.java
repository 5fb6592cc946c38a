/*
 * Response of the cloud recording acquire step: channel, uid and resource id.
 */
package com.garralin.fczx.live.data.agora;

import lombok.Data;

/**
 * 声网云录制获取资源响应
 */
@Data
public class AgoraAcquire {
    private String cname;
    private String uid;
    private String resourceId;
}
