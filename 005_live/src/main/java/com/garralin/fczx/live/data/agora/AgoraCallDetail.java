/*
 * Carries a recording callback's message name, recording status and list of recorded files; Lombok
 * @Data generates the getters and setters.
 */
package com.garralin.fczx.live.data.agora;

import java.util.List;
import lombok.Data;

@Data
public class AgoraCallDetail {

    /**
     * 消息名称
     */
    private String msgName;
    /**
     * 录制状态
     */
    private String status;
    /**
     * 录制文件列表
     */
    private List<AgoraCallRecord> fileList;
}
