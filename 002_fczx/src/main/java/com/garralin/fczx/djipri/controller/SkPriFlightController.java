/*
 * Exposes HTTP endpoints under /api/dji-pri/flighthub/v1 that connect this system to the remote
 * flight-management service. The endpoints cover inbound webhook notifications, project listing,
 * device and wayline synchronisation, wayline upload, task delivery, live-capacity lookup and
 * media retrieval. Each handler gets connection properties from the inherited
 * obtainPriProperties() and hands the work to the project, webhook or REST service, or to the
 * inherited priBaseService. Boolean service outcomes become ok or a fixed error text. OpRes
 * results pass on their data when they succeed and their errorDesc when they fail.
 */
package com.garralin.fczx.djipri.controller;

import cn.hutool.core.io.FileUtil;
import cn.hutool.core.util.ObjectUtil;
import cn.hutool.core.util.ReflectUtil;
import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.PropertyNamingStrategies;
import com.garralin.fczx.djipri.data.SkPriTaskParam;
import com.garralin.fczx.djipri.data.SkPriWayline;
import com.garralin.fczx.djipri.restful.DjiPriFhRestService;
import com.garralin.fczx.djipri.services.SkPriProjectService;
import com.garralin.fczx.djipri.services.SkPriWebhookService;
import com.garralin.fczx.djsk.enums.DjskNoticeType;
import com.garralin.ue.common.data.page.PageDto;
import com.garralin.ue.common.data.response.BaseResponse;
import com.garralin.ue.common.data.response.ObjectResponse;
import com.garralin.ue.common.data.response.OpRes;
import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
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

/**
 * 大疆司空私有版接入接口
 */
@Api(tags = "司空接入服务")
@RestController
@RequestMapping("/api/dji-pri/flighthub/v1")
public class SkPriFlightController extends SkPriBaseController {

    private static final Logger log = LoggerFactory.getLogger(SkPriFlightController.class);

    @Resource
    private SkPriProjectService priProjectService;
    @Resource
    private SkPriWebhookService priWebhookService;
    @Resource
    private DjiPriFhRestService djiPriFhRestService;

    @Operation(summary = "创建mqtt桥接")
    @ApiOperationSupport(order = 1)
    @PostMapping("/mqtt/bridge")
    public ResponseEntity<BaseResponse> createMqttBridge(@RequestBody(required = false) Map<String, Object> param){
        // The optional body is forwarded as is, even when null, and success is reported whenever
        // the call returns without throwing.
        priBaseService.createMqttBridge(obtainPriProperties(), param);
        return BaseResponse.ok();
    }

    @Operation(summary = "hook接口回调")
    @ApiOperationSupport(order = 2)
    @PostMapping("/call")
    public ResponseEntity<BaseResponse> allMethodCall(@RequestBody(required = false) Map<String, Object> param){
        // The whole body is logged before any validation, so rejected notices still appear in the
        // log.
        log.info("接收大疆司空私有版数据body{}", JSONUtil.toJsonStr(param));
        // Dispatch needs a notify_type key. A null body or a body without that key falls through
        // to the unknown-notice error at the end.
        if(param != null && param.containsKey("notify_type")){
            DjskNoticeType type = DjskNoticeType.find((String) param.get("notify_type"));
            // A notify_type that DjskNoticeType.find resolves to unknown also ends in the
            // unknown-notice error, not the conversion error.
            if(ObjectUtil.notEqual(type, DjskNoticeType.unknown)){
                // The map is turned into a JSON string and read back so Jackson can bind it to the
                // notice's argument class. Snake_case naming maps a key such as project_uuid to a
                // property projectUuid. Ignoring unknown properties lets extra keys, including
                // notify_type itself, pass without failing.
                ObjectMapper objectMapper = new ObjectMapper();
                objectMapper.setPropertyNamingStrategy(PropertyNamingStrategies.SNAKE_CASE);
                objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
                try {
                    Object data = objectMapper.readValue(JSONUtil.toJsonStr(param), type.getArgClass());
                    // Reflection calls the method named by the notice type on the webhook service,
                    // passing the converted object. A method name that does not exist or does not
                    // accept that argument class throws and lands in the catch below.
                    ReflectUtil.invoke(priWebhookService, type.getMethod(), data);
                    return BaseResponse.ok();
                } catch (Exception e) {
                    // Both binding failures and exceptions thrown inside the invoked handler end
                    // up here, so a handler error is also reported as a conversion error.
                    log.error("接收数据{}转换异常", JSONUtil.toJsonStr(param), e);
                    return BaseResponse.error("接收数据转换异常");
                }
            }
        }
        return BaseResponse.error("未知消息通知");
    }

    @Operation(summary = "获取项目列表")
    @ApiOperationSupport(order = 3)
    @GetMapping("/project/list")
    public ResponseEntity<BaseResponse> getProjectList(){
        // A freshly constructed PageDto is used, so this listing follows that class's default
        // paging instead of paging values from the request.
        Object data = priProjectService.getPageOrgProjects(obtainPriProperties(), new PageDto());
        return ObjectResponse.ok(data);
    }

    @Operation(summary = "同步司空设备", description = "将大疆司空2指定组织设备全部获取并同步至蜂巢")
    @ApiOperationSupport(order = 4)
    @PostMapping("/sync/devices")
    public ResponseEntity<BaseResponse> syncOrganDevices() {
        boolean flag = priProjectService.syncOrganDevices(obtainPriProperties());
        return (flag) ? BaseResponse.ok() : BaseResponse.error("同步设备列表失败");
    }

