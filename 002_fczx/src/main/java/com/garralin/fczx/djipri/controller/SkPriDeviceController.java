/*
 * REST endpoints under /api/dji-pri/device/v1 that forward device operations to
 * SkPriDeviceService. Each handler checks its required fields and returns an error response before
 * calling the service if any is empty. Otherwise it builds per-request properties from the
 * configuration and headers through the base controller. Boolean service results become either a
 * plain success or a fixed failure message. Object results are returned as the response data.
 */
package com.garralin.fczx.djipri.controller;

import cn.hutool.core.util.ObjectUtil;

import com.garralin.fczx.djipri.DjiPriFlighthubApp;
import com.garralin.fczx.djipri.constant.DjiPriConst;
import com.garralin.fczx.djipri.data.SkDronePayload;
import com.garralin.fczx.djipri.data.SkSetRtk;
import com.garralin.fczx.djipri.services.SkPriDeviceService;
import com.garralin.fczx.djsk.data.SkDeviceCamera;
import com.garralin.fczx.djsk.data.SkTaskCmd;
import com.garralin.ue.common.data.response.BaseResponse;
import com.garralin.ue.common.data.response.ObjectResponse;
import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.v3.oas.annotations.Operation;

import javax.annotation.Resource;

import org.springframework.boot.autoconfigure.condition.ConditionalOnBean;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@Api(tags = {"司空设备接口"}, description = "私有版司空")
@ConditionalOnBean(value = {DjiPriFlighthubApp.class})
@RestController
@RequestMapping("/api" + DjiPriConst.API_BASE + "/device/v1")
public class SkPriDeviceController extends SkPriBaseController {

    // Device operations go through this service. The inherited priBaseService supplies the
    // configuration defaults.
    @Resource
    private SkPriDeviceService priDeviceService;

    @Operation(summary = "获取设备物模型")
    @ApiOperationSupport(order = 1)
    @GetMapping("/{deviceSn}/state")
    public ResponseEntity<BaseResponse> getDeviceState(@PathVariable String deviceSn) {
        // The device SN comes from the path, and the second service argument is passed as null.
        Object deviceState = priDeviceService.getDeviceState(this.obtainPriProperties(), null, deviceSn);
        return ObjectResponse.ok(deviceState);
    }

    @Operation(summary = "获取设备告警")
    @ApiOperationSupport(order = 2)
    @ApiImplicitParam(name = "deviceList", value = "设备SN列表," +
            "设备SN以逗号间隔", required = true)
    @GetMapping("/hms")
    public ResponseEntity<BaseResponse> getDeviceHms(@RequestParam String deviceList) {
        // @RequestParam is required by default, so Spring rejects a missing parameter before this
        // method runs. This check catches the present-but-empty case, such as deviceList=.
        if (ObjectUtil.isEmpty(deviceList)) {
            return BaseResponse.error("设备SN列表不能为空");
        }
        // The comma-separated list is passed on unsplit.
        Object deviceHms = priDeviceService.getDeviceHms(this.obtainPriProperties(), null, deviceList);
        return ObjectResponse.ok(deviceHms);
    }

    @Operation(summary = "任务指令下发")
    @ApiOperationSupport(order = 3)
    @PostMapping("/execute/cmd")
    public ResponseEntity<BaseResponse> executeCommand(@RequestBody SkTaskCmd skTaskCmd) {
        // Both the device SN and the command method must be non-empty. For example, an SN with an
        // empty method returns "参数不能为空" without calling the service.
        if (!ObjectUtil.isAllNotEmpty(skTaskCmd.getDevice_sn(),skTaskCmd.getDevice_cmd_method())) {
            return BaseResponse.error("参数不能为空");
        }
        boolean flag = priDeviceService.executeCommand(this.obtainPriProperties(), skTaskCmd);
        // A false result gives only a fixed message, with no detail from the service.
        return flag ? BaseResponse.ok() : BaseResponse.error("任务指令下发失败");
    }

