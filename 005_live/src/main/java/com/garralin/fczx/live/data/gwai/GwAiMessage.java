/*
 * Carries one AI recognition result with the business payload kept as a raw JSON string, plus
 * frame and task identifiers, export paths, the stream address and the detected targets. Setting
 * the video analysis parameter also copies its job ID, dock serial and drone serial into the
 * inherited fields, so obtainDeviceSn gives a result after that setter runs. The raw bizData
 * string can be parsed on demand into the same VideoAnalysis type.
 */
package com.garralin.fczx.live.data.gwai;

import cn.hutool.core.util.ObjectUtil;
import cn.hutool.json.JSONObject;

import com.garralin.fczx.live.data.VideoAnalysis;
import com.garralin.fczx.live.enmus.GwAiMsgType;

import lombok.Data;

import java.util.List;

/**
 * @class: GwAiMessage
 * @descrption: AI识别结果消息的JSON对象
 */
@Data
public class GwAiMessage extends BaseAiMessage {

    /**
     * 业务JSON字符串
     */
    private String bizData;

    /**
     * 帧ID
     */
    private Long frameIndex;
    /**
     * 任务ID
     */
    private String taskId;
    /**
     * 时间
     */
    private String timeStr;

    /*
     *消息类型
     */
    private GwAiMsgType msgType;
    /**
     * 视频导出路径
     */
    private String videoSavePath;
    /**
     * 图片导出路径
     */
    private String imageSavePath;
    /**
     * 分析视频地址
     */
    private String videoStreamPath;
    /**
     * 目标列表
     */
    private List<GwAiTarget> location;

    /**
     * 视频分析参数对象
     */
    private VideoAnalysis videoParam;


    /**
     * 获取业务JSON对象
     */
    public VideoAnalysis obtainBizJson() {
        if (ObjectUtil.isNotEmpty(this.bizData)) {
            // Parses a new object on each call; the result is not stored in videoParam.
            return new JSONObject(this.bizData).toBean(VideoAnalysis.class);
        }
        return null;
    }

    /**
     * 自动解析任务信息
     */
    public void setVideoParam(VideoAnalysis videoParam) {
        this.videoParam = videoParam;
        this.setJobId(videoParam.getJobId());
        this.setDockSn(videoParam.getDockSn());
        this.setDroneSn(videoParam.getDroneSn());
    }
}
