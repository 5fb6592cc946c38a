/*
 * Exposes model endpoints under /api/dji-pri/model/v1, registered only when a DjiPriFlighthubApp
 * bean is present in the Spring context. Each handler gets properties from the inherited
 * obtainPriProperties() and calls SkPriModelService, passing null as the second argument each
 * time.
 */
package com.garralin.fczx.djipri.controller;

import com.garralin.fczx.djipri.DjiPriFlighthubApp;
import com.garralin.fczx.djipri.data.SkModelParam;
import com.garralin.fczx.djipri.services.SkPriModelService;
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
 * 大疆司空私有版模型接口
 */
@Api(tags = "司空模型接口")
@RestController
@ConditionalOnBean(DjiPriFlighthubApp.class)
@RequestMapping("/api/dji-pri/model/v1")
public class SkPriModelController extends SkPriBaseController {

    @Resource
    private SkPriModelService priModelService;

    @Operation(summary = "获取项目模型")
    @ApiOperationSupport(order = 1)
    @GetMapping("/project/waylines")
    public ResponseEntity<BaseResponse> getProjectModels(){
        // The service result is returned unchanged, null included, wrapped in an ok response.
        Object data = priModelService.getProjectModels(obtainPriProperties(), null);
        return ObjectResponse.ok(data);
    }

    @Operation(summary = "提交模型重建")
    @ApiOperationSupport(order = 2)
    @PostMapping("/create")
    public ResponseEntity<BaseResponse> createModel(@RequestBody SkModelParam param){
        // A false result turns into one fixed failure message, so the caller gets no cause.
        boolean flag = priModelService.createModel(obtainPriProperties(), null, param);
        return (flag) ? BaseResponse.ok() : BaseResponse.error("提交模型重建失败");
    }

    @Operation(summary = "获取模型详情")
    @ApiOperationSupport(order = 3)
    @GetMapping("/{modelId}/detail")
    public ResponseEntity<BaseResponse> getModelDetail(@PathVariable String modelId){
        // modelId comes from the path and is forwarded without any check.
        Object data = priModelService.getModelDetail(obtainPriProperties(), null, modelId);
        return ObjectResponse.ok(data);
    }

}
