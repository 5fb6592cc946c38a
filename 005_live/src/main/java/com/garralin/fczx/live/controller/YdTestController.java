/*
 * Provides test endpoints under /api/yidong/v1 that pass channel operations straight to
 * YdRestService: status, pull and push addresses, create, remove and list. Each handler forwards
 * one request value to the matching service method and turns a null result into an error with a
 * fixed message; any other result is returned unchanged as data. The endpoints do no validation of
 * their own.
 */
package com.garralin.fczx.live.controller;

import com.garralin.fczx.live.thirdapi.yidong.YdRestService;
import com.garralin.ue.common.data.response.BaseResponse;
import com.garralin.ue.common.data.response.ObjectResponse;
import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.Map;

import javax.annotation.Resource;

import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import springfox.documentation.annotations.ApiIgnore;

@ApiIgnore
@Api(tags = "移动测试接口", hidden = true)
@RestController
@RequestMapping("/api/yidong/v1")
public class YdTestController {

    /**
     * This is the only dependency; every endpoint is a thin pass-through to it.
     */
    @Resource
    private YdRestService ydRestService;


    @ApiOperation("获取频道详情")
    @ApiOperationSupport(order = 1)
    @PostMapping(value = "/channel/state")
    public ResponseEntity<BaseResponse> channelStatus(String cid) {
        // A null result from the service is the only failure signal checked; any non-null object
        // counts as success.
        Object res = ydRestService.channelStatus(cid);
        return res == null ? BaseResponse.error("获取频道详情失败") : ObjectResponse.ok(res);
    }


    @ApiOperation("获取拉流地址")
    @ApiOperationSupport(order = 2)
    @PostMapping(value = "/channel/pull")
    public ResponseEntity<BaseResponse> channelPull(String cid) {
        Object res = ydRestService.getPullAddress(cid);
        return res == null ? BaseResponse.error("获取频道拉流地址失败") : ObjectResponse.ok(res);
    }


    @ApiOperation("获取推流地址")
    @ApiOperationSupport(order = 3)
    @PostMapping(value = "/channel/push")
    public ResponseEntity<BaseResponse> channelPush(String cid) {
        Object res = ydRestService.getPushAddress(cid);
        return res == null ? BaseResponse.error("获取频道推流地址失败") : ObjectResponse.ok(res);
    }


    @ApiOperation("创建直播频道")
    @ApiOperationSupport(order = 4)
    @PostMapping(value = "/create/channel")
    public ResponseEntity<BaseResponse> createChannel(String deviceSn) {
        // Only the device SN comes from the request; the second argument is always the literal 0.
        Object res = ydRestService.createChannel(deviceSn, 0);
        return res == null ? BaseResponse.error("创建频道失败") : ObjectResponse.ok(res);
    }


    @ApiOperation("删除直播频道")
    @ApiOperationSupport(order = 5)
    @PostMapping(value = "/remove/channel")
    public ResponseEntity<BaseResponse> removeChannel(@RequestParam String cid) {
        // Unlike the other cid endpoints, cid is declared @RequestParam here, so a request without
        // it is rejected by Spring before this method runs.
        Object res = ydRestService.removeChannel(cid);
        return res == null ? BaseResponse.error("删除频道失败") : ObjectResponse.ok(res);
    }


    @ApiOperation("获取频道列表")
    @ApiOperationSupport(order = 6)
    @PostMapping(value = "/list/channel", produces = "application/json;charset=UTF-8", consumes = "application/json")
    public ResponseEntity<BaseResponse> listChannel(@RequestBody(required = false) Map<String, Object> param) {
        // The body is optional, so param can be null and is passed to the service as is.
        Object res = ydRestService.listChannel(param);
        return res == null ? BaseResponse.error("频道列表失败") : ObjectResponse.ok(res);
    }
}
