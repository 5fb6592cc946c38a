/*
 * Exposes REST endpoints that drive the docking station and the aircraft by relaying each request
 * to the shared handler, together with a constant naming the remote operation. Body endpoints turn
 * the request object into a map and pass it with an empty parameter map. Plan endpoints pass the
 * plan number as the only parameter and send no body. Every endpoint wraps whatever the handler
 * returns in a success response. The video endpoint first stores an uploaded file in a per-request
 * folder and removes that folder afterwards.
 */
package com.garralin.fczx.jouav.controller;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.io.FileUtil;
import cn.hutool.core.map.MapUtil;
import cn.hutool.core.util.IdUtil;
import cn.hutool.core.util.ObjectUtil;
import cn.hutool.json.JSONUtil;

import com.garralin.fczx.jouav.data.param.GimbalControlForm;
import com.garralin.fczx.jouav.data.param.GimbalGeneraForm;
import com.garralin.fczx.jouav.data.param.GimbalManualTrackForm;
import com.garralin.fczx.jouav.data.param.JouavChargeDto;
import com.garralin.fczx.jouav.data.param.JouavPayloadDto;
import com.garralin.fczx.jouav.data.param.JouavServoDto;
import com.garralin.fczx.jouav.data.param.JouavSwitchDto;
import com.garralin.fczx.jouav.data.param.JouavVideoOperation;
import com.garralin.fczx.jouav.data.param.JouavWaypointDto;
import com.garralin.fczx.jouav.handler.JouavBaseHandler;
import com.garralin.ue.common.data.response.BaseResponse;
import com.garralin.ue.common.data.response.ObjectResponse;
import com.garralin.ue.common.util.Path;
import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;

import io.swagger.annotations.Api;
import io.swagger.v3.oas.annotations.Operation;

import javax.annotation.Resource;

import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import static com.garralin.fczx.jouav.enmus.JouavRestApi.*;

/**
 * @Title: 平台 api接口控制类
 */
@Api(tags = "纵横设备控制")
@RestController
@RequestMapping("/api/jouav/control/v1")
public class JoCommandController {

    /**
     * The single relay for every endpoint. The constant passed with each call, statically imported
     * from the operation enum, selects the remote operation.
     */
    @Resource
    private JouavBaseHandler jouavHandler;

    @Operation(summary = "充电管理控制")
    @ApiOperationSupport(order = 1)
    @PostMapping("/charge/manage")
    public ResponseEntity<BaseResponse> chargeManagement(@RequestBody JouavChargeDto param) {
        // The map keys come from the field names of the request object, so renaming a field
        // changes what is sent.
        Object data = jouavHandler.forwardJouavRequest(chargeManagement, MapUtil.empty(), BeanUtil.beanToMap(param));
        return ObjectResponse.ok(data);
    }

    /**
     * Shares its request type with task control. The docs hide power here, while task control
     * shows only siteSn and power.
     */
    @Operation(summary = "机库伺服控制", description = "根据需要执行的指令传入对应参数，其他指令参数则不传")
    @ApiOperationSupport(order = 2, ignoreParameters = "power")
    @PostMapping("/servo/control")
    public ResponseEntity<BaseResponse> servoControl(@RequestBody JouavServoDto param) {
        Object data = jouavHandler.forwardJouavRequest(servoControl, MapUtil.empty(), BeanUtil.beanToMap(param));
        return ObjectResponse.ok(data);
    }

    @Operation(summary = "飞机上电控制")
    @ApiOperationSupport(order = 3, includeParameters = {"siteSn", "power"})
    @PostMapping("/task/control")
    public ResponseEntity<BaseResponse> taskControl(@RequestBody JouavServoDto param) {
        Object data = jouavHandler.forwardJouavRequest(taskControl, MapUtil.empty(), BeanUtil.beanToMap(param));
        return ObjectResponse.ok(data);
    }

    @Operation(summary = "进入飞前自检")
    @ApiOperationSupport(order = 4)
    @GetMapping("/flight/prepare")
    public ResponseEntity<BaseResponse> flightPreparation(@RequestParam String planNo) {
        // planNo travels as the only parameter and the body is null, unlike the body endpoints,
        // which send an empty parameter map.
        Object data = jouavHandler.forwardJouavRequest(flightPreparation, MapUtil.of("planNo", planNo),  null);
        return ObjectResponse.ok(data);
    }

    @Operation(summary = "推出飞前自检")
    @ApiOperationSupport(order = 5)
    @GetMapping("/exit/prepare")
    public ResponseEntity<BaseResponse> exitPreparation(@RequestParam String planNo) {
        Object data = jouavHandler.forwardJouavRequest(exitFlightPreparation, MapUtil.of("planNo", planNo), null);
        return ObjectResponse.ok(data);
    }

    @Operation(summary = "设备一键起飞")
    @ApiOperationSupport(order = 6)
    @PostMapping("/takeoff")
    public ResponseEntity<BaseResponse> takeOff(@RequestParam String planNo) {
        // Although this is mapped to POST, planNo is read from the query string, not the body.
        Object data = jouavHandler.forwardJouavRequest(takeOff, MapUtil.of("planNo", planNo),  null);
        return ObjectResponse.ok(data);
    }

    /**
     * Shares its request type with track operation. The docs hide idx here, while the other
     * endpoint hides the quick waypoint form and isOrbit.
     */
    @Operation(summary = "快速飞行计划", description = "发送指令，让无人机在指定位置盘旋")
    @ApiOperationSupport(order = 7, ignoreParameters = "idx")
    @PostMapping("/quick/waypoint")
    public ResponseEntity<BaseResponse> quickWayPoint(@RequestBody JouavWaypointDto param) {
        Object data = jouavHandler.forwardJouavRequest(quickWayPoint, MapUtil.empty(), BeanUtil.beanToMap(param));
        return ObjectResponse.ok(data);
    }

