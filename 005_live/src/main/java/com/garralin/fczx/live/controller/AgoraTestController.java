/*
 * Exposes HTTP endpoints that hand Agora channel, token, cloud-recording and stream-conversion
 * requests straight to the injected AgoraRestService. Each handler checks only that its required
 * parameters are non-empty, then calls one service method. It turns a null (or false) result into
 * an error response and anything else into a success body. The recording endpoints follow an
 * acquire, start, then stop/query order around a resourceId. Start, stop and status can also
 * acquire a fresh resourceId themselves when the caller leaves it out. The controller holds no
 * state of its own besides the service reference.
 */
package com.garralin.fczx.live.controller;

import cn.hutool.core.util.ObjectUtil;

import com.garralin.fczx.live.data.agora.AgoraAcquire;
import com.garralin.fczx.live.data.agora.AgoraGoogleRes;
import com.garralin.fczx.live.thirdapi.agora.AgoraRestService;
import com.garralin.ue.common.data.response.BaseResponse;
import com.garralin.ue.common.data.response.ObjectResponse;
import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.Map;

import javax.annotation.Resource;

import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PatchMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import springfox.documentation.annotations.ApiIgnore;

/**
 * <p>@description : 声网测试 </p>
 */
@ApiIgnore
@Api(tags = "声网测试接口", hidden = true)
@RestController
@RequestMapping("/api/agora/v1")
public class AgoraTestController {

    /**
     * Sole dependency, shared by every endpoint; all Agora calls go through it.
     */
    @Resource
    private AgoraRestService agoraRestService;

    @ApiOperation("获取频道列表")
    @ApiOperationSupport(order = 1)
    @PostMapping(value = "/list/channel", produces = "application/json;charset=UTF-8", consumes = "application/json")
    public ResponseEntity<BaseResponse> listChannel(@RequestBody(required = false) Map<String, Object> param) {
        Object res = agoraRestService.listChannel(param);
        return res == null ? BaseResponse.error("频道列表失败") : ObjectResponse.ok(res);
    }

    @ApiOperation("查询用户列表")
    @ApiOperationSupport(order = 1)
    @GetMapping("/channel/user")
    public ResponseEntity<BaseResponse> channelUser(@RequestParam String channel) {
        // A null result is reported as failure; the service is relied on to signal errors by
        // returning null.
        Object res = agoraRestService.channelUser(channel);
        return res == null ? BaseResponse.error("频道列表失败") : ObjectResponse.ok(res);
    }

    @ApiOperation(value = "获取临时凭证", notes = "uid: 0 推流主播 1 录制用户  >2观众")
    @ApiOperationSupport(order = 2)
    @GetMapping("/make/token")
    public ResponseEntity<BaseResponse> makeToken(String channelName, Integer uid) {
        // isAllNotEmpty rejects a null uid before uid.toString() below could throw; e.g.
        // channelName="room1" with no uid returns the error response.
        if (!ObjectUtil.isAllNotEmpty(channelName, uid)) {
            return BaseResponse.error("channel或uid不能为空");
        }
        // The service takes the uid as a string, so 3 becomes "3".
        Object res = agoraRestService.makeToken(channelName, uid.toString());
        return res == null ? BaseResponse.error("获取临时Token失败") : ObjectResponse.ok(res);
    }

    @ApiOperation("获取录制资源")
    @ApiOperationSupport(order = 3)
    @GetMapping("/create/channel")
    public ResponseEntity<BaseResponse> acquireRecord(String channelName) {
        Object res = agoraRestService.acquireRecord(channelName);
        return res == null ? BaseResponse.error("获取录制资源失败") : ObjectResponse.ok(res);
    }

    @ApiOperation("开始视频录制")
    @ApiOperationSupport(order = 4)
    @PostMapping("/start/record")
    public ResponseEntity<BaseResponse> startRecord(String channelName, String resourceId) {
        if (ObjectUtil.isEmpty(channelName)) {
            return BaseResponse.error("channel不能为空");
        }
        // When no resourceId is supplied, a new one is acquired for this channel, so a single call
        // can both acquire and start.
        if (ObjectUtil.isEmpty(resourceId)) {
            AgoraAcquire acquire = agoraRestService.acquireRecord(channelName);
            resourceId = acquire.getResourceId();
        }
        // The fixed "handle" string is always passed as the third argument; callers cannot choose
        // it.
        Object res = agoraRestService.startRecord(channelName, resourceId, "handle");
        return res == null ? BaseResponse.error("开始视频录制失败") : ObjectResponse.ok(res);
    }

