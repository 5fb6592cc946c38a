/*
 * Holds the parameters of a video AI analysis job, which reads either a live stream or an uploaded
 * file, and turns them into request maps for three analysis providers. Each convert method first
 * calls checkAiType for its provider, which throws before any map is built if a requested target
 * has no model name for that provider. It then fills provider-specific keys, with the task id
 * taken from buildAiId. convertMap and convertNbMap also write a default bizData onto the instance
 * when it is empty, so later calls reuse that stored value.
 */
package com.garralin.fczx.live.data;

import cn.hutool.core.map.MapUtil;
import cn.hutool.core.util.ObjectUtil;
import cn.hutool.crypto.digest.SM3;
import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;

import com.garralin.fczx.live.enmus.AnalysisModelType;
import com.garralin.fczx.live.enmus.AnalysisProvider;
import com.garralin.fczx.live.util.FczxLiveTool;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

@ApiModel(value = "视频分析参数实体类")
@Data
@AllArgsConstructor
@NoArgsConstructor
public class VideoAnalysis {
    @ApiModelProperty(hidden = true)
    private String name;
    @ApiModelProperty(value = "机场设备SN",required = true)
    private String dockSn;
    @ApiModelProperty(value = "任务标识",required = true)
    private String jobId;
    @ApiModelProperty(value = "飞机设备SN")
    private String droneSn;
    @ApiModelProperty(value = "视频开始记录时间")
    private Long startRecordTime;
    @ApiModelProperty(value = "文件访问路径")
    private String fileUrl;
    @ApiModelProperty(value = "文件名称")
    private String fileName;
    @ApiModelProperty(value = "视频流地址",notes = "可以是在线视频流和离线mp4",hidden = true)
    private String ifsaddress;
    @ApiModelProperty(value = "流媒体服务",hidden = true)
    private String ofsaddress;
    @ApiModelProperty(value = "识别阀值",hidden = true)
    private Float thresthod;
    @ApiModelProperty(value = "目标识别类型,目前有 water,gongchengche,gongchengche_ir,tuiduitu,smokefire等",
            notes = "必须跟ffmpeg\\bin\\config\\ Interpret_param.json中的保持一致",required = true)
    private List<String> target;
    @ApiModelProperty(value = "是否保存目标识别出来的帧为图片 0不保存 1保存",hidden = true)
    private String saveKeyFrame = "1";
    @ApiModelProperty(value = "设置保存图片的时间间隔，默认60",hidden = true)
    private String saveKeyFrameInterval;
    @ApiModelProperty(value = "是否保存录制过程，0不保存；1保存" ,hidden = true)
    private String saveVideo = "1";
    @ApiModelProperty(value = "识别帧跟实时流相差多少帧之内进行绘制",hidden = true)
    private String frameDrawIntervalMultiple;
    @ApiModelProperty(value = "每隔多少帧进行解译处理",hidden = true)
    private String frameIntepretInterval;
    @ApiModelProperty(value = "在线视频流中断多久后自动结束任务",hidden = true)
    private String interruptTimeout;
    @ApiModelProperty(value = "业务扩展数据",hidden = true)
    private String bizData;

    /**
     * Only these three fields are set here; every other field stays null except saveKeyFrame and
     * saveVideo, which start as "1".
     */
    public VideoAnalysis(String dockSn, String jobId, List<String> target) {
        this.dockSn = dockSn;
        this.jobId = jobId;
        this.target = target;
    }

    public VideoAnalysis(String dockSn) {
        this.dockSn = dockSn;
    }

    /**
     * 转换成geoway AI参数
     * @return geoway参数
     */
    public Map<String,Object> convertMap(){
        // Validation runs first, so an unsupported target fails with a RuntimeException and no map
        // is returned.
        checkAiType(AnalysisProvider.garralin);
        Map<String, Object> map = new HashMap<>();


        // For a live job this is droneSn, so the id is null unless droneSn was set.
        map.put("id",buildAiId());
        map.put("ifsaddress",ifsaddress);
        map.put("ofsaddress",ofsaddress);
        List<Object> list = new ArrayList<>();
        // Each target name becomes one {"target": model} entry, in list order; an empty target
        // list gives an empty Interpret_param list.
        target.forEach(type->{
            Map<String, Object> item = new HashMap<>();
            item.put("target",AnalysisModelType.byName(type).getGarralin());
            list.add(item);
        });

        // 默认业务扩展数据，自动添加业务扩展数据
        if(ObjectUtil.isEmpty(bizData)){
            // The default is the whole bean serialized as JSON, and it is stored in the field, so
            // a second convert call sends the same text.
            bizData = new JSONObject(this).toString();
        }

        // In this provider's map the flags and intervals stay as the raw strings, unlike
        // convertNbMap, which converts them to booleans and integers.
        map.put("bizData",bizData);
        map.put("save_video",saveVideo);
        map.put("save_key_frame",saveKeyFrame);
        map.put("interrupt_timeout",interruptTimeout);
        map.put("save_key_frame_interval",saveKeyFrameInterval);
        map.put("Interpret_param",list);

        return map;

    }

