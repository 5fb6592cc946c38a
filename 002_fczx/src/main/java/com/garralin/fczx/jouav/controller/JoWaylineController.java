/*
 * Relays Jouav route and plan operations through the shared handler and wraps each result in an
 * ObjectResponse. These cover route generation, saving, listing, showing and deleting plans, mean
 * elevation, flight-record lists and files, and ground-resolution and lateral-spacing
 * calculations. The GET endpoints and the delete endpoint pass their inputs as the second argument
 * of forwardJouavRequest and null as the last. The POST endpoints that read a request body pass an
 * empty map second and the body last. The controller holds no state, so the endpoints are
 * independent.
 */
package com.garralin.fczx.jouav.controller;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.map.MapUtil;

import com.garralin.fczx.jouav.data.param.JouavElevationDto;
import com.garralin.fczx.jouav.data.param.JouavMissionDto;
import com.garralin.fczx.jouav.data.param.JouavPlanVo;
import com.garralin.fczx.jouav.data.param.JouavRecordVo;
import com.garralin.fczx.jouav.data.param.JouavRouteDto;
import com.garralin.fczx.jouav.enmus.JouavRestApi;
import com.garralin.fczx.jouav.handler.JouavBaseHandler;
import com.garralin.ue.common.data.response.BaseResponse;
import com.garralin.ue.common.data.response.ObjectResponse;
import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;

import io.swagger.annotations.Api;
import io.swagger.v3.oas.annotations.Operation;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * @description 纵横航线控制器
 */
@Api(tags = "纵横航线接口")
@RestController
@RequestMapping("/api/jouav/wayline/v1")
public class JoWaylineController {

    @Resource
    private JouavBaseHandler jouavHandler;

    @Operation(summary = "生成纵横航线")
    @ApiOperationSupport(order = 1)
    @PostMapping("/generate/route")
    public ResponseEntity<BaseResponse> generatingRoute(@RequestBody JouavRouteDto param) {
        // MapUtil.empty() fills the second argument, while the route DTO, converted by beanToMap,
        // travels as the last argument.
        Object data = jouavHandler.forwardJouavRequest(JouavRestApi.generatingRoute, MapUtil.empty(), BeanUtil.beanToMap(param));
        return ObjectResponse.ok(data);
    }

    @Operation(summary = "保存任务计划", description = "保存/更新任务计划")
    @ApiOperationSupport(order = 2)
    @PostMapping("/replace/plan")
    public ResponseEntity<BaseResponse> saveOrUpdatePlan(@RequestBody JouavMissionDto param) {
        // Save and update share one endpoint and one remote operation; the contents of the DTO
        // alone distinguish them.
        Object data = jouavHandler.forwardJouavRequest(JouavRestApi.saveOrUpdatePlan, MapUtil.empty(), BeanUtil.beanToMap(param));
        return ObjectResponse.ok(data);
    }

    /**
     * These names are only hidden from the docs; Spring still binds and forwards them if a caller
     * sends them.
     */
    @Operation(summary = "获取计划列表")
    @ApiOperationSupport(order = 3, ignoreParameters = {
            "queryEndAt", "queryStartAt", "sortByDesc", "planNo",
    })
    @GetMapping("/plan/list")
    public ResponseEntity<BaseResponse> planList(JouavPlanVo param) {
        Object data = jouavHandler.forwardJouavRequest(JouavRestApi.planList, BeanUtil.beanToMap(param), null);
        return ObjectResponse.ok(data);
    }

    @Operation(summary = "获取计划详情")
    @ApiOperationSupport(order = 4)
    @GetMapping("/plan/info")
    public ResponseEntity<BaseResponse> planInfo(@RequestParam String planNo) {
        Object data = jouavHandler.forwardJouavRequest(JouavRestApi.planInfo, MapUtil.of("planNo", planNo), null);
        return ObjectResponse.ok(data);
    }

