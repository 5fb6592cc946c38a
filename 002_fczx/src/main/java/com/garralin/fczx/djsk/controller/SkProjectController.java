/*
 * Exposes a REST interface under /api/djsk/project/v1 for organization projects, devices, device
 * topology, files, upload tokens, element deployment and waylines. Every handler takes the value
 * of obtainOrgKey(), inherited from SkBaseController, and passes it first to one SkProjectService
 * method along with the request's path, query or body values. It then wraps whatever that method
 * returns in ObjectResponse.ok. No handler keeps state or inspects the result, so any failure
 * comes only from the service or the base class. Spring registers the controller only when a
 * DjiFlighthubApp bean exists in the context.
 */
package com.garralin.fczx.djsk.controller;

import com.garralin.fczx.djsk.DjiFlighthubApp;
import com.garralin.fczx.djsk.data.SkElement;
import com.garralin.fczx.djsk.data.SkWaylineFile;
import com.garralin.fczx.djsk.services.SkProjectService;
import com.garralin.ue.common.data.page.PageDto;
import com.garralin.ue.common.data.response.BaseResponse;
import com.garralin.ue.common.data.response.ObjectResponse;
import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.v3.oas.annotations.Operation;

import java.util.Map;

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

@Api(tags = "司空项目接口")
@RestController
@ConditionalOnBean(DjiFlighthubApp.class)
@RequestMapping("/api/djsk/project/v1")
public class SkProjectController extends SkBaseController {

    @Resource
    private SkProjectService projectService;

    @Operation(summary = "获取组织项目")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "pageNum", value = "页码", required = true, defaultValue = "1"),
            @ApiImplicitParam(name = "pageSize", value = "分页大小", required = true, defaultValue = "10")
    })
    @ApiOperationSupport(order = 1)
    @GetMapping("/org/projects")
    public ResponseEntity<BaseResponse> getOrgProjects(PageDto param) {
        Object data = projectService.getPageOrgProjects(obtainOrgKey(), param);
        return ObjectResponse.ok(data);
    }

    @Operation(summary = "获取组织设备",description = "将大疆司空2指定组织设备全部获取")
    @ApiOperationSupport(order = 2)
    @GetMapping("/org/devices")
    public ResponseEntity<BaseResponse> getOrganDevices() {
        Object data = projectService.getOrganDevices(obtainOrgKey());
        return ObjectResponse.ok(data);
    }

    @Operation(summary = "获取设备拓扑",description = "将大疆司空2指定组织设备全部获取")
    @ApiOperationSupport(order = 2)
    @GetMapping("/topo/devices")
    public ResponseEntity<BaseResponse> getOrganDeviceTopo(@RequestParam(required = false) String projectId,@RequestParam(required = false) String deviceSn) {
        Object data = projectService.getOrganDeviceTopo(obtainOrgKey(),projectId,deviceSn);
        return ObjectResponse.ok(data);
    }

    @Operation(summary = "获取项目设备")
    @ApiOperationSupport(order = 3)
    @GetMapping("/{projectId}/devices")
    public ResponseEntity<BaseResponse> getProjectDevices(@PathVariable String projectId) {
        Object data = projectService.getProjectDevices(obtainOrgKey(),projectId);
        return ObjectResponse.ok(data);
    }

    @Operation(summary = "获取文件信息")
    @ApiOperationSupport(order = 4)
    @GetMapping("/files/{fileId}")
    public ResponseEntity<BaseResponse> getFile(@PathVariable String fileId) {
        Object data = projectService.getFile(obtainOrgKey(),fileId);
        return ObjectResponse.ok(data);
    }

    @Operation(summary = "获取上传凭证")
    @ApiOperationSupport(order = 5)
    @GetMapping("/{projectId}/token")
    public ResponseEntity<BaseResponse> obtainProjectToken(@PathVariable String projectId) {
        Object data = projectService.obtainProjectToken(obtainOrgKey(),projectId);
        return ObjectResponse.ok(data);
    }

    @Operation(summary = "发布创建信息")
    @ApiOperationSupport(order = 6)
    @PostMapping("/{projectId}/deploy")
    public ResponseEntity<BaseResponse> deployProjectElement(@PathVariable String projectId,
                                                             @RequestBody SkElement params) {
        Object data = projectService.deployProjectElement(obtainOrgKey(),projectId,params);
        return ObjectResponse.ok(data);
    }

    @Operation(summary = "航线上传通知")
    @ApiOperationSupport(order = 7)
    @PostMapping("/{projectId}/wayline")
    public ResponseEntity<BaseResponse> callProjectWayline(@PathVariable String projectId,
                                                           @RequestBody SkWaylineFile file) {
        Object data = projectService.callProjectWayline(obtainOrgKey(),projectId,file);
        return ObjectResponse.ok(data);
    }

    @Operation(summary = "获取项目航线")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "page", value = "页码", required = true),
            @ApiImplicitParam(name = "size", value = "分页大小", required = true)
    })
    @ApiOperationSupport(order = 8,ignoreParameters = "param")
    @GetMapping("/{projectId}/waylines")
    public ResponseEntity<BaseResponse> getProjectWaylines(@PathVariable String projectId,
                                                           @RequestParam Map<String,Object> param) {
        Object data = projectService.getProjectWaylines(obtainOrgKey(),projectId,param);
        return ObjectResponse.ok(data);
    }

    @Operation(summary = "获取设备拓扑")
    @ApiOperationSupport(order = 9)
    @GetMapping("/device/topo")
    public ResponseEntity<BaseResponse> obtainDeviceTopo(@RequestParam String projectId) {
        Object data = projectService.obtainDeviceTopo(obtainOrgKey(),projectId);
        return ObjectResponse.ok(data);
    }

}
