/*
 * Cloud recording callback body. ConvertMediaFile turns the uploaded file list in its details into
 * a media-file JSON whose job id is the name of the directory that holds the chosen file.
 */
package com.garralin.fczx.live.data.agora;

import cn.hutool.core.io.FileUtil;
import cn.hutool.core.util.StrUtil;
import cn.hutool.json.JSONObject;

import io.swagger.annotations.ApiModel;
import lombok.Data;

import java.util.Date;
import java.util.List;

/**
 * 声网云录制回调通知
 */
@Data
@ApiModel("声网视频录制回调实体类")
public class AgoraCallback {
    private String noticeId;
    private Integer productId;
    private Integer eventType;
    private Long notifyMs;
    private Payload payload;

    @Data
    public static class Payload {
        private String cname;
        private String uid;
        private String sid;
        private Long sendts;
        private AgoraCallDetail details;
    }

    /**
     * 已上传的MP4(无MP4时为第一个文件)组成的媒体信息, 目录名即作业ID
     */
    public JSONObject ConvertMediaFile(String prefix) {
        List<AgoraCallRecord> files = payload.getDetails().getFileList();
        // The first name ending in .mp4 wins, otherwise the first file. An empty list throws,
        // because orElse evaluates files.get(0) before the search result is known.
        AgoraCallRecord file = files.stream().filter(f -> StrUtil.endWith(f.getFileName(), ".mp4")).findFirst().orElse(files.get(0));
        String objectKey = file.getFileName();
        // For rec/job42/a.mp4 this gives filePath rec/job42, fileName a.mp4 and jobId job42.
        String filePath = StrUtil.subBefore(objectKey, "/", true);
        JSONObject json = new JSONObject();
        json.putOpt("createTime", new Date());
        json.putOpt("payload", "M3TD Camera");
        json.putOpt("fileName", FileUtil.getName(objectKey));
        json.putOpt("objectKey", objectKey);
        json.putOpt("filePath", filePath);
        json.putOpt("fileId", payload.getSid());
        json.putOpt("jobId", StrUtil.subAfter(filePath, "/", true));
        return json;
    }
}
