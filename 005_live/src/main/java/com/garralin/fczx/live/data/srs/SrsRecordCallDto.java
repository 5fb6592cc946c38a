package com.garralin.fczx.live.data.srs;

import cn.hutool.core.util.IdUtil;
import cn.hutool.core.util.StrUtil;
import cn.hutool.json.JSONObject;

import com.garralin.fczx.live.util.FczxLiveTool;

import io.swagger.annotations.ApiModel;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.Date;

/**
 * SRS录制推流回调实体
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
@ApiModel("SRS视频录制回调实体类")
public class SrsRecordCallDto {

    //服务器id
    private String server_id;
    //服务id
    private String service_id;
    //动作
    private String action;
    //客户端id
    private String client_id;
    //ip地址
    private String ip;
    //应用
    private String app;
    //rtmp地址
    private String rtmp;
    //流id
    private String stream;
    //参数
    private String param;
    //运行路径
    private String cwd;
    //文件
    private String file;
    //流地址
    private String stream_url;
    //流id
    private String stream_id;
    //请求id
    private String request_id;
    //媒体文件标识
    private String uuid;
    //媒体处理结果码
    private Integer artifact_code;
    //媒体文件存储路径
    private String artifact_path;
    //媒体文件访问链接地址
    private String artifact_url;


    public JSONObject ConvertMediaFile(String prefix){
        // The path is prefix/stream without "-"/uuid.mp4, e.g. prefix "rec", stream "s-1", uuid "u1"
        // gives objectKey "rec/s1/u1.mp4". A null stream becomes the text "null".
        String filepath = prefix+"/"+StrUtil.removeAll(this.stream, '-');
        String video_name = this.uuid+".mp4";
        String objectKey = filepath+"/"+video_name;
        JSONObject json = new JSONObject();
        json.putOpt("createTime",new Date());
        json.putOpt("payload","M3TD Camera");
        json.putOpt("fileName",video_name);
        json.putOpt("objectKey",objectKey);
        json.putOpt("filePath",filepath);
        // fileId and fileName both come from uuid, so a null uuid gives fileName "null.mp4".
        json.putOpt("fileId",this.uuid);
        json.putOpt("jobId",this.stream);
        return json;
    }


    public JSONObject ConvertMediaFileN(String prefix){
        // The jobId is parsed from param, not taken from stream, and it sets both the folder (without
        // "-") and the jobId field.
        String jobId = FczxLiveTool.getJobIdFromSrsParam(this.param);
        String filepath = prefix+"/"+StrUtil.removeAll(jobId, '-');
        // The file name is a fresh random UUID on every call. Calling this twice for one callback
        // gives two different objectKeys.
        String video_name = IdUtil.fastSimpleUUID()+".mp4";
        String objectKey = filepath+"/"+video_name;
        JSONObject json = new JSONObject();
        json.putOpt("createTime",new Date());
        json.putOpt("payload","M3TD Camera");
        json.putOpt("fileName",video_name);
        json.putOpt("objectKey",objectKey);
        json.putOpt("filePath",filepath);
        // This fileId comes from a second fastSimpleUUID call, so it differs from the UUID in
        // fileName and objectKey. The two can't be matched by ID.
        json.putOpt("fileId",IdUtil.fastSimpleUUID());
        json.putOpt("jobId",jobId);
        return json;
    }
}
