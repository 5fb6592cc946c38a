/*
 * Exposes flight-task creation, command dispatch, track lookup and detail lookup under
 * /api/djsk/task/v1. Each handler delegates to SkTaskService and passes the value of
 * obtainOrgKey() from SkBaseController first. projectId always arrives as a required query
 * parameter, while taskId, where used, comes from the path, as in
 * /api/djsk/task/v1/{taskId}/detail?projectId=... . Service results are wrapped in
 * ObjectResponse.ok without further checks.
 */
package com.garralin.fczx.djsk.controller;

import com.garralin.fczx.djsk.DjiFlighthubApp;
import com.garralin.fczx.djsk.data.SkTask;
import com.garralin.fczx.djsk.data.SkTaskCmd;
import com.garralin.fczx.djsk.services.SkTaskService;
import com.garralin.ue.common.data.response.BaseResponse;
import com.garralin.ue.common.data.response.ObjectResponse;
import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;

import io.swagger.annotations.Api;
import io.swagger.v3.oas.annotations.Operation;

import javax.annotation.Resource;

import org.springframework.boot.autoconfigure.condition.ConditionalOnBean;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@Api(tags = "司空任务接口")
@RestController
@ConditionalOnBean(DjiFlighthubApp.class)
@RequestMapping("/api/djsk/task/v1")
public class SkTaskController extends SkBaseController {

    @Resource
    private SkTaskService taskService;

    @Operation(summary = "创建飞行任务")
    @ApiOperationSupport(order = 1)
    @PostMapping("/create/flight")
    public ResponseEntity<BaseResponse> createFlightTask(@RequestParam String projectId,
                                                         @RequestBody SkTask param) {
        Object data = taskService.createFlightTask(obtainOrgKey(),projectId,param);
        return ObjectResponse.ok(data);
    }

    @Operation(summary = "任务指令下发")
    @ApiOperationSupport(order = 2)
    @PostMapping("/execute/cmd")
    public ResponseEntity<BaseResponse> executeCommand(@RequestParam String projectId,
                                                       @RequestBody SkTaskCmd param) {
        Object data = taskService.executeCommand(obtainOrgKey(),projectId,param);
        return ObjectResponse.ok(data);
    }

    @Operation(summary = "获取任务轨迹")
    @ApiOperationSupport(order = 3)
    @GetMapping("/{taskId}/track")
    public ResponseEntity<BaseResponse> obtainTaskTrack(@RequestParam String projectId,
                                                        @PathVariable String taskId) {
        Object data = taskService.obtainTaskTrack(obtainOrgKey(),projectId,taskId);
        return ObjectResponse.ok(data);
    }

    @Operation(summary = "获取任务详情")
    @ApiOperationSupport(order = 4)
    @GetMapping("/{taskId}/detail")
    public ResponseEntity<BaseResponse> obtainTaskDetail(@RequestParam String projectId,
                                                         @PathVariable String taskId) {
        Object data = taskService.obtainTaskDetail(obtainOrgKey(),projectId,taskId);
        return ObjectResponse.ok(data);
    }
}
