/*
 * Base of every live-stream control command. It adds the shared video_id to GatewayCommand, and
 * equality also compares the parent's fields.
 */
package com.garralin.fczx.cmlc.data.dto.live;

import com.garralin.fczx.cmlc.data.dto.GatewayCommand;

import io.swagger.v3.oas.annotations.media.Schema;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 所有视频流控制的父类,定义公共参数 videoId
 */
@Schema(description = "所有视频流控制的父类,定义公共参数 videoId")
@Data
@EqualsAndHashCode(callSuper = true)
public class LiveVideo extends GatewayCommand {
    /**
     * Either a device serial number or a full stream path
     * {sn}/{type-subtype-gimbalindex}/{video_index}, depending on the target device.
     */
    @Schema(description = " 大疆机库需要 直播视频流的 ID, 可以填写需要修改直播的设备sn号 " +
            "or 标准格式 某路在推视频码流的标识符，格式为 {sn}/{camera_index}/{video_index}。" +
            "其中 {sn} 为视频源设备序列号。{camera_index} 为相机索引，" +
            "使用 {type-subtype-gimbalindex} 的格式。{video_index} " +
            "为该相机级别的视频源可以选择的码流索引。")
    private String video_id;
}
