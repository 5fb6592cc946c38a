/*
 * Provides test endpoints under /api/yunxin/v1 that call YxRestService directly for channels,
 * recorded videos, addresses, stream status and recording settings. Each handler passes at most
 * one request value to one service method and maps a null result to an error with a fixed message;
 * anything else is returned as data. Most calls use the service's _v1 methods and take a channel
 * id (cid); the stream status endpoint uses a _v2 method keyed by device SN instead.
 */
package com.garralin.fczx.live.controller;

import com.garralin.fczx.live.data.yunxin.YxVideoDto;
import com.garralin.fczx.live.thirdapi.yunxin.YxRestService;
import com.garralin.ue.common.data.response.BaseResponse;
import com.garralin.ue.common.data.response.ObjectResponse;
import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.Map;

import javax.annotation.Resource;

import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import springfox.documentation.annotations.ApiIgnore;

@ApiIgnore
@Api(tags = "云信测试接口", hidden = true)
@RestController
@RequestMapping("/api/yunxin/v1")
public class YxTestController {

    @Resource
    private YxRestService yxRestService;


    @ApiOperation("获取频道详情")
    @ApiOperationSupport(order = 1)
    @PostMapping(value = "/channel/state")
    public ResponseEntity<BaseResponse> channelStatus(String cid) {
        // cid binds from a request parameter and may be null; it is passed through unchecked.
        Object res = yxRestService.channelStatus_v1(cid);
        return res == null ? BaseResponse.error("获取频道详情失败") : ObjectResponse.ok(res);
    }


    @ApiOperation("创建直播频道")
    @ApiOperationSupport(order = 2)
    @PostMapping(value = "/create/channel")
    public ResponseEntity<BaseResponse> createChannel(String deviceSn) {
        // Channel creation is keyed by the device SN, not by a cid.
        Object res = yxRestService.createChannel_v1(deviceSn);
        return res == null ? BaseResponse.error("创建频道失败") : ObjectResponse.ok(res);
    }


    @ApiOperation("删除直播频道")
    @ApiOperationSupport(order = 3)
    @PostMapping(value = "/remove/channel")
    public ResponseEntity<BaseResponse> removeChannel(@RequestParam String cid) {
        // cid is a required @RequestParam, so a missing value is rejected by Spring before the
        // service is called.
        Object res = yxRestService.removeChannel_v1(cid);
        return res == null ? BaseResponse.error("删除频道失败") : ObjectResponse.ok(res);
    }


    @ApiOperation(value = "获取频道列表", produces = "application/json;charset=UTF-8", consumes = "application/json")
    @ApiOperationSupport(order = 4)
    @PostMapping(value = "/list/channel", produces = "application/json;charset=UTF-8", consumes = "application/json")
    public ResponseEntity<BaseResponse> listChannel(@RequestBody(required = false) Map<String, Object> param) {
        // The optional JSON body is forwarded whole; it may be null when no body is sent.
        Object res = yxRestService.listChannel_v1(param);
        return res == null ? BaseResponse.error("频道列表失败") : ObjectResponse.ok(res);
    }

    @ApiOperation(value = "录制文件列表", produces = "application/json;charset=UTF-8", consumes = "application/json")
    @ApiOperationSupport(order = 5)
    @PostMapping(value = "/list/video", produces = "application/json;charset=UTF-8", consumes = "application/json")
    public ResponseEntity<BaseResponse> listVideo(@RequestBody(required = false) Map<String, Object> param) {
        // Only the "cid" entry of the body is used; it is cast to String, so a non-string value
        // fails with ClassCastException.
        Object res = yxRestService.getVideoList_v1((String) param.get("cid"));
        return res == null ? BaseResponse.error("获取录制文件列表失败") : ObjectResponse.ok(res);
    }

    @ApiOperation("录制存活时间")
    @ApiOperationSupport(order = 6)
    @PostMapping("/video/lifespan")
    public ResponseEntity<BaseResponse> getVideoLifespan() {
        // Takes no input; whatever the service returns is passed on unchanged.
        Object res = yxRestService.getVideoLifespan_v1();
        return res == null ? BaseResponse.error("查询录制视频存活时间失败") : ObjectResponse.ok(res);
    }

    @ApiOperation("查询视频信息")
    @ApiOperationSupport(order = 7)
    @PostMapping("/video/info")
    public ResponseEntity<BaseResponse> getVideoInfo(@RequestBody Map<String, Object> param) {
        // Only "vid" is read from the body and cast to String; the service result is typed as
        // YxVideoDto rather than Object.
        YxVideoDto res = yxRestService.getVideoInfo_v1((String) param.get("vid"));
        return res == null ? BaseResponse.error("查询视频文件信息失败") : ObjectResponse.ok(res);
    }


    @ApiOperation("重新获取地址")
    @ApiOperationSupport(order = 8)
    @PostMapping("/address/again")
    public ResponseEntity<BaseResponse> againAddress(String cid) {
        // The cid is forwarded unchecked; a null service result becomes an error response.
        Object res = yxRestService.againAddress_v1(cid);
        return res == null ? BaseResponse.error("重新获取地址失败") : ObjectResponse.ok(res);
    }


    @ApiOperation("查询推流状态")
    @ApiOperationSupport(order = 9)
    @PostMapping("/stream/status")
    public ResponseEntity<BaseResponse> statusStream(String deviceSn) {
        // Uses the _v2 service method and passes the device SN, while the other lookups here pass
        // a cid.
        Object res = yxRestService.statusStream_v2(deviceSn);
        return res == null ? BaseResponse.error("查询推流状态失败") : ObjectResponse.ok(res);
    }

    @ApiOperation("查询录制设置")
    @ApiOperationSupport(order = 10)
    @GetMapping("/record/config")
    public ResponseEntity<BaseResponse> queryConfig(String cid) {
        // This is the only GET endpoint in this controller; cid comes from the query string.
        Object res = yxRestService.queryConfig_v1(cid);
        return res == null ? BaseResponse.error("查询录制设置失败") : ObjectResponse.ok(res);
    }
}
