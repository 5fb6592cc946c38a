/*
 * Carries the body of a video-recording callback and turns it into a JSON media-file record.
 * Lombok supplies the accessors and both constructors. ConvertMediaFile reads video_name and nId
 * from the same instance, so those fields must be filled before it is called.
 */
package com.garralin.fczx.live.data.yunxin;

import cn.hutool.core.util.StrUtil;
import cn.hutool.json.JSONObject;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.garralin.fczx.live.util.FczxLiveTool;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.Date;

@Data
@NoArgsConstructor
@AllArgsConstructor
@ApiModel(value = "云信视频录制回调实体类")
public class YxRecordCallDto {
    @ApiModelProperty(value = "录制后文件名",notes = "格式为filename_YYYYMMDD-HHmmss_YYYYMMDD-HHmmss, 文件名_录制起始时间（年月日时分秒) -录制结束时间（年月日时分秒)")
    private String video_name;

    @ApiModelProperty(value = "视频文件原地址")
    private String origUrl;

    @ApiModelProperty(value = "视频文件在点播桶中的存储路径")
    private String orig_video_key;

    @ApiModelProperty(value = "视频文件ID")
    private String vid;

    @ApiModelProperty(value = "频道ID")
    private String cid;

    @ApiModelProperty(value = "消息ID，同一条消息nId全局唯一",notes = "网络超时或接收方返回非200状态码时根据业务规则进行重发，接收方接到多条通知情况下可用于进行消息去重")
    @JsonProperty("nId")
    private String nId;

    @ApiModelProperty(value = "录制文件起始时间戳(毫秒)")
    private Long beginTime;

    @ApiModelProperty(value = "录制文件结束时间戳(毫秒)")
    private Long endTime;

    @ApiModelProperty(value = "签名",notes = "对回调body内容按指定格式转换后进行MD5加密生成的签名，sign字段为http请求头内容")
    private String sign;

    @ApiModelProperty(value = "回调类型",notes = "录制回调为 live_record")
    private String type;

    /**
     * Builds the media-file record for a recording callback. The stored path is
     * prefix/jobId without "-"/video_name, so a prefix "a" and jobId "j-1" give objectKey "a/j1/<video_name>".
     * No null checks: a null prefix or jobId is concatenated as the text "null".
     */
    public JSONObject ConvertMediaFile(String prefix){
        // The jobId is derived only from video_name; cid, vid, origUrl and orig_video_key play no
        // part in the record.
        String jobId= FczxLiveTool.getJobIdFromVideo(video_name);
        String filepath=prefix+"/"+StrUtil.removeAll(jobId, '-');
        String objectKey=filepath+"/"+video_name;//设置存储的地址
        JSONObject json=new JSONObject();
        json.putOpt("fileName",video_name);
        json.putOpt("payload","M3TD Camera");
        // createTime is the moment of conversion, not the callback's beginTime or endTime.
        json.putOpt("createTime",new Date());
        json.putOpt("objectKey",objectKey);
        json.putOpt("filePath",filepath);
        // Because nId stays the same across redeliveries of one notification, repeated callbacks
        // produce records with the same fileId.
        json.putOpt("fileId",nId);
        json.putOpt("jobId",jobId);
        return json;
    }
}
