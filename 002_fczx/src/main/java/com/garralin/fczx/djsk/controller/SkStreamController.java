/*
 * Exposes starting, closing and looking up stream converters under /api/djsk/stream/v1. Each
 * handler passes the value of obtainOrgKey(), inherited from SkBaseController, to SkStreamService.
 * Start and lookup wrap the service result in ObjectResponse.ok, while close turns a boolean
 * outcome into either success or an error response.
 */
package com.garralin.fczx.djsk.controller;

import com.garralin.fczx.djsk.DjiFlighthubApp;
import com.garralin.fczx.djsk.data.SkConverter;
import com.garralin.fczx.djsk.services.SkStreamService;
import com.garralin.ue.common.data.response.BaseResponse;
import com.garralin.ue.common.data.response.ObjectResponse;
import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;

import io.swagger.annotations.Api;
import io.swagger.v3.oas.annotations.Operation;

import javax.annotation.Resource;

import org.springframework.boot.autoconfigure.condition.ConditionalOnBean;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@Api(tags = "司空码流转发")
@RestController
@ConditionalOnBean(DjiFlighthubApp.class)
@RequestMapping("/api/djsk/stream/v1")
public class SkStreamController extends SkBaseController {

    @Resource
    private SkStreamService streamService;

    @Operation(summary = "开始码流转发")
    @ApiOperationSupport(order = 1)
    @PostMapping("/converter/start")
    public ResponseEntity<BaseResponse> startConverter(@RequestBody SkConverter param) {
        Object data = streamService.startConverter(obtainOrgKey(),param);
        return ObjectResponse.ok(data);
    }

    @Operation(summary = "关闭码流转发")
    @ApiOperationSupport(order = 2)
    @PostMapping("/converter/close")
    public ResponseEntity<BaseResponse> closeConverter(@RequestParam String convertId) {
        // A false result yields an error response saying that closing the stream forwarding
        // failed. A true result yields a plain ok with no data.
        boolean flag = streamService.closeConverter(obtainOrgKey(),convertId);
        return flag ? BaseResponse.ok() : BaseResponse.error("关闭码流转发失败");
    }

    @Operation(summary = "获取码流转发")
    @ApiOperationSupport(order = 3)
    @GetMapping("/converter")
    public ResponseEntity<BaseResponse> getConverter(@RequestParam String channel) {
        Object data = streamService.getConverter(obtainOrgKey(),channel);
        return ObjectResponse.ok(data);
    }

}