    @Operation(summary = "航点断点续飞", description = "导航到计划航线对应航点继续飞行，如果 idx传 0，则为返航")
    @ApiOperationSupport(order = 8, ignoreParameters = {"quickWayPointForm", "isOrbit"})
    @PostMapping("/track/operation")
    public ResponseEntity<BaseResponse> trackOperation(@RequestBody JouavWaypointDto param) {
        // The idx value is forwarded as given, and nothing here checks it against the route.
        Object data = jouavHandler.forwardJouavRequest(trackOperation, MapUtil.empty(), BeanUtil.beanToMap(param));
        return ObjectResponse.ok(data);
    }

    @Operation(summary = "设备云台控制", description = "缩放，红外开关，目标跟踪开关")
    @ApiOperationSupport(order = 9)
    @PostMapping("/gimbal/control")
    public ResponseEntity<BaseResponse> gimbalControl(@RequestBody JouavPayloadDto<GimbalControlForm> param) {
        // Writes the converted request to standard output as indented JSON. The map is built a
        // second time for the call below.
        System.out.println(JSONUtil.toJsonPrettyStr(BeanUtil.beanToMap(param)));
        Object data = jouavHandler.forwardJouavRequest(gimbalControl, MapUtil.empty(), BeanUtil.beanToMap(param));
        return ObjectResponse.ok(data);
    }

    @Operation(summary = "云台角度控制")
    @ApiOperationSupport(order = 10)
    @PostMapping("/gimbal/genera")
    public ResponseEntity<BaseResponse> gimbalGenera(@RequestBody JouavPayloadDto<GimbalGeneraForm> param) {
        Object data = jouavHandler.forwardJouavRequest(gimbalGenera, MapUtil.empty(), BeanUtil.beanToMap(param));
        return ObjectResponse.ok(data);
    }

    @Operation(summary = "设备去雾开关")
    @ApiOperationSupport(order = 11)
    @PostMapping("/play/defog")
    public ResponseEntity<BaseResponse> defogSwitch(@RequestBody JouavSwitchDto param) {
        // Defog and stabilisation share the switch request type and differ only in the operation
        // constant they send.
        Object data = jouavHandler.forwardJouavRequest(defogSwitch, MapUtil.empty(), BeanUtil.beanToMap(param));
        return ObjectResponse.ok(data);
    }

    @Operation(summary = "设备稳像开关")
    @ApiOperationSupport(order = 12)
    @PostMapping("/play/electronic")
    public ResponseEntity<BaseResponse> electronicSwitch(@RequestBody JouavSwitchDto param) {
        Object data = jouavHandler.forwardJouavRequest(electronicSwitch, MapUtil.empty(), BeanUtil.beanToMap(param));
        return ObjectResponse.ok(data);
    }

    @Operation(summary = "云台手动跟踪")
    @ApiOperationSupport(order = 13)
    @PostMapping("/gimbal/track")
    public ResponseEntity<BaseResponse> gimbalManualTrack(@RequestBody JouavPayloadDto<GimbalManualTrackForm> param) {
        Object data = jouavHandler.forwardJouavRequest(gimbalTrack, MapUtil.empty(), BeanUtil.beanToMap(param));
        return ObjectResponse.ok(data);
    }

    @Operation(summary = "视频AIAR识别")
    @ApiOperationSupport(order = 14)
    @PostMapping("/video/operation")
    public ResponseEntity<BaseResponse> videoOperation(JouavVideoOperation param) {
        // There is no RequestBody here, so the parameter binds from form fields and the multipart
        // file. Each request gets its own folder under the working directory, named by a random
        // UUID, so concurrent uploads cannot overwrite each other.
        String path = Path.mergePath(System.getProperty("user.dir"),"jouav",IdUtil.randomUUID());
        try {
            // Stays as initialised when no file is sent, and is then passed on to the file map
            // unchanged.
            String filename = "";
            if (ObjectUtil.isNotEmpty(param.getFile())) {
                // 只取文件名部分，防止上传文件名中的路径跳出临时目录
                filename = Path.mergePath(path,FileUtil.getName(param.getFile().getOriginalFilename()));
                // Copies the upload into the request folder so the handler can read it by path.
                FileUtil.writeFromStream(param.getFile().getInputStream(),filename);
            }
            // The handler has to finish with the file before it returns, because the folder is
            // deleted as soon as this method exits.
            Object data = jouavHandler.forwardJouavRequest(videoOperation, MapUtil.empty(), param.toFileMap(filename));
            return ObjectResponse.ok(data);
        } catch (Exception e) {
            // Any exception, whether from saving or from forwarding, ends up as this same error
            // response.
            return BaseResponse.error("保存文件失败");
        } finally {
            // Runs on success and failure alike, removing the folder and any file written into it.
            FileUtil.del(path);
        }
    }

    @Operation(summary = "环境强制通过")
    @ApiOperationSupport(order = 15)
    @GetMapping("/env/force")
    public ResponseEntity<BaseResponse> envForce(@RequestParam String planNo) {
        // Environment and payload checks are forced through the same way as the preparation calls,
        // keyed only by plan number.
        Object data = jouavHandler.forwardJouavRequest(envForce, MapUtil.of("planNo", planNo), null);
        return ObjectResponse.ok(data);
    }

    @Operation(summary = "载荷强制通过")
    @ApiOperationSupport(order = 16)
    @GetMapping("/payload/force")
    public ResponseEntity<BaseResponse> payloadForce(@RequestParam String planNo) {
        Object data = jouavHandler.forwardJouavRequest(payloadForce, MapUtil.of("planNo", planNo), null);
        return ObjectResponse.ok(data);
    }

}
