/*
 * Exposes REST endpoints under /api/dji-pri/task/v1 for creating flight tasks, changing a task's
 * status, and reading task details, task lists, media, tracks and object storage file addresses.
 * Each handler gets the properties from obtainPriProperties in the parent controller and passes
 * them, together with the request data, to SkPriTaskService. The status update returns an ok or
 * error BaseResponse, and the other handlers wrap the service result in ObjectResponse.ok. Spring
 * registers the controller only when a DjiPriFlighthubApp bean exists, so without that bean these
 * routes do not exist.
 */
package com.garralin.fczx.djipri.controller;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.util.ObjectUtil;

import com.garralin.fczx.djipri.DjiPriFlighthubApp;
import com.garralin.fczx.djipri.data.SkPriTaskParam;
import com.garralin.fczx.djipri.services.SkPriTaskService;
import com.garralin.ue.common.data.response.BaseResponse;
import com.garralin.ue.common.data.response.ObjectResponse;
import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.v3.oas.annotations.Operation;

import java.util.Arrays;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.boot.autoconfigure.condition.ConditionalOnBean;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@Api(tags = "司空任务接口")
@RestController
@ConditionalOnBean(DjiPriFlighthubApp.class)
@RequestMapping("/api/dji-pri/task/v1")
public class SkPriTaskController extends SkPriBaseController {

    /**
     * This is the only collaborator; every handler below delegates to it and keeps no state of its
     * own.
     */
    @Resource
    private SkPriTaskService priTaskService;

    @Operation(summary = "创建飞行任务")
    @ApiOperationSupport(order = 1)
    @PostMapping("/create")
    public ResponseEntity<BaseResponse> createFlightTask(@RequestBody SkPriTaskParam param) {
        // Create is the one handler that passes no null second argument: the service receives only
        // the properties and the request body.
        Object data = priTaskService.createFlightTask(obtainPriProperties(), param);
        return ObjectResponse.ok(data);
    }

    @Operation(summary = "更新任务状态")
    @ApiOperationSupport(order = 2)
    @PutMapping("/{taskId}/status")
    public ResponseEntity<BaseResponse> updateTaskStatus(@PathVariable String taskId, @RequestParam String status) {
        // The boolean chooses the response: true gives BaseResponse.ok(), and false gives an error
        // with the failed-update message, for example when PUT /abc/status?status=x is reported as
        // false.
        boolean flag = priTaskService.updateTaskStatus(obtainPriProperties(),null,taskId, status);
        return flag ? BaseResponse.ok() : BaseResponse.error("更新任务状态失败");
    }

    @Operation(summary = "获取任务详情")
    @ApiOperationSupport(order = 3)
    @GetMapping("/{taskId}/detail")
    public ResponseEntity<BaseResponse> obtainTaskDetail(@PathVariable String taskId) {
        Object data = priTaskService.obtainTaskDetail(obtainPriProperties(),null,taskId);
        return ObjectResponse.ok(data);
    }

    @Operation(summary = "获取任务列表")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "sn", value = "设备SN", required = true),
            @ApiImplicitParam(name = "name", value = "任务名称"),
            @ApiImplicitParam(name = "beginAt", value = "任务开始时间戳", required = true, dataTypeClass = Long.class),
            @ApiImplicitParam(name = "endAt", value = "任务结束时间戳", required = true, dataTypeClass = Long.class),
            @ApiImplicitParam(name = "taskType", value = "任务类型"),
            @ApiImplicitParam(name = "status", value = "任务状态数组")
    })
    @ApiOperationSupport(order = 4, ignoreParameters = {"param"})
    @GetMapping("/list")
    public ResponseEntity<BaseResponse> obtainTaskList(@RequestParam Map<String, Object> param, Long beginAt, Long endAt, String[] status) {
        // The raw map already holds beginAt and endAt as query strings. These puts replace them
        // with the Long values Spring converted, or with null when a parameter is absent.
        param.put("beginAt", beginAt);
        param.put("endAt", endAt);
        // Repeated parameters such as ?status=a&status=b bind to the array, but the map keeps only
        // the first value, so the full list replaces it. A missing or empty array leaves the map
        // as bound.
        if (ObjectUtil.isNotEmpty(status)) {
            param.put("status", Arrays.asList(status));
        }
        // With both flags true, beanToMap renames keys to underscore case and drops null entries.
        // For example, {sn=X, beginAt=1700, endAt=null, taskType=t} becomes {sn=X, begin_at=1700,
        // task_type=t} before it reaches the service.
        Object data = priTaskService.obtainTaskList(obtainPriProperties(),null,BeanUtil.beanToMap(param, true, true));
        return ObjectResponse.ok(data);
    }

    @Operation(summary = "获取任务资源")
    @ApiOperationSupport(order = 5)
    @GetMapping("/{taskId}/media")
    public ResponseEntity<BaseResponse> obtainTaskFiles(@PathVariable String taskId) {
        // The task id from the path is forwarded unchanged, with null as the second argument, as
        // in the other read handlers.
        Object data = priTaskService.obtainTaskFiles(obtainPriProperties(),null,taskId);
        return ObjectResponse.ok(data);
    }

    @Operation(summary = "获取任务轨迹")
    @ApiOperationSupport(order = 6)
    @GetMapping("/{taskId}/track")
    public ResponseEntity<BaseResponse> obtainTaskTrack(@PathVariable String taskId) {
        // Same call pattern as the media lookup; only the service method differs.
        Object data = priTaskService.obtainTaskTrack(obtainPriProperties(),null,taskId);
        return ObjectResponse.ok(data);
    }


    @Operation(summary = "获取文件地址")
    @ApiOperationSupport(order = 7)
    @GetMapping("/obs/url")
    public ResponseEntity<BaseResponse> obtainObsFile(@RequestParam String objectKey) {
        // objectKey is a required query parameter, so a request without it is rejected before this
        // line runs.
        Object data = priTaskService.obtainObsFile(obtainPriProperties(),null,objectKey);
        return ObjectResponse.ok(data);
    }

}