    @Operation(summary = "机场相机切换")
    @ApiOperationSupport(order = 4, ignoreParameters = {"lensType", "qualityType", "videoExpire"})
    @PostMapping("/change/camera")
    public ResponseEntity<BaseResponse> changeCamera(@RequestBody SkDeviceCamera skDeviceCamera) {
        // The camera switch requires the index, the position and the SN. lensType is not checked
        // here.
        if (!ObjectUtil.isAllNotEmpty(skDeviceCamera.getCameraIndex(),skDeviceCamera.getCameraPosition(),skDeviceCamera.getSn())) {
            return BaseResponse.error("参数不能为空");
        }
        boolean flag = priDeviceService.changeCamera(this.obtainPriProperties(), skDeviceCamera);
        return flag ? BaseResponse.ok() : BaseResponse.error("机场相机切换失败");
    }

    @Operation(summary = "飞机镜头切换")
    @ApiOperationSupport(order = 5, ignoreParameters = {"cameraPosition", "qualityType", "videoExpire"})
    @PostMapping("/change/lens")
    public ResponseEntity<BaseResponse> changeLens(@RequestBody SkDeviceCamera skDeviceCamera) {
        // The lens switch checks lensType in place of cameraPosition.
        if (!ObjectUtil.isAllNotEmpty(skDeviceCamera.getSn(),skDeviceCamera.getCameraIndex(),skDeviceCamera.getLensType())) {
            return BaseResponse.error("参数不能为空");
        }
        boolean flag = priDeviceService.changeLens(this.obtainPriProperties(), skDeviceCamera);
        return flag ? BaseResponse.ok() : BaseResponse.error("飞机镜头切换失败");
    }

    //获取负载控制权
    @Operation(summary = "获取负载控权")
    @ApiOperationSupport(order = 6)
    @PostMapping("/get/control")
    public ResponseEntity<BaseResponse> getControl(@RequestBody SkDronePayload skDronePayload) {
        // Acquiring payload control needs the drone SN and the payload index.
        if (!ObjectUtil.isAllNotEmpty(skDronePayload.getDroneSn(),skDronePayload.getPayloadIndex())) {
            return BaseResponse.error("参数不能为空");
        }
        Object control = priDeviceService.getControl(this.obtainPriProperties(), null, skDronePayload);
        return ObjectResponse.ok(control);
    }

    //释放负载控制权
    @Operation(summary = "释放负载控权")
    @ApiOperationSupport(order = 7)
    @DeleteMapping("/put/control")
    public ResponseEntity<BaseResponse> putControl(@RequestBody SkDronePayload skDronePayload) {
        if (!ObjectUtil.isAllNotEmpty(skDronePayload.getDroneSn(),skDronePayload.getPayloadIndex())) {
            return BaseResponse.error("参数不能为空");
        }
        // Unlike the boolean endpoints, whatever the service returns is wrapped as the data.
        Object control = priDeviceService.putControl(this.obtainPriProperties(), null, skDronePayload);
        return ObjectResponse.ok(control);
    }
    //图传清晰设置
    @Operation(summary = "图传清晰设置")
    @ApiOperationSupport(order = 8, ignoreParameters = {"lensType", "cameraPosition", "videoExpire"})
    @PutMapping("/set/quality")
    public ResponseEntity<BaseResponse> setStreamQuality(@RequestBody SkDeviceCamera skDeviceCamera) {
        // The quality setting requires the SN, the camera index and the quality type.
        if (!ObjectUtil.isAllNotEmpty(skDeviceCamera.getSn(), skDeviceCamera.getCameraIndex(), skDeviceCamera.getQualityType())) {
            return BaseResponse.error("参数不能为空");
        }
        boolean flag = priDeviceService.setStreamQuality(this.obtainPriProperties(), null, skDeviceCamera);
        return flag ? BaseResponse.ok() : BaseResponse.error("图传清晰设置失败");
    }
    //网络RTK标定
    @Operation(summary = "网络RTK标定")
    @ApiOperationSupport(order = 9)
    @PostMapping("/set/rtk")
    public ResponseEntity<BaseResponse> setRtk(@RequestBody SkSetRtk skSetRtk) {
        // All five RTK connection fields must be non-empty. For example, a missing password
        // returns an error before the service is called.
        if (!ObjectUtil.isAllNotEmpty(skSetRtk.getAccount(),skSetRtk.getPort(),skSetRtk.getHost(),skSetRtk.getPassword(),skSetRtk.getMountPoint())) {
            return BaseResponse.error("参数不能为空");
        }
        // The service result is returned as the response data, not mapped to a fixed message.
        Object rtk = priDeviceService.setRtk(this.obtainPriProperties(), null, skSetRtk);
        return ObjectResponse.ok(rtk);
    }
}
