/*
 * Drives the Jouav access lifecycle and mission flow: it registers or removes platform
 * credentials, subscribes to and receives mission notices, syncs devices and plans, binds hangars
 * to aircraft, fetches live streams, converts plans and issues tokens. Endpoints that take inputs
 * check them first and return an error before reaching the service. Everything else goes to
 * JoFlightService. A boolean result becomes BaseResponse.ok() or an error with a fixed message,
 * and the OpRes result of plan conversion supplies its own error text.
 */
package com.garralin.fczx.jouav.controller;

import cn.hutool.core.map.MapUtil;
import cn.hutool.core.util.ObjectUtil;
import cn.hutool.json.JSONObject;

import com.garralin.fczx.jouav.data.JouavMissionNotice;
import com.garralin.fczx.jouav.data.JouavMissionSub;
import com.garralin.fczx.jouav.data.JouavToken;
import com.garralin.fczx.jouav.data.property.JouavProperties;
import com.garralin.fczx.jouav.service.JoFlightService;
import com.garralin.ue.common.data.response.BaseResponse;
import com.garralin.ue.common.data.response.ObjectResponse;
import com.garralin.ue.common.data.response.OpRes;
import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.v3.oas.annotations.Operation;

import java.util.Arrays;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * @description 纵横接入服务
 */
@Api(tags = "纵横接入服务")
@RestController
@RequestMapping("/api/jouav/flighthub/v1")
public class JoFlightController {

    private static final Logger log = LoggerFactory.getLogger(JoFlightController.class);

    /**
     * All work is delegated to this service; the controller keeps no state of its own.
     */
    @Resource
    private JoFlightService flightService;

    /**
     * forceAccess has no annotation, so Spring binds it as an optional request parameter, and a
     * missing value becomes false.
     */
    @Operation(summary = "接入纵横平台")
    @ApiOperationSupport(order = 1)
    @PostMapping("/access/platform")
    public ResponseEntity<BaseResponse> accessPlatform(@RequestBody JouavProperties config, boolean forceAccess) {
        // 校验参数
        if(!ObjectUtil.isAllNotEmpty(config.getName(),
                config.getServerUrl(), config.getPassword(),
                config.getUsername())) {
            // isAllNotEmpty rejects a null or "" value among name, serverUrl, password and
            // username, but a string of only spaces still passes.
            return BaseResponse.error("参数不能为空");
        }
        boolean flag = flightService.accessPlatform(config, forceAccess);
        return flag ? BaseResponse.ok() : BaseResponse.error("接入纵横平台失败");
    }

    @Operation(summary = "移除接入信息")
    @ApiOperationSupport(order = 2)
    @PostMapping("/release/platform")
    public ResponseEntity<BaseResponse> releasePlatform(@RequestParam String name) {
        // 校验参数
        if(ObjectUtil.isEmpty(name)) {
            // Only null or "" is rejected here; the service decides what happens to a name that
            // was never registered.
            return BaseResponse.error("参数不能为空");
        }
        boolean flag = flightService.releasePlatform(name);
        return flag ? BaseResponse.ok() : BaseResponse.error("移除接入信息失败");
    }

    @Operation(summary = "订阅任务通知")
    @ApiOperationSupport(order = 3)
    @PostMapping("/subscribe/mission")
    public ResponseEntity<BaseResponse> subscribeMission(@RequestBody JouavMissionSub param) {
        // 校验参数
        if(!ObjectUtil.isAllNotEmpty(param.getCall(), param.getWorkspaceId())) {
            // A subscription needs both call and workspaceId; any other field may be empty.
            return BaseResponse.error("参数不能为空");
        }
        boolean flag = flightService.subscribeMission(param);
        return flag ? BaseResponse.ok() : BaseResponse.error("订阅任务通知失败");
    }

    @Operation(summary = "取消任务通知")
    @ApiOperationSupport(order = 4)
    @PostMapping("/unsubscribe/mission")
    public ResponseEntity<BaseResponse> unsubscribeMission(@RequestParam String id) {
        // 校验参数
        if(ObjectUtil.isEmpty(id)) {
            return BaseResponse.error("参数不能为空");
        }
        boolean flag = flightService.unsubscribeMission(id);
        return flag ? BaseResponse.ok() : BaseResponse.error("移除订阅通知失败");
    }

    @Operation(summary = "同步纵横设备",
            description = "将纵横无人机管控平台指定账号下的设备全部获取并同步至蜂巢")
    @ApiOperationSupport(order = 5)
    @PostMapping("/sync/devices")
    public ResponseEntity<BaseResponse> syncAccountDevices() {
        // Takes no arguments, so the account that is synced comes entirely from the service side;
        // the same holds for plan sync below.
        boolean flag = flightService.syncAccountDevices();
        return flag ? BaseResponse.ok() : BaseResponse.error("同步设备列表失败");
    }

    @Operation(summary = "同步纵横计划",
            description = "将纵横无人机管控平台指定账号下的飞行计划全部获取并同步至蜂巢")
    @ApiOperationSupport(order = 5)
    @PostMapping("/sync/plans")
    public ResponseEntity<BaseResponse> syncAccountPlans() {
        boolean flag = flightService.syncAccountPlans();
        return flag ? BaseResponse.ok() : BaseResponse.error("同步纵横计划");
    }

