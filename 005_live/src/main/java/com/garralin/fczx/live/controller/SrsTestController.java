/*
 * Exposes test endpoints that forward SRS streaming-server requests, covering rooms, push secret,
 * channels, recording rules, recording state, callback hooks, relaying and record files, to the
 * injected SrsRestService. Handlers do no parameter checking. Object results are mapped to an
 * error when null and boolean results to an error when false. The relay and record-file endpoints
 * return their result as success whatever it is. No state is held beyond the service reference.
 */
package com.garralin.fczx.live.controller;

import cn.hutool.core.map.MapUtil;

import com.garralin.fczx.live.data.srs.SrsRecordSetting;
import com.garralin.fczx.live.thirdapi.srs.SrsRestService;
import com.garralin.ue.common.data.response.BaseResponse;
import com.garralin.ue.common.data.response.ObjectResponse;
import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;
import com.google.common.collect.Sets;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import javax.annotation.Resource;

import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import springfox.documentation.annotations.ApiIgnore;

/**
 * <p>@description : SRS流媒体服务控制器 </p>
 */

@ApiIgnore
@Api(tags = "SRS测试接口")
@RestController
@RequestMapping("/api/srs/v1")
public class SrsTestController {

    /**
     * Only collaborator; every endpoint delegates to it.
     */
    @Resource
    private SrsRestService srsRestService;

    @ApiOperation("获取房间列表")
    @ApiOperationSupport(order = 1)
    @PostMapping(value = "/list/room", produces = "application/json;charset=UTF-8", consumes = "application/json")
    public ResponseEntity<BaseResponse> listRoom() {
        // No filter can be supplied by the caller; an empty map is always passed.
        Object res = srsRestService.listRoom(MapUtil.empty());
        return res == null ? BaseResponse.error("获取房间列表失败") : ObjectResponse.ok(res);
    }

    @ApiOperation("查询推流密钥")
    @ApiOperationSupport(order = 2)
    @GetMapping("/query/secret")
    public ResponseEntity<BaseResponse> querySecret() {
        Object secret = srsRestService.querySecret();
        return secret == null ? BaseResponse.error("查询推流密钥失败") : ObjectResponse.ok(secret);
    }

    @ApiOperation(value = "更新推流密钥", hidden = true)
    @ApiOperationSupport(order = 3)
    @PostMapping("/update/secret")
    public ResponseEntity<BaseResponse> updateSecret(String secret) {
        // secret is forwarded without an emptiness check, so an absent parameter reaches the
        // service as null.
        boolean up = srsRestService.updateSecret(secret);
        return up ? BaseResponse.ok() : BaseResponse.error("更新推流密钥失败");
    }

    @ApiOperation("创建直播频道")
    @ApiOperationSupport(order = 4)
    @PostMapping("/create/channel")
    public ResponseEntity<BaseResponse> createChannel(String deviceSn) {
        // Creates a channel for the given device serial number and returns what the service
        // produced.
        Object secret = srsRestService.createChannel(deviceSn);
        return secret == null ? BaseResponse.error("创建频道失败") : ObjectResponse.ok(secret);
    }

    @ApiOperation("查询录制规则")
    @ApiOperationSupport(order = 5)
    @GetMapping("/reset/globs")
    public ResponseEntity<BaseResponse> queryGlobs() {
        SrsRecordSetting secret = srsRestService.queryGlobs();
        return secret != null ? ObjectResponse.ok(secret) : BaseResponse.error("查询录制规则失败");
    }

    @ApiOperation("重置录制规则")
    @ApiOperationSupport(order = 6)
    @PostMapping("/reset/globs")
    public ResponseEntity<BaseResponse> resetGlobs(String[] globs) {
        // Converting the array to a set drops duplicates, e.g. ["*.flv","*.flv","*.mp4"] becomes
        // {"*.flv","*.mp4"}.
        boolean secret = srsRestService.resetGlobs(Sets.newHashSet(globs));
        return secret ? BaseResponse.ok() : BaseResponse.error("重置录制规则失败");
    }

    @ApiOperation("修改录制状态")
    @ApiOperationSupport(order = 7)
    @PostMapping("/reset/record")
    public ResponseEntity<BaseResponse> resetRecord(boolean all) {
        // all is a primitive boolean, forwarded as the service's scope flag.
        boolean secret = srsRestService.resetRecord(all);
        return secret ? BaseResponse.ok() : BaseResponse.error("修改录制状态失败");
    }

    @ApiOperation("设置回调地址")
    @ApiOperationSupport(order = 8)
    @PostMapping("/reset/hook")
    public ResponseEntity<BaseResponse> resetHook(String url, String opaque, boolean all) {
        // url, opaque and all go straight to the service; a null return becomes the error
        // response.
        Object secret = srsRestService.resetHook(url, opaque, all);
        return secret == null ? BaseResponse.error("设置回调地址失败") : ObjectResponse.ok(secret);
    }

    @ApiOperation("SRS拉流转推")
    @ApiOperationSupport(order = 9)
    @PostMapping("/transform/stream")
    public ResponseEntity<BaseResponse> resetHook(String url, String bizId) {
        boolean secret = srsRestService.pullToPush(url, bizId);
        // A false result is still wrapped as a success payload, so callers must read the returned
        // value.
        return ObjectResponse.ok(secret);
    }

    @ApiOperation("SRS拉流转推")
    @ApiOperationSupport(order = 9)
    @PostMapping("/query/records")
    public ResponseEntity<BaseResponse> queryRecordFile(String stream) {
        // Lists recorded files for the given stream; the result is returned without a null check.
        Object o = srsRestService.queryRecordFile(stream);
        return ObjectResponse.ok(o);
    }

}
