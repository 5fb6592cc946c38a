/*
 * Describes one recorded file from a callback's file list: its name, track type, owning uid, mixed
 * flag, playability and slice start time.
 */
package com.garralin.fczx.live.data.agora;

import lombok.Data;

@Data
public class AgoraCallRecord {
    private String fileName;
    /**
     * audio(仅录制音频);video(仅录制视频);audio_and_video(同时录制音频和视频)
     */
    private String trackType;
    /**
     * The uid is kept as a String, not a number.
     */
    private String uid;

    /**
     *  是否为合流文件
     *  true(合流文件);false(用户分流文件)
     */
    private Boolean mixedAllUser;

    /**
     *  是否可播
     */
    private Boolean isPlayable;
    /**
     * 云端录制时，音/视频分片上传的起始时间(毫秒)。
     */
    private Long sliceStartTime;
}
