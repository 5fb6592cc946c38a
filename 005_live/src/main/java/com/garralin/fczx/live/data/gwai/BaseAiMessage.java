/*
 * Abstract base holding the fields shared by AI recognition result messages: provider, job, device
 * serials, clue details, discovery time and target labels. Lombok @Data generates accessors,
 * equals, hashCode and toString for these fields. Its one method picks a single device serial,
 * preferring the dock serial over the drone serial.
 */
package com.garralin.fczx.live.data.gwai;

import cn.hutool.core.util.ObjectUtil;

import com.garralin.fczx.live.enmus.AnalysisProvider;

import lombok.Data;

import java.util.Date;
import java.util.Set;

/**
 * @class: BaseAiMessage
 * @description: AI消息基础类
 */
@Data
public abstract class BaseAiMessage {
    /**
     * ai提供商
     */
    private AnalysisProvider provider;
    /**
     * 分析任务ID
     */
    private String jobId;
    /**
     * 机场序列号
     */
    private String dockSn;
    /**
     * 是否为文件
     */
    private Boolean isFile;

    /**
     * 无人机序列号
     */
    private String droneSn;
    /**
     * 事件类型
     */
    private String clueType;

    /**
     * AI图片标识
     */
    private String objectKey;
    /**
     * 来源
     */
    private String clueSource;
    /**
     * 内容描述
     */
    private String description;
    /**
     * 发现时间
     */
    private Date discoveryTime;
    /**
     * 告警类型（模型类型）
     */
    private Set<String> targets;

    /**
     * 优先返回机场序列号，否则返回无人机序列号
     */
    public String obtainDeviceSn() {
        if (ObjectUtil.isNotEmpty(this.dockSn)) {
            return this.dockSn;
        } else if (ObjectUtil.isNotEmpty(this.droneSn)) {
            return this.droneSn;
        }
        // Reached when both serials are null or empty strings, so callers must handle a null
        // device serial.
        return null;
    }
}
