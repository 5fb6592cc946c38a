/*
 * Exposes the module's HTTP endpoints under /api/djsk/flighthub/v1. One endpoint receives pushed
 * notifications and dispatches each to a SkWebhookService method chosen by its notify_type. The
 * rest resolve the organization key through the inherited obtainOrgKey, so a request header
 * overrides the service default, then delegate to the project, REST or stream service. Results
 * become BaseResponse.ok or ObjectResponse.ok on success and BaseResponse.error with a message
 * otherwise.
 */
package com.garralin.fczx.djsk.controller;

import static com.garralin.fczx.djsk.constant.DjskConst.API_BASE;

import cn.hutool.core.io.FileUtil;
import cn.hutool.core.util.ObjectUtil;
import cn.hutool.core.util.ReflectUtil;
import cn.hutool.json.JSONUtil;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.PropertyNamingStrategies;
import com.garralin.fczx.djsk.data.SkTask;
import com.garralin.fczx.djsk.enums.DjskNoticeType;
import com.garralin.fczx.djsk.restful.DjiFhRestService;
import com.garralin.fczx.djsk.services.SkProjectService;
import com.garralin.fczx.djsk.services.SkStreamService;
import com.garralin.fczx.djsk.services.SkWebhookService;
import com.garralin.ue.common.data.response.BaseResponse;
import com.garralin.ue.common.data.response.ObjectResponse;
import com.garralin.ue.common.data.response.OpRes;
import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.v3.oas.annotations.Operation;

import java.util.Map;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RequestPart;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

@Api(tags = "司空接入服务")
@RestController
@RequestMapping(value = "/api" + API_BASE + "/flighthub/v1")
public class SkFlightController extends SkBaseController {
    private static final Logger log = LoggerFactory.getLogger(SkFlightController.class);
    @Resource
    private SkProjectService projectService;
    @Resource
    private SkWebhookService webhookService;
    @Resource
    private DjiFhRestService djiFhRestService;
    @Resource
    private SkStreamService streamService;

    @Operation(summary = "hook接口回调")
    @ApiOperationSupport(order = 1)
    @PostMapping("/call")
    public ResponseEntity<BaseResponse> allMethodCall(@RequestBody(required = false) Map<String, Object> param) {
        log.debug("接收大疆司空数据body{}", JSONUtil.toJsonStr(param));
        if (param != null && param.containsKey("notify_type")) {
            DjskNoticeType type = DjskNoticeType.find((String) param.get("notify_type"));
            if (ObjectUtil.notEqual(type, DjskNoticeType.unknown)) {
                // A fresh mapper keeps snake_case naming and lenient unknown fields local to this
                // call; a Java property named fooBar reads the key foo_bar, and extra keys are
                // dropped.
                ObjectMapper objectMapper = new ObjectMapper();
                objectMapper.setPropertyNamingStrategy(PropertyNamingStrategies.SNAKE_CASE);
                objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
                try {
                    // Converts by writing the map to JSON and reading it into the argument class
                    // registered for the notification type.
                    Object data = objectMapper.readValue(JSONUtil.toJsonStr(param), type.getArgClass());
                    // Invokes the handler method named by the type on the webhook service by
                    // reflection; any failure here or in binding, including exceptions the handler
                    // throws, returns the same conversion error.
                    ReflectUtil.invoke(webhookService, type.getMethod(), data);
                    return BaseResponse.ok();
                } catch (Exception e) {
                    log.error("接收数据{}转换异常", JSONUtil.toJsonStr(param), e);
                    return BaseResponse.error("接收数据转换异常");
                }
            }
        }
        return BaseResponse.error("未知消息通知");
    }

    @Operation(summary = "同步司空设备", description = "将大疆司空2指定组织设备全部获取并同步至蜂巢")
    @ApiOperationSupport(order = 2)
    @PostMapping("/sync/devices")
    public ResponseEntity<BaseResponse> syncOrganDevices() {
        // Whole-organization sync; the service's boolean decides between success and a fixed
        // failure message.
        boolean flag = projectService.syncOrganDevices(obtainOrgKey());
        return flag ? BaseResponse.ok() : BaseResponse.error("同步设备列表失败");
    }

