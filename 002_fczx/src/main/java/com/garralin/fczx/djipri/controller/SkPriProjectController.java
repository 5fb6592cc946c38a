/*
 * Read-only project endpoints under /api/dji-pri/project/v1, registered only when a
 * DjiPriFlighthubApp bean exists. Each handler gets properties from the inherited
 * obtainPriProperties() and delegates to SkPriProjectService, returning its result in an ok
 * response. None of these handlers turns a service result into an error.
 */
package com.garralin.fczx.djipri.controller;

import com.garralin.fczx.djipri.DjiPriFlighthubApp;
import com.garralin.fczx.djipri.data.SkOrgDevice;
import com.garralin.fczx.djipri.services.SkPriProjectService;
import com.garralin.fczx.djsk.data.SkPageData;
import com.garralin.ue.common.data.page.PageDto;
import com.garralin.ue.common.data.response.BaseResponse;
import com.garralin.ue.common.data.response.ObjectResponse;
import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.v3.oas.annotations.Operation;

import java.util.Collections;

import javax.annotation.Resource;

import org.springframework.boot.autoconfigure.condition.ConditionalOnBean;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 大疆司空私有版项目接口
 */
@Api(tags = "司空项目接口")
@RestController
@ConditionalOnBean(DjiPriFlighthubApp.class)
@RequestMapping("/api/dji-pri/project/v1")
public class SkPriProjectController extends SkPriBaseController {

    @Resource
    private SkPriProjectService priProjectService;

    /**
     * Spring binds pageNum, pageSize and usage from the query string into the PageDto. These
     * annotations only document the fields, and per that documentation usage=simple turns paging
     * off.
     */
    @ApiImplicitParams({
            @ApiImplicitParam(name = "pageNum", value = "页码", required = true, example = "1"),
            @ApiImplicitParam(name = "pageSize", value = "分页大小", required = true, example = "10"),
            @ApiImplicitParam(name = "usage", value = "simple : 不启用分页", required = true, example = "simple")
    })
    @Operation(summary = "获取组织项目")
    @ApiOperationSupport(order = 1)
    @GetMapping("/org/projects")
    public ResponseEntity<BaseResponse> getOrgProjects(PageDto param){
        Object data = priProjectService.getPageOrgProjects(obtainPriProperties(), param);
        return ObjectResponse.ok(data);
    }

    @Operation(summary = "获取组织设备", description = "将大疆司空2指定组织设备全部获取")
    @ApiOperationSupport(order = 2)
    @GetMapping("/org/devices")
    public ResponseEntity<BaseResponse> getOrganDevices(){
        SkPageData<SkOrgDevice> data = priProjectService.getOrganDevices(obtainPriProperties());
        // Only the page's list is returned, so paging metadata is dropped. A null page becomes an
        // empty list, so callers always receive an array.
        return ObjectResponse.ok((data != null) ? data.getList() : Collections.emptyList());
    }

    @Operation(summary = "获取项目设备")
    @ApiOperationSupport(order = 3)
    @GetMapping("/devices")
    public ResponseEntity<BaseResponse> getProjectDevices(){
        // null is passed as the second argument, as in the other project-scoped calls of these
        // controllers.
        Object data = priProjectService.getProjectDevices(obtainPriProperties(), null);
        return ObjectResponse.ok(data);
    }

    @Operation(summary = "获取上传凭证")
    @ApiOperationSupport(order = 5)
    @GetMapping("/token")
    public ResponseEntity<BaseResponse> obtainProjectToken(){
        // The upload credential object from the service is returned unchanged.
        Object data = priProjectService.obtainProjectToken(obtainPriProperties(), null);
        return ObjectResponse.ok(data);
    }


}