    @ApiOperation("停止视频录制")
    @ApiOperationSupport(order = 5)
    @PostMapping("/stop/record")
    public ResponseEntity<BaseResponse> stopRecord(String channelName, String resourceId, String sid) {
        // sid identifies the recording session being stopped, so both it and the channel are
        // mandatory, while resourceId may be filled in below.
        if (ObjectUtil.isEmpty(channelName) || ObjectUtil.isEmpty(sid)) {
            return BaseResponse.error("sid或channel不能为空");
        }
        // A missing resourceId is replaced by a newly acquired one rather than one remembered from
        // the start call, because this controller keeps no record of earlier acquisitions.
        if (ObjectUtil.isEmpty(resourceId)) {
            AgoraAcquire acquire = agoraRestService.acquireRecord(channelName);
            resourceId = acquire.getResourceId();
        }
        Object res = agoraRestService.stopRecord(channelName, resourceId, sid);
        return res == null ? BaseResponse.error("停止视频录制失败") : ObjectResponse.ok(res);
    }

    @ApiOperation("获取录制状态")
    @ApiOperationSupport(order = 6)
    @GetMapping("/record/status")
    public ResponseEntity<BaseResponse> queryRecordState(String channelName, String resourceId, String sid) {
        // channelName is needed here only for validation and for acquiring a resourceId; the
        // status call itself uses just resourceId and sid.
        if (ObjectUtil.isEmpty(channelName) || ObjectUtil.isEmpty(sid)) {
            return BaseResponse.error("sid或channel不能为空");
        }
        if (ObjectUtil.isEmpty(resourceId)) {
            AgoraAcquire acquire = agoraRestService.acquireRecord(channelName);
            resourceId = acquire.getResourceId();
        }
        Object res = agoraRestService.queryRecordState(resourceId, sid);
        return res == null ? BaseResponse.error("获取录制状态失败") : ObjectResponse.ok(res);
    }

    @ApiOperation("创建推流转码")
    @ApiOperationSupport(order = 7)
    @PostMapping("/convert")
    public ResponseEntity<BaseResponse> createConvert(String channel, String rtmp, Boolean transcode) {
        if (ObjectUtil.isEmpty(channel) || ObjectUtil.isEmpty(rtmp)) {
            return BaseResponse.error("rtmp或channel不能为空");
        }
        // transcode is a boxed Boolean and is passed through as is, so it may be null when the
        // parameter is omitted.
        AgoraGoogleRes res = agoraRestService.createConvert(channel, rtmp, transcode);
        return res == null ? BaseResponse.error("创建转码器失败") : ObjectResponse.ok(res);
    }

    @ApiOperation("获取频道转码")
    @ApiOperationSupport(order = 9)
    @GetMapping("/convert")
    public ResponseEntity<BaseResponse> queryConverter(String channel) {
        if (ObjectUtil.isEmpty(channel)) {
            return BaseResponse.error("channel不能为空");
        }
        Object res = agoraRestService.queryConverter(channel);
        return res == null ? BaseResponse.error("获取频道转码失败") : ObjectResponse.ok(res);
    }

    @ApiOperation("更新推流转码")
    @ApiOperationSupport(order = 9)
    @PatchMapping("/convert")
    public ResponseEntity<BaseResponse> updateConvert(String convertId, String rtmp) {
        if (ObjectUtil.isEmpty(convertId) || ObjectUtil.isEmpty(rtmp)) {
            return BaseResponse.error("rtmp或convertId不能为空");
        }
        AgoraGoogleRes res = agoraRestService.updateConvert(convertId, rtmp);
        return res == null ? BaseResponse.error("更新推流转码失败") : ObjectResponse.ok(res);
    }

    @ApiOperation("更新推流转码")
    @ApiOperationSupport(order = 9)
    @PostMapping("/convert/patch")
    public ResponseEntity<BaseResponse> updateConvert2(String convertId, String rtmp) {
        if (ObjectUtil.isEmpty(convertId) || ObjectUtil.isEmpty(rtmp)) {
            return BaseResponse.error("rtmp或convertId不能为空");
        }
        AgoraGoogleRes res = agoraRestService.updateConvert(convertId, rtmp);
        return res == null ? BaseResponse.error("更新推流转码失败") : ObjectResponse.ok(res);
    }

    @ApiOperation("删除推流转码")
    @ApiOperationSupport(order = 10)
    @DeleteMapping("/convert")
    public ResponseEntity<BaseResponse> removeConvert(String convertId) {
        if (ObjectUtil.isEmpty(convertId)) {
            return BaseResponse.error("convertId不能为空");
        }
        // The service reports deletion as a boolean, so success returns an empty ok body instead
        // of a payload.
        boolean res = agoraRestService.removeConvert(convertId);
        return res ? BaseResponse.ok() : BaseResponse.error("删除推流转码失败");
    }

    @ApiOperation("删除推流转码")
    @ApiOperationSupport(order = 10)
    @PostMapping("/convert/delete")
    public ResponseEntity<BaseResponse> removeConvert2(String convertId) {
        if (ObjectUtil.isEmpty(convertId)) {
            return BaseResponse.error("convertId不能为空");
        }
        boolean res = agoraRestService.removeConvert(convertId);
        return res ? BaseResponse.ok() : BaseResponse.error("删除推流转码失败");
    }
}
