/*
 * Exposes the video REST API under /api/video/v1. It covers recorded videos and tracks for a
 * flight job, starting and stopping recordings, recording callbacks from three backends, AI
 * analysis of video, location track gathering and cutting a chosen segment. Most handlers check
 * their required inputs and return an error with a fixed message when one is empty; otherwise they
 * delegate to the single injected LiveRecordVideoService. Service calls that return OpRes usually
 * become a success response when isOpRes() is true and an error carrying getErrorDesc() when it is
 * false. The controller keeps no per-request state.
 */
package com.garralin.fczx.live.controller;

import cn.hutool.core.util.ObjectUtil;
import cn.hutool.json.JSONUtil;

import com.garralin.fczx.live.constant.LiveConstant;
import com.garralin.fczx.live.data.AssignSegmentVo;
import com.garralin.fczx.live.data.LiveRecordVo;
import com.garralin.fczx.live.data.RecordVideo;
import com.garralin.fczx.live.data.VideoAnalysis;
import com.garralin.fczx.live.data.agora.AgoraCallback;
import com.garralin.fczx.live.data.property.EmqxProperties;
import com.garralin.fczx.live.data.srs.SrsRecordCallDto;
import com.garralin.fczx.live.data.yunxin.YxRecordCallDto;
import com.garralin.fczx.live.data.yunxin.YxRecordDto;
import com.garralin.fczx.live.service.LiveRecordVideoService;
import com.garralin.ue.common.data.response.BaseResponse;
import com.garralin.ue.common.data.response.ObjectResponse;
import com.garralin.ue.common.data.response.OpRes;
import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import java.util.List;
import java.util.Map;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletResponse;

import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@Api(tags = "视频服务接口")
@RestController
@RequestMapping("/api/video/v1")
public class VideoController {
    @Resource
    private LiveRecordVideoService liveRecordVideoService;

    @ApiOperation(value = "获取任务视频")
    @ApiImplicitParam(name = "jobId", value = "任务标识", paramType = "query", required = true)
    @ApiOperationSupport(order = 1)
    @GetMapping(value = "/flight/record")
    public ResponseEntity<BaseResponse> flightRecord(String jobId) {
        // ObjectUtil.isEmpty treats both null and "" as empty, so either one stops the request
        // before the service is called.
        if (ObjectUtil.isEmpty(jobId)) {
            return BaseResponse.error("任务id不能为空");
        }
        List<RecordVideo> res = liveRecordVideoService.flightRecord(jobId);
        // An empty list is still wrapped as a success, so "no videos for this job" and "unknown
        // job" look the same to the caller.
        return ObjectResponse.ok(res);
    }

