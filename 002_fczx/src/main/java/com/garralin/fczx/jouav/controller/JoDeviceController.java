/*
 * Relays device queries for hangars, aircraft, live pull addresses, device models, site details
 * and orbit radius to the Jouav platform through one shared handler, and wraps each result in an
 * ObjectResponse. Every endpoint does the same two steps: it turns its inputs into a map, then
 * calls forwardJouavRequest with the matching JouavRestApi constant, that map, and null as the
 * last argument. The only state is the injected handler, so the endpoints need no call order.
 */
package com.garralin.fczx.jouav.controller;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.map.MapUtil;

import com.garralin.fczx.jouav.data.param.JouavDeviceVo;
import com.garralin.fczx.jouav.data.param.JouavModelVo;
import com.garralin.fczx.jouav.enmus.JouavRestApi;
import com.garralin.fczx.jouav.handler.JouavBaseHandler;
import com.garralin.ue.common.data.response.BaseResponse;
import com.garralin.ue.common.data.response.ObjectResponse;
import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;

import io.swagger.annotations.Api;
import io.swagger.v3.oas.annotations.Operation;

import javax.annotation.Resource;

import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * @description 纵横设备代理接口
 */
@Api(tags = "纵横设备接口")
@RestController
@RequestMapping("/api/jouav/device/v1")
public class JoDeviceController {

    /**
     * Single handler shared by every endpoint; the JouavRestApi constant passed first picks the
     * remote operation.
     */
    @Resource
    private JouavBaseHandler jouavHandler;

    /**
     * The names in ignoreParameters are only hidden from the generated docs; if a caller sends
     * uavSn, typeId or uavModelId, Spring still binds them and beanToMap still forwards them.
     */
    @Operation(summary = "获取机库列表")
    @ApiOperationSupport(order = 1, ignoreParameters = {"uavSn", "typeId", "uavModelId"})
    @GetMapping("/site/list")
    public ResponseEntity<BaseResponse> siteList(JouavDeviceVo param) {
        // beanToMap turns the bound object's properties into map entries keyed by property name.
        Object data = jouavHandler.forwardJouavRequest(JouavRestApi.siteList, BeanUtil.beanToMap(param), null);
        return ObjectResponse.ok(data);
    }

    @Operation(summary = "获取飞机列表")
    @ApiOperationSupport(order = 2, ignoreParameters = {"siteSn"})
    @GetMapping("/flight/list")
    public ResponseEntity<BaseResponse> flightList(JouavDeviceVo param) {
        Object data = jouavHandler.forwardJouavRequest(JouavRestApi.flightList, BeanUtil.beanToMap(param), null);
        return ObjectResponse.ok(data);
    }

    @Operation(summary = "机库拉流地址")
    @ApiOperationSupport(order = 3)
    @GetMapping("/site/live")
    public ResponseEntity<BaseResponse> getSitePullUrl(@RequestParam String siteSn) {
        // A single required parameter is wrapped by MapUtil.of into a one-entry map under the same
        // name.
        Object data = jouavHandler.forwardJouavRequest(JouavRestApi.getSitePullUrl, MapUtil.of("siteSn", siteSn), null);
        return ObjectResponse.ok(data);
    }

    @Operation(summary = "飞机拉流地址")
    @ApiOperationSupport(order = 4)
    @GetMapping("/flight/live")
    public ResponseEntity<BaseResponse> getFlightPullUrl(@RequestParam String autopliotSn) {
        // The key is spelled "autopliotSn" in both the request parameter and the map, so renaming
        // only one side changes what is forwarded.
        Object data = jouavHandler.forwardJouavRequest(JouavRestApi.getFlightPullUrl, MapUtil.of("autopliotSn", autopliotSn), null);
        return ObjectResponse.ok(data);
    }

    @Operation(summary = "查询设备型号")
    @ApiOperationSupport(order = 5)
    @GetMapping("/model/info")
    public ResponseEntity<BaseResponse> getModelsByParent(JouavModelVo param) {
        Object data = jouavHandler.forwardJouavRequest(JouavRestApi.getModelsByParent, BeanUtil.beanToMap(param), null);
        return ObjectResponse.ok(data);
    }

    @Operation(summary = "查询站点详情")
    @ApiOperationSupport(order = 6)
    @GetMapping("/site/info")
    public ResponseEntity<BaseResponse> siteInfo(@RequestParam String id) {
        Object data = jouavHandler.forwardJouavRequest(JouavRestApi.siteInfo, MapUtil.of("id", id), null);
        return ObjectResponse.ok(data);
    }

    @Operation(summary = "查询盘旋半径")
    @ApiOperationSupport(order = 7)
    @GetMapping("/orbit/radius")
    public ResponseEntity<BaseResponse> getOrbitRadius(Long uavModelId) {
        // uavModelId has no @RequestParam, so it is optional; when it is omitted, the map still
        // carries the key with a null value.
        Object data = jouavHandler.forwardJouavRequest(JouavRestApi.getOrbitRadius, MapUtil.of("uavModelId", uavModelId), null);
        return ObjectResponse.ok(data);
    }
}
