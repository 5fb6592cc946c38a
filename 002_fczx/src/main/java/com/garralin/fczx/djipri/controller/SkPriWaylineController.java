/*
 * Exposes REST endpoints under /api/dji-pri/wayline/v1 for reporting an uploaded wayline file,
 * listing project waylines and reading one wayline's detail. Each handler takes the properties
 * from obtainPriProperties in the parent controller, calls SkPriWaylineService and wraps the
 * returned object in ObjectResponse.ok. Spring registers the class only when a DjiPriFlighthubApp
 * bean exists.
 */
package com.garralin.fczx.djipri.controller;

import com.garralin.fczx.djipri.DjiPriFlighthubApp;
import com.garralin.fczx.djipri.services.SkPriWaylineService;
import com.garralin.fczx.djsk.data.SkWaylineFile;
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
import org.springframework.web.bind.annotation.RestController;

/**
 * 司空航线接口
 *
 */
@Api(tags = "司空航线接口")
@RestController
@ConditionalOnBean(DjiPriFlighthubApp.class)
@RequestMapping("/api/dji-pri/wayline/v1")
public class SkPriWaylineController extends SkPriBaseController {

    /**
     * All three handlers delegate to this one service; the controller holds no other state.
     */
    @Resource
    private SkPriWaylineService priWaylineService;

    @Operation(summary = "航线上传通知")
    @ApiOperationSupport(order = 1)
    @PostMapping("/upload/notice")
    public ResponseEntity<BaseResponse> callProjectWayline(@RequestBody SkWaylineFile param) {
        // The posted SkWaylineFile is forwarded unchanged, with null as the second argument, as in
        // every handler here.
        Object data = priWaylineService.callProjectWayline(obtainPriProperties(),null,param);
        return ObjectResponse.ok(data);
    }

    @Operation(summary = "项目航线列表")
    @ApiOperationSupport(order = 2)
    @GetMapping("/project/waylines")
    public ResponseEntity<BaseResponse> getProjectWaylines() {
        // Takes no request input, so the result depends only on the properties from the parent
        // controller.
        Object data = priWaylineService.getProjectWaylines(obtainPriProperties(),null);
        return ObjectResponse.ok(data);
    }

    @Operation(summary = "获取航线详情")
    @ApiOperationSupport(order = 3)
    @GetMapping("/{waylineId}/detail")
    public ResponseEntity<BaseResponse> getWaylineDetail(@PathVariable String waylineId) {
        // The path segment is passed through as the wayline id with no format check here.
        Object data = priWaylineService.getWaylineDetail(obtainPriProperties(),null,waylineId);
        return ObjectResponse.ok(data);
    }

}