    @ApiOperation(value = "获取任务轨迹", notes = "<h2>用于视频与轨迹联动</h2>")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "jobId", value = "任务标识", paramType = "query", required = true),
            @ApiImplicitParam(name = "jobId", value = "任务标识", paramType = "query")
    })
    @ApiOperationSupport(order = 2)
    @GetMapping(value = "/flight/track")
    public ResponseEntity<BaseResponse> flightTrack(String jobId, String objectKey) {
        if (ObjectUtil.isEmpty(jobId)) {
            return BaseResponse.error("任务id不能为空");
        }
        List<?> res = liveRecordVideoService.flightTrack(jobId, objectKey);
        return ObjectResponse.ok(res);
    }

    /**
     * 获取正在录制的列表
     */
    @ApiOperation(value = "正在录制列表")
    @ApiOperationSupport(order = 3)
    @GetMapping("/recording/list")
    public ResponseEntity<BaseResponse> getRecordingList(String aircraftSn) {
        // aircraftSn is not validated, so a request without it passes null straight to the
        // service.
        List<LiveRecordVo> list = liveRecordVideoService.getRecordingList(aircraftSn);
        return ObjectResponse.ok(list);
    }

    @ApiOperation(value = "开始视频录制")
    @ApiOperationSupport(order = 4, ignoreParameters = {"ifsaddress", "target"})
    @PostMapping("/record/start")
    public ResponseEntity<BaseResponse> startVideoRecord(@RequestBody YxRecordDto data) {
        // The null check comes first so getDeviceSn() is never called on a missing body.
        if (data == null || ObjectUtil.isEmpty(data.getDeviceSn())) {
            return BaseResponse.error("设备SN不能为空");
        }
        OpRes<LiveRecordVo> res = liveRecordVideoService.startVideoRecord(data);
        // For example, a service result with isOpRes() false and errorDesc "x" becomes an error
        // response with message "x"; when it is true, the new LiveRecordVo is returned as data.
        return res.isOpRes() ? ObjectResponse.ok(res.getData()) : BaseResponse.error(res.getErrorDesc());
    }

    @ApiOperation(value = "结束视频录制")
    @ApiOperationSupport(order = 5, ignoreParameters = {"duration", "format", "filename", "tsNameTemplate"})
    @PostMapping(value = "/record/stop")
    public ResponseEntity<BaseResponse> stopVideoRecord(@RequestBody YxRecordDto data) {
        if (data == null || ObjectUtil.isEmpty(data.getDeviceSn())) {
            return BaseResponse.error("设备SN不能为空");
        }
        OpRes<Object> res = liveRecordVideoService.stopVideoRecord(data);
        return res.isOpRes() ? ObjectResponse.ok(res.getData()) : BaseResponse.error(res.getErrorDesc());
    }

    @ApiOperation(value = "云信录制回调", notes = "<h2>该接口仅作为云信录制回调使用</h2>")
    @ApiOperationSupport(order = 6)
    @PostMapping(value = "/yx/record/callback")
    public ResponseEntity<BaseResponse> yxDvrCall(@RequestBody YxRecordCallDto data) {
        // All of the body and its four fields must be non-empty. For example, a callback with an
        // empty cid is rejected here and never reaches the service.
        if(!ObjectUtil.isAllNotEmpty(
                data,
                data.getVideo_name(),
                data.getNId(),
                data.getCid(),
                data.getOrigUrl()
        )) {
            return BaseResponse.error("参数不能为空");
        }
        OpRes<Object> res = liveRecordVideoService.videoRecordCall(data);
        // On success the callback answer carries no data, only a plain OK.
        return res.isOpRes() ? BaseResponse.ok() : BaseResponse.error(res.getErrorDesc());
    }

    @ApiOperation(value = "SRS录制回调", notes = "<h2>该接口仅作为SRS录制回调使用</h2>")
    @ApiOperationSupport(order = 7)
    @PostMapping(value = "/srs/record/callback")
    public ResponseEntity<BaseResponse> srsDvrCall(@RequestBody SrsRecordCallDto data) {
        // Writes the raw callback body as JSON to standard output.
        System.out.println("参数信息" + JSONUtil.toJsonStr(data));
        // The OpRes returned here is not inspected, so this endpoint answers OK whatever the
        // service reports.
        liveRecordVideoService.videoRecordCall(data);
        return BaseResponse.ok();
    }

    @ApiOperation(value = "声网录制回调", notes = "<h2>该接口仅作为声网录制回调使用</h2>")
    @ApiOperationSupport(order = 8)
    @PostMapping(value = "/agora/record/callback")
    public ResponseEntity<BaseResponse> agoraDvrCall(@RequestBody AgoraCallback data) {
        System.out.println("声网参数信息" + JSONUtil.toJsonStr(data));
        // Only events whose type equals LiveConstant.AGORA_CALL_ACTION are forwarded; any other
        // event type is acknowledged with OK and otherwise ignored.
        if (ObjectUtil.equal(data.getEventType(), LiveConstant.AGORA_CALL_ACTION)) {
            OpRes<Object> res = liveRecordVideoService.videoRecordCall(data);
            if (!res.isOpRes()) {
                return BaseResponse.error(res.getErrorDesc());
            }
        }
        return BaseResponse.ok();
    }

    /**
     * hidden = true only removes the endpoint from the docs; the route stays reachable.
     */
    @ApiOperation(value = "正在解析列表", hidden = true)
    @ApiOperationSupport(order = 8)
    @GetMapping("/analysis/list")
    public ResponseEntity<BaseResponse> getAnalysisList() {
        List<?> list = liveRecordVideoService.getAnalysisList();
        return ObjectResponse.ok(list);
    }

    @ApiOperation(value = "开始解析视频",notes = "AI解译")
    @ApiOperationSupport(order = 9)
    @PostMapping(value = "/analysis/start")
    public ResponseEntity<BaseResponse> analysisStart(@RequestBody VideoAnalysis data) {
        // The dock SN is always required to start analysis.
        if (ObjectUtil.isEmpty(data.getDockSn())) {
            return BaseResponse.error("设备SN不能为空");
        }
        // The drone SN is needed only when a file URL is given. For example, fileUrl set with
        // droneSn empty is rejected, while both empty passes this check.
        if (ObjectUtil.isNotEmpty(data.getFileUrl()) && ObjectUtil.isEmpty(data.getDroneSn())) {
            return BaseResponse.error("飞机SN不能为空");
        }
        // A recognition target must be chosen before the service is called.
        if(ObjectUtil.isEmpty(data.getTarget())){
            return BaseResponse.error("目标识别类型不能为空");
        }
        OpRes<Object> res = liveRecordVideoService.analysisStart(data);
        return res.isOpRes() ? ObjectResponse.ok(res.getData()) : BaseResponse.error(res.getErrorDesc());
    }

    @ApiOperation(value = "获取解析参数",notes = "AI解译")
    @ApiOperationSupport(order = 8)
    @GetMapping("/analysis/param")
    public ResponseEntity<BaseResponse> getAnalysis(@RequestParam String droneSn) {
        if (ObjectUtil.isEmpty(droneSn)) {
            return BaseResponse.error("设备SN不能为空");
        }
        OpRes<Object> res = liveRecordVideoService.getAnalysis(droneSn);
        // The service data is wrapped as a success without consulting isOpRes().
        return ObjectResponse.ok(res.getData());
    }


    @ApiOperation(value = "获取识别模型",notes = "AI解译")
    @ApiOperationSupport(order = 9)
    @GetMapping("/analysis/model")
    public ResponseEntity<BaseResponse> getAnalysisModel() {
        // The model map from the service is returned unchanged.
        Map<String, Object> res = liveRecordVideoService.getAnalysisModel();
        return ObjectResponse.ok(res);
    }

    @ApiOperation(value = "结束解析视频",notes = "AI解译")
    @ApiOperationSupport(order = 10)
    @PostMapping(value = "/analysis/stop")
    public ResponseEntity<BaseResponse> analysisStop(@RequestBody VideoAnalysis data) {
        // Stopping needs only the dock SN, unlike starting, which also checks target and, for file
        // input, drone SN.
        if (data == null || ObjectUtil.isEmpty(data.getDockSn())) {
            return BaseResponse.error("设备SN不能为空");
        }
        OpRes<Object> res = liveRecordVideoService.analysisStop(data);
        return res.isOpRes() ? BaseResponse.ok() : BaseResponse.error(res.getErrorDesc());
    }


    @ApiOperation(value = "开始轨迹采集")
    @ApiOperationSupport(order = 11)
    @PostMapping("/track/start")
    public ResponseEntity<BaseResponse> startTrackGather(@RequestBody EmqxProperties config, String jobId, String videoId, String droneSn) {
        if (ObjectUtil.isAllNotEmpty(jobId, droneSn)) {
            // The service takes videoId before jobId, which is the reverse of this method's
            // parameter order; videoId may be null here. The boolean result is returned as data.
            boolean flag = liveRecordVideoService.startRealLocRecord(config, videoId, jobId, droneSn);
            return ObjectResponse.ok(flag);
        } else {
            return BaseResponse.error("参数不能为空");
        }

    }

    @ApiOperation(value = "结束轨迹采集")
    @ApiOperationSupport(order = 12)
    @PostMapping("/track/stop")
    public ResponseEntity<BaseResponse> stopTrackGather(@RequestBody EmqxProperties config, @RequestParam String droneSn) {
        if (ObjectUtil.isNotEmpty(droneSn)) {
            // The third argument is passed as null; only the config and the drone SN come from the
            // request.
            liveRecordVideoService.stopRealLocRecord(config, droneSn, null);
        } else {
            return BaseResponse.error("参数不能为空");
        }
        return BaseResponse.ok();
    }

    @ApiOperation(value = "视频指定截取")
    @ApiOperationSupport(order = 13)
    @PostMapping(value = "/assign/segment")
    public void assignSegment(@RequestBody AssignSegmentVo param, HttpServletResponse response) {
        liveRecordVideoService.assignSegment(param, response);
    }

}