    @Operation(summary = "机库飞机绑定",
            description = "将纵横无人机机库与飞机进行关联绑定")
    @ApiImplicitParams({
            // siteSn comes from the URL path and pilotSn from the query string, and both are
            // required.
            @ApiImplicitParam(name = "siteSn", value = "机场SN", paramType = "path", required = true),
            @ApiImplicitParam(name = "pilotSn", value = "飞机SN", paramType = "query", required = true),
    })
    @ApiOperationSupport(order = 6)
    @PostMapping("/{siteSn}/bind")
    public ResponseEntity<BaseResponse> bindSiteWithAir(@PathVariable String siteSn,
                                                        @RequestParam String pilotSn) {
        boolean flag = flightService.bindSiteWithAir(siteSn, pilotSn);
        return flag ? BaseResponse.ok() : BaseResponse.error("机库飞机绑定失败");
    }

    @Operation(summary = "获取设备直播")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "sn", value = "机场SN", paramType = "query", required = true),
            @ApiImplicitParam(name = "type", value = "设备类型 0-飞机 3-机库", paramType = "query", required = true),
    })
    @ApiOperationSupport(order = 7)
    @PostMapping("/device/live")
    public ResponseEntity<BaseResponse> obtainDeviceLive(@RequestParam String sn,
                                                         @RequestParam Integer type) {
        // Only type 0 (aircraft) or 3 (hangar) is accepted; for example, type=1 returns "参数不合法"
        // without calling the service, and a missing type is rejected earlier by Spring because
        // @RequestParam is required by default.
        if(!ObjectUtil.contains(Arrays.asList(0, 3), type)) {
            return BaseResponse.error("参数不合法");
        }
        // 获取直播流信息
        Object data = flightService.obtainDeviceLive(sn, type);
        // The service's result is returned as is, with no success check.
        return ObjectResponse.ok(data);
    }

    @Operation(summary = "转成蜂巢任务")
    @ApiOperationSupport(order = 8)
    @PostMapping("/flight/convert")
    public ResponseEntity<BaseResponse> convertDroneFlight(@RequestParam String planNo,
                                                           @RequestBody JSONObject param) {
        OpRes<Boolean> data = flightService.convertDroneFlight(planNo, param);
        // Unlike the boolean endpoints, the error text comes from the service through
        // getErrorDesc, so the caller sees the specific reason.
        return data.isOpRes() ? BaseResponse.ok() : BaseResponse.error(data.getErrorDesc());
    }

    @Operation(summary = "删除退出计划")
    @ApiOperationSupport(order = 9)
    @PostMapping("/exit/remove")
    public ResponseEntity<BaseResponse> removeFailPlan(@RequestParam String planNo) {
        boolean flag = flightService.removeFailPlan(planNo);
        return flag ? BaseResponse.ok() : BaseResponse.error("删除退出计划失败");
    }

    @Operation(summary = "任务信息通知")
    @ApiOperationSupport(order = 10)
    @PostMapping("/mission/notice")
    public ResponseEntity<BaseResponse> noticeMission(@RequestBody JouavMissionNotice param) {
        // Every incoming notice is logged in full at info level before it is checked.
        log.info("{}", param.toString());
        // The null check must come first: && stops before getData().getPlanNo() is reached, which
        // would otherwise throw on a notice without data. A notice that lacks action, data or
        // planNo still gets ok() and never reaches the service.
        if(param.getData() != null && ObjectUtil.isAllNotEmpty(param.getAction(), param.getData(), param.getData().getPlanNo())) {
            boolean flag = flightService.noticeMission(param);
            return flag ? BaseResponse.ok() : BaseResponse.error("订阅任务通知失败");
        }
        return BaseResponse.ok();
    }

    @Operation(summary = "任务自检起飞")
    @ApiOperationSupport(order = 11)
    @PostMapping("/mission/trigger")
    public ResponseEntity<BaseResponse> triggerMission(String planNo, Boolean takeoff) {
        // Both parameters are unannotated and optional, so planNo and takeoff can reach the
        // service as null.
        boolean flag = flightService.ExecuteDebug(planNo, takeoff);
        return flag ? BaseResponse.ok() : BaseResponse.error("任务自检起飞失败");
    }

    @Operation(summary = "获取认证凭证")
    @ApiOperationSupport(order = 12)
    @PostMapping("/token")
    public ResponseEntity<BaseResponse> obtainToken() {
        // The token is wrapped directly, with no check on whether the service returned one.
        JouavToken data = flightService.obtainToken();
        return ObjectResponse.ok(data);
    }

    @Operation(summary = "是否接入纵横")
    @ApiOperationSupport(order = 13)
    @GetMapping("/check/access")
    public ResponseEntity<BaseResponse> checkAccess() {
        JSONObject data = flightService.checkAccess();
        // A null JSONObject or one with no keys counts as empty and yields {"access": false};
        // otherwise the returned access details gain "access": true.
        if(ObjectUtil.isNotEmpty(data)) {
            // Hutool's putOnce throws if the data already holds an "access" key, rather than
            // overwriting it.
            return ObjectResponse.ok(data.putOnce("access", true));
        }
        return ObjectResponse.ok(MapUtil.of("access", false));
    }
}
