/*
 * Live-streaming endpoints under /api/dji-pri/live/v1 that start a device's stream and manage
 * stream converters: create, list, start or stop, and delete. They are registered only when a
 * DjiPriFlighthubApp bean exists. Each handler passes the inherited obtainPriProperties() and the
 * request data to SkPriLiveService. Start, create and list return the service's object as is,
 * while switch and delete map a boolean to ok or a fixed error message.
 */
package com.garralin.fczx.djipri.controller;

import com.garralin.fczx.djipri.DjiPriFlighthubApp;
import com.garralin.fczx.djipri.data.SkPriConverter;
import com.garralin.fczx.djipri.data.SkSwitchConverter;
import com.garralin.fczx.djipri.services.SkPriLiveService;
import com.garralin.fczx.djsk.data.SkDeviceCamera;
import com.garralin.ue.common.data.response.BaseResponse;
import com.garralin.ue.common.data.response.ObjectResponse;
import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;

import io.swagger.annotations.Api;
import io.swagger.v3.oas.annotations.Operation;

import javax.annotation.Resource;

import org.springframework.boot.autoconfigure.condition.ConditionalOnBean;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@Api(tags = "司空直播接口")
@RestController
@ConditionalOnBean(DjiPriFlighthubApp.class)
@RequestMapping("/api/dji-pri/live/v1")
public class SkPriStreamController extends SkPriBaseController {

    @Resource
    private SkPriLiveService priLiveService;

    @Operation(summary = "开启直播推流")
    @ApiOperationSupport(order = 1, ignoreParameters = {"lensType", "cameraPosition"})
    @PostMapping("/start")
    public ResponseEntity<BaseResponse> startLive(@RequestBody SkDeviceCamera param){
        Object data = priLiveService.startLive(obtainPriProperties(), param);
        return ObjectResponse.ok(data);
    }

    @Operation(summary = "开始码流转发")
    @ApiOperationSupport(order = 2)
    @PostMapping("/converter/create")
    public ResponseEntity<BaseResponse> createConverter(@RequestBody SkPriConverter param){
        // The converter definition is forwarded untouched and the created converter data is
        // returned.
        Object data = priLiveService.createConverter(obtainPriProperties(), param);
        return ObjectResponse.ok(data);
    }

    @Operation(summary = "启停码流转发")
    @ApiOperationSupport(order = 3)
    @PutMapping("/{convertId}/switch")
    public ResponseEntity<BaseResponse> switchConverter(@PathVariable String convertId, @RequestBody SkSwitchConverter param){
        // The path id overwrites any convertId in the body, so PUT /abc/switch always acts on
        // converter abc whatever the body says.
        param.setConvertId(convertId);
        boolean flag = priLiveService.switchConverter(obtainPriProperties(), param);
        return (flag) ? BaseResponse.ok() : BaseResponse.error("启停码流转发失败");
    }

    @Operation(summary = "获取转发列表")
    @ApiOperationSupport(order = 4)
    @GetMapping("/converter")
    public ResponseEntity<BaseResponse> getConverter(){
        // The list comes straight from the service with no filtering or paging at this layer.
        Object data = priLiveService.getConverter(obtainPriProperties());
        return ObjectResponse.ok(data);
    }

    @Operation(summary = "删除码流转发")
    @ApiOperationSupport(order = 5)
    @DeleteMapping("/{convertId}")
    public ResponseEntity<BaseResponse> deleteConverter(@PathVariable String convertId){
        // The path convertId is the only input. A false result gives a fixed message and no cause.
        boolean flag = priLiveService.deleteConverter(obtainPriProperties(), convertId);
        return (flag) ? BaseResponse.ok() : BaseResponse.error("删除码流转发失败");
    }


}