    @Operation(summary = "上传航线文件", description = "上传航线文件至大疆司空2")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "projectId", value = "大疆司空项目uuid", required = true),
            @ApiImplicitParam(name = "withNotice", value = "是否同步发送消息通知", required = true)
    })
    @ApiOperationSupport(order = 3)
    @PostMapping("/upload/wayline")
    public ResponseEntity<BaseResponse> uploadWayline(@RequestPart MultipartFile file, @RequestParam String projectId, Boolean withNotice) {
        // Exact, case-sensitive suffix check: route.kmz passes, while route.KMZ or a name with no
        // extension is rejected before anything is sent.
        if (ObjectUtil.notEqual("kmz", FileUtil.getSuffix(file.getOriginalFilename()))) {
            return BaseResponse.error("不支持该格式类型的航线文件");
        }
        OpRes<String> opRes = djiFhRestService.uploadWayline(obtainOrgKey(), projectId, file, withNotice);
        // The service result carries either data, returned in the body, or an error description
        // used as the message.
        return opRes.isOpRes() ? ObjectResponse.ok(opRes.getData()) : BaseResponse.error(opRes.getErrorDesc());
    }

    @Operation(summary = "下发航线任务", description = "下发大疆司空2航线任务<h2>只支持立即执行</h2>")
    @ApiImplicitParam(name = "withCheck", value = "是否检查设备与项目一致", required = true)
    @ApiOperationSupport(order = 4)
    @PostMapping("/deliver/task")
    public ResponseEntity<BaseResponse> deliverTask(@RequestBody SkTask param, Boolean withCheck) {
        Object opRes;
        // Project, device serial and wayline ids must all be non-empty; a missing body or any
        // empty one stops the request before the service call.
        if (param == null
                || ObjectUtil.isEmpty(param.getProject_uuid())
                || ObjectUtil.isEmpty(param.getSn())
                || ObjectUtil.isEmpty(param.getWayline_uuid())) {
            return BaseResponse.error("参数不合法");
        }
        // withCheck may be null for the same reason as withNotice above; the returned object is
        // wrapped as success with no failure branch.
        opRes = djiFhRestService.makeFlightNow(obtainOrgKey(), param.getProject_uuid(), param, withCheck, false);
        return ObjectResponse.ok(opRes);
    }

    @Operation(summary = "获取直播能力", description = "获取接入大疆司空2设备的直播能力")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "projectId", value = "大疆司空项目uuid"),
            @ApiImplicitParam(name = "deviceSn", value = "设备SN码")
    })
    @ApiOperationSupport(order = 3)
    @GetMapping("/video/capacity")
    public ResponseEntity<BaseResponse> getVideoCapacity(@RequestParam(required = false) String deviceSn, @RequestParam(required = false) String projectId) {
        // Both filters are optional and passed through as given, possibly null.
        OpRes<?> opRes = djiFhRestService.getVideoCapacity(obtainOrgKey(), projectId, deviceSn);
        return opRes.isOpRes() ? ObjectResponse.ok(opRes.getData()) : BaseResponse.error(opRes.getErrorDesc());
    }

    @Operation(summary = "关闭设备推流", description = "大疆司空公有版关闭旁路推流")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "deviceSn", value = "设备SN码", required = true),
            @ApiImplicitParam(name = "payload", value = "相机负载", required = true)
    })
    @ApiOperationSupport(order = 5)
    @PostMapping("/close/convert")
    public ResponseEntity<BaseResponse> closeDeviceConvert(@RequestParam String deviceSn, @RequestParam String payload) {
        // Both values must be non-null and non-empty, otherwise the service is not called.
        if (!ObjectUtil.isAllNotEmpty(deviceSn, payload)) {
            return BaseResponse.error("参数不能为空");
        }
        boolean flag = streamService.closeDeviceConvert(obtainOrgKey(), deviceSn, payload);
        return flag ? BaseResponse.ok() : BaseResponse.error("关闭设备旁路推流失败");
    }
}
