package com.garralin.fczx.live.data;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * @description: 视频基础设置
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class VideoBaseSetting {
    /**
     * 分析视频
     */
    private String analysisVideo;

    /**
     * 录制文件最大时长(秒)
     */
    @Builder.Default
    private Integer maxDuration = 30 * 60;

    /**
     * 是否开启录制
     */
    private Boolean recordVideo;
}