    @ApiImplicitParam(name = "withNotice", value = "是否同步发送消息通知", required = true)
    @Operation(summary = "上传航线文件", description = "上传航线文件至大疆司空2")
    @ApiOperationSupport(order = 5)
    @PostMapping("/upload/wayline")
    public ResponseEntity<BaseResponse> uploadWayline(@RequestPart MultipartFile file, Boolean withNotice) {
        // FileUtil.getSuffix returns the extension without the dot and the comparison is exact. So
        // plan.kmz passes, while plan.KMZ or a name without an extension is rejected before any
        // upload.
        if (ObjectUtil.notEqual("kmz", FileUtil.getSuffix(file.getOriginalFilename()))) {
            return BaseResponse.error("不支持该格式类型的航线文件");
        }
        // withNotice is an optional request value and may be null. The second argument is passed
        // as null.
        OpRes<SkPriWayline> opRes = djiPriFhRestService.uploadWayline(obtainPriProperties(), null, file, withNotice);
        // On success the response carries the wayline id, or the object key when the id is null.
        return (opRes.isOpRes()) ? ObjectResponse.ok(ObjectUtil.defaultIfNull(opRes.getData().getId(), opRes.getData().getObjectKey())) : BaseResponse.error(opRes.getErrorDesc());
    }

    @Operation(summary = "同步航线文件", description = "同步大疆司空2航线文件至蜂巢")
    @ApiOperationSupport(order = 6)
    @PostMapping("/sync/wayline")
    public ResponseEntity<BaseResponse> syncWayline(@RequestParam String waylineId, @RequestParam String projectId) {
        // isAllNotEmpty rejects null and empty strings, so an empty waylineId or projectId gives
        // the invalid-parameter error without any remote call.
        if (ObjectUtil.isAllNotEmpty(waylineId, projectId)) {
            SkPriWayline wayline = djiPriFhRestService.getWaylineFile(obtainPriProperties(), projectId, waylineId);
            // A wayline without an id is treated like no wayline at all, so only a result that has
            // an id is saved locally.
            if (wayline != null && ObjectUtil.isNotEmpty(wayline.getId())) {
                boolean flag = priBaseService.saveWaylineInfo(wayline);
                return (flag) ? BaseResponse.ok() : BaseResponse.error("同步航线文件失败");
            } else {
                return BaseResponse.error("司空私有版未找到航线信息");
            }
        }
        return BaseResponse.error("参数不合法");
    }

    @Operation(summary = "同步起飞任务", description = "同步大疆司空2一键起飞任务")
    @ApiOperationSupport(order = 7)
    @PostMapping("/sync/takeoff")
    public ResponseEntity<BaseResponse> syncTakeOffTask(@RequestParam String flightId, @RequestParam String projectId) {
        if(ObjectUtil.isAllNotEmpty(flightId, projectId)){
            return BaseResponse.error("暂未实现");
        }
        return BaseResponse.error("参数不合法");
    }

    @Operation(summary = "下发航线任务", description = "下发大疆司空2航线任务")
    @ApiOperationSupport(order = 8)
    @PostMapping("/deliver/task")
    public ResponseEntity<BaseResponse> deliverTask(@RequestBody SkPriTaskParam param) {
        // The project uuid, device sn and wayline uuid must all be non-empty before a task is
        // sent.
        if (param != null && ObjectUtil.isAllNotEmpty(param.getProjectUuid(), param.getSn(), param.getWaylineUuid())) {
            // putOpt skips null values, so a missing return altitude or out-of-control action is
            // left out of the meta object rather than sent as null.
            JSONObject meta = new JSONObject();
            meta.putOpt("rthAltitude", param.getRthAltitude());
            meta.putOpt("outOfControlAction", param.obtainOutOfControl());
            // The task parameters and the meta object go to the REST service together, and its
            // result is returned unchanged.
            Object data = djiPriFhRestService.makeFlightNow(obtainPriProperties(), param, meta);
            return ObjectResponse.ok(data);
        }
        return BaseResponse.error("参数不合法");
    }

    @ApiImplicitParam(name = "deviceSn", value = "设备SN码")
    @Operation(summary = "获取直播能力", description = "获取接入大疆司空2设备的直播能力")
    @ApiOperationSupport(order = 9)
    @GetMapping("/video/capacity")
    public ResponseEntity<BaseResponse> getVideoCapacity(@RequestParam(required = false) String deviceSn) {
        // deviceSn is optional and is passed through as is, null included.
        OpRes<?> opRes = djiPriFhRestService.getVideoCapacity(obtainPriProperties(), null, deviceSn);
        return (opRes.isOpRes()) ? ObjectResponse.ok(opRes.getData()) : BaseResponse.error(opRes.getErrorDesc());
    }

    @Operation(summary = "获取媒体文件")
    @ApiImplicitParam(name = "objectKey", value = "是否同步发送消息通知", required = true)
    @ApiOperationSupport(order = 10)
    @PostMapping("/obtain/media")
    public ResponseEntity<BaseResponse> getMediaFile(@RequestParam String objectKey) {
        // objectKey identifies the stored media. The service's string result is returned on
        // success.
        OpRes<String> opRes = djiPriFhRestService.getFile(obtainPriProperties(), objectKey);
        return (opRes.isOpRes()) ? ObjectResponse.ok(opRes.getData()) : BaseResponse.error(opRes.getErrorDesc());
    }

}
