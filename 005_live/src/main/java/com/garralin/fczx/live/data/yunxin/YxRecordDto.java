/*
 * Holds the parameters for starting a channel recording. It defaults to a 30-minute cycle and
 * format 0. The three-argument constructor sets wayline to true and keeps the filename it is
 * given. The two-argument constructor leaves filename and wayline null. convertMap exports only
 * cid, format, duration and filename, so the device SNs, wayline, tsNameTemplate,
 * agoraRecordMethod and properties never reach that map.
 */
package com.garralin.fczx.live.data.yunxin;

import com.garralin.fczx.live.data.property.EmqxProperties;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.HashMap;
import java.util.Map;

@Data
@NoArgsConstructor
@AllArgsConstructor
@ApiModel(value = "云信视频录制实体类")
public class YxRecordDto {

    @ApiModelProperty(value = "机场设备SN",required = true)
    private String deviceSn;

    @ApiModelProperty(value = "飞机设备SN",hidden = true)
    private String droneSn;

    @ApiModelProperty(value = "频道ID",hidden = true)
    private String cid;

    @ApiModelProperty(value = "录制周期", notes = "取值范围[5,120], 单位分钟, 默认30", example = "30",hidden = true)
    private Integer duration=30;

    @ApiModelProperty(value = "录制切片视频容器格式", notes = "0-mp4, 1-flv, 2-mp3, 4-hls，默认0", example = "0",hidden = true)
    private Integer format=0;

    @ApiModelProperty(value = "录制切片文件名前缀-航线任务时，文件名为jobId",required = true)
    private String filename;

    @ApiModelProperty(value = "ts切片的名称模板", notes = "仅在格式为hls时有效，如{UnixTimestamp}_{Sequence}表示以生成ts的服务器毫秒时间戳、下划线、切片序号命名ts",hidden = true)
    private String tsNameTemplate;

    @ApiModelProperty(value = "航线任务",notes = "航线任务时，文件名为jobId",hidden = true)
    private Boolean wayline;

    @ApiModelProperty(value = "声网录制方式", hidden = true)
    private String agoraRecordMethod;

    @ApiModelProperty(value = "Mqtt配置", hidden = true)
    private EmqxProperties properties;

    public YxRecordDto(String deviceSn,String filename,EmqxProperties properties){
        this.deviceSn=deviceSn;
        this.filename=filename;
        this.properties=properties;
        // This is the only place wayline is set to true; every other construction path leaves it
        // null unless a setter or the all-args constructor assigns it.
        this.wayline=true;
    }
    public YxRecordDto(String deviceSn,EmqxProperties properties){
        this.deviceSn=deviceSn;
        this.properties=properties;
    }

    public Map<String,Object> convertMap()
    {
        // HashMap accepts null values, so an unset cid or filename is stored as an entry with a
        // null value rather than being left out.
        Map<String, Object> map = new HashMap<>();
        map.put("cid", cid);
        map.put("format", format);
        map.put("duration", duration);
        map.put("filename", filename);
        return map;
    }
}
