package com.garralin.fczx.live.data.srs;

import io.swagger.annotations.ApiModel;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.Set;

/**
 * SRS视频录制设置
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
@ApiModel("SRS视频录制设置")
public class SrsRecordSetting {
    //是否启用全部录制
    private boolean all;
    //录制目录
    private String home;
    //目录glob名称
    private Set<String> globs;
    //处理拷贝目录
    private String processCpDir;
}
