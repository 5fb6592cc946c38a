/*
 * Carries one AI recognition result whose business data arrives already typed as VideoAnalysis,
 * with clue targets, export paths and output info. As in the other message type, setting the video
 * parameter copies the job ID and both serials into the base fields. Two extra getters expose the
 * path fields under the save-path names that GwAiMessage uses.
 */
package com.garralin.fczx.live.data.gwai;

import com.garralin.fczx.live.data.VideoAnalysis;
import com.garralin.fczx.live.enmus.GwAiMsgType;

import lombok.Data;

import java.util.List;

/**
 * @class: NbAiMessage
 * @descrption: AI识别结果消息的JSON对象
 */
@Data
public class NbAiMessage extends BaseAiMessage {

    /**
     * ID
     */
    private String id;
    /**
     * 时间戳
     */
    private Long time;
    /*
     *消息类型
     */
    private GwAiMsgType msgType;
    /**
     * 视频导出路径
     */
    private String videoPath;
    /**
     * 图片导出路径
     */
    private String imagePath;
    /**
     * 分析视频地址
     */
    private String outVideo;
    /**
     * 输出类型
     */
    private String outType;
    /**
     * 业务数据
     */
    private VideoAnalysis bizData;
    /**
     * 线索目标列表
     */
    private List<GwAiTarget> clues;
    /**
     * 视频分析参数对象
     */
    private VideoAnalysis videoParam;

    /**
     * 自动解析任务信息
     */
    public void setVideoParam(VideoAnalysis videoParam) {
        this.videoParam = videoParam;
        // videoParam must not be null, because its getters are called right after the assignment.
        this.setJobId(videoParam.getJobId());
        this.setDockSn(videoParam.getDockSn());
        this.setDroneSn(videoParam.getDroneSn());
    }


    public String getVideoSavePath() {
        return this.videoPath;
    }

    public String getImageSavePath() {
        return this.imagePath;
    }
}