    public Map<String, Object> convertNbMap(){
        checkAiType(AnalysisProvider.internal);
        Map<String, Object> map = new HashMap<>();
        map.put("id",buildAiId());
        map.put("in_video",ifsaddress);
        map.put("out_stream",ofsaddress);
        List<Object> list = new ArrayList<>();
        target.forEach(type->{
            Map<String, Object> item = new HashMap<>();
            item.put("target",AnalysisModelType.byName(type).getInternal());
            list.add(item);
        });
        map.put("interpret_param",list);
        // 默认业务扩展数据，自动添加业务扩展数据
        if(ObjectUtil.isEmpty(bizData)){
            bizData = new JSONObject(this).toString();
        }
        // bizData is parsed here into a JSON structure rather than sent as text, so a
        // caller-supplied value must be JSON text.
        map.put("biz_data",JSONUtil.parse(bizData));
        // The key is omitted when empty; a non-numeric value makes Integer.parseInt throw
        // NumberFormatException.
        if(ObjectUtil.isNotEmpty(interruptTimeout)){
            map.put("interrupt_timeout",Integer.parseInt(interruptTimeout));
        }
        if (ObjectUtil.isNotEmpty(fileUrl)){
            // This overwrites the in_video set from ifsaddress above, so a file job always wins
            // over a stream address.
            map.put("in_video",FczxLiveTool.getRedirectUrl(fileUrl));
        }
        // Only the exact string "1" gives true; "0", null or "true" all give false.
        map.put("save_video",ObjectUtil.equal(saveVideo,"1"));
        map.put("save_key_frame",ObjectUtil.equal(saveKeyFrame,"1"));
        // The input type follows the same rule as the in_video override: "mp4" when fileUrl is
        // non-empty, otherwise "rtmp".
        map.put("in_type",ObjectUtil.isNotEmpty(fileUrl)?"mp4":"rtmp");
        // An empty interval defaults to 5; for example "30" becomes the integer 30.
        map.put("save_key_frame_interval", ObjectUtil.isNotEmpty(saveKeyFrameInterval)?Integer.parseInt(saveKeyFrameInterval):5);

        return map;
    }

    public Map<String,Object> converCmlcMap(){
        // For this provider the check also rejects any job that has a fileUrl.
        checkAiType(AnalysisProvider.cmlc);
        Map<String, Object> map = new HashMap<>();
        Map<String, Object> request = new HashMap<>();
        Map<String, Object> reference = new HashMap<>();

        map.put("plugin_task_id",buildAiId());
        map.put("plugin_args","116");
        // The nested request and reference maps are added before they are filled; later puts still
        // show in the result because the same map objects are referenced.
        map.put("request",request);
          // 重要!!! 输入输出使用指定消息格式
        request.put("input",MapUtil.builder().put("rtmp",ifsaddress).build());
          // 重要!!! 输入输出使用指定消息格式
        request.put("output",MapUtil.builder().put("rtmp",ofsaddress).build());
        request.put("reference",reference);

        // Only the first target is sent, although all of them are validated; an empty list makes
        // get(0) throw IndexOutOfBoundsException.
        reference.put("model",AnalysisModelType.byName(target.get(0)).getCmlc());
        reference.put("promt",AnalysisModelType.byName(target.get(0)).getCmlc());
        // thresthod is passed through as is and may be null.
        reference.put("thresthod",thresthod);
        reference.put("pixel_w",1920);
        reference.put("pixel_h",1440);
        reference.put("ai_type", Collections.singletonList("vehicle"));
        reference.put("plugin_args",116);

        return map;
    }

  /**
   * 检查AI类型是否支持
   * @param provider AI服务提供方
   */
  private void checkAiType(AnalysisProvider provider){
        // Targets are checked in order, and the first one without a model for the provider stops
        // the loop by throwing.
        target.forEach(type->{
            AnalysisModelType model = AnalysisModelType.byName(type);
            switch (provider){
                case internal:
                    if (ObjectUtil.isEmpty(model.getInternal())) {
                        throw new RuntimeException("未知AI识别类型");
                    }
                    break;
                case garralin:
                    if (ObjectUtil.isEmpty(model.getGarralin())) {
                        throw new RuntimeException("未知AI识别类型");
                    }
                    break;
                case cmlc:
                    if (ObjectUtil.isEmpty(model.getCmlc())) {
                        throw new RuntimeException("未知中移AI识别类型");
                    }
                    // The file check sits inside the loop, so it runs once per target.
                    if (ObjectUtil.isNotEmpty(fileUrl)) {
                        // 目前中移AI不支持文件
                        throw new RuntimeException("中移AI暂不支持文件识别");
                    }
                    break;
                default:
                    break;
            }
        });
  }

    /**
     * The parts are joined with no separator before the SM3 hex digest. For example, dockSn "D1"
     * and jobId "J1" give "live_" + SM3("D1J1"), and a null part is joined as the text "null".
     */
    public String buildAiKey(){
        List<String> name = new LinkedList<>();
        if(ObjectUtil.isNotEmpty(fileUrl)){
            name.add(fileName);
            name.add(dockSn);
            name.add(jobId);
            return "file_" + SM3.create().digestHex(String.join("", name));
        }else{
            name.add(dockSn);
            name.add(jobId);
            return "live_" + SM3.create().digestHex(String.join("", name));
        }

    }

    /**
     * The file branch matches buildAiKey, so a file job's id equals its key, while a live job's id
     * is simply droneSn.
     */
    public String buildAiId(){
        List<String> name = new LinkedList<>();
        if(ObjectUtil.isNotEmpty(fileUrl)){
            name.add(fileName);
            name.add(dockSn);
            name.add(jobId);
            return "file_" + SM3.create().digestHex(String.join("", name));
        }else{
            return droneSn;
        }

    }
}