    @Operation(summary = "计算平均高程")
    @ApiOperationSupport(order = 5)
    @PostMapping("/mean/elevation")
    public ResponseEntity<BaseResponse> getMeanElevation(@RequestBody JouavElevationDto param) {
        // Unlike route and plan, the DTO object itself is passed last rather than a map built by
        // beanToMap.
        Object data = jouavHandler.forwardJouavRequest(JouavRestApi.getMeanElevation, MapUtil.empty(), param);
        return ObjectResponse.ok(data);
    }

    /**
     * The record list reuses JouavPlanVo and hides its plan-only fields from the docs; it forwards
     * to the getRecords operation, not planList.
     */
    @Operation(summary = "获取架次列表")
    @ApiOperationSupport(order = 6, ignoreParameters = {"categoryId", "planTargetIds", "uavType", "planName"})
    @GetMapping("/record/list")
    public ResponseEntity<BaseResponse> getRecordSimpleDataListByPlanNo(JouavPlanVo param) {
        Object data = jouavHandler.forwardJouavRequest(JouavRestApi.getRecords, BeanUtil.beanToMap(param), null);
        return ObjectResponse.ok(data);
    }

    @Operation(summary = "获取架次文件", description = "获取录像")
    @ApiOperationSupport(order = 7)
    @GetMapping("/record/files")
    public ResponseEntity<BaseResponse> getRecordFiles(JouavRecordVo param) {
        Object data = jouavHandler.forwardJouavRequest(JouavRestApi.getRecordFiles, BeanUtil.beanToMap(param), null);
        return ObjectResponse.ok(data);
    }

    @Operation(summary = "算地面分辨率")
    @ApiOperationSupport(order = 8)
    @GetMapping("/calculate/gsd")
    public ResponseEntity<BaseResponse> calculateGsd(@RequestParam Double relativeHeight,
                                                     @RequestParam Double viewAngle) {
        // Both inputs are required and keep their request names as keys; for example,
        // relativeHeight=100 and viewAngle=60 are forwarded as entries relativeHeight=100.0 and
        // viewAngle=60.0.
        Map<String, Object> param = new HashMap<>();
        param.put("relativeHeight", relativeHeight);
        param.put("viewAngle", viewAngle);
        // 算地面分辨率
        Object data = jouavHandler.forwardJouavRequest(JouavRestApi.calculateGsd, param, null);
        return ObjectResponse.ok(data);
    }

    @Operation(summary = "算地旁向间隔")
    @ApiOperationSupport(order = 9)
    @GetMapping("/calculate/space")
    public ResponseEntity<BaseResponse> calculateWeftSpacing(Float overlapRatio,
                                                             Double relativeHeight,
                                                             Double viewAngle) {
        // The request name overlapRatio is forwarded under the key lateralOverlapRatio. All three
        // inputs are optional, and HashMap accepts nulls, so omitting viewAngle forwards
        // viewAngle=null.
        Map<String, Object> param = new HashMap<>();
        // 横向重叠率
        param.put("lateralOverlapRatio", overlapRatio);
        param.put("relativeHeight", relativeHeight);
        param.put("viewAngle", viewAngle);
        // 算旁向间隔
        Object data = jouavHandler.forwardJouavRequest(JouavRestApi.calculateWeftSpacing, param, null);
        return ObjectResponse.ok(data);
    }

    @Operation(summary = "删除计划任务")
    @ApiOperationSupport(order = 10)
    @PostMapping("/plan/{planNo}")
    public ResponseEntity<BaseResponse> deletePlan(@PathVariable String planNo) {
        // Deletion is a POST that takes planNo from the path and forwards it like the GET lookups,
        // as a one-entry map with null last.
        Object data = jouavHandler.forwardJouavRequest(JouavRestApi.deletePlan, MapUtil.of("planNo", planNo), null);
        return ObjectResponse.ok(data);
    }
}
