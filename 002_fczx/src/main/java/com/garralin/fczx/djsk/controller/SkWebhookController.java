/*
 * Receives callback notifications at /api/djsk/webhook/v1 for result file uploads, wayline file
 * uploads, task progress, return-to-home pushes and exits from return-to-home. Unlike the other
 * controllers, it does not extend SkBaseController and reads no organization key. Each handler
 * passes only its typed JSON body to the matching SkWebhookService method. It then turns the
 * returned OpRes<Boolean> into BaseResponse.ok when isOpRes() is true, or into BaseResponse.error
 * carrying getErrorDesc() otherwise.
 */
package com.garralin.fczx.djsk.controller;

import com.garralin.fczx.djsk.DjiFlighthubApp;
import com.garralin.fczx.djsk.data.call.SkExitReturnCall;
import com.garralin.fczx.djsk.data.call.SkFileUploadCall;
import com.garralin.fczx.djsk.data.call.SkReturnHomeCall;
import com.garralin.fczx.djsk.data.call.SkTaskProgressCall;
import com.garralin.fczx.djsk.data.call.SkWaylineUploadCall;
import com.garralin.fczx.djsk.services.SkWebhookService;
import com.garralin.ue.common.data.response.BaseResponse;
import com.garralin.ue.common.data.response.OpRes;
import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;

import io.swagger.annotations.Api;
import io.swagger.v3.oas.annotations.Operation;

import javax.annotation.Resource;

import org.springframework.boot.autoconfigure.condition.ConditionalOnBean;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@Api(tags = "司空回调接口")
@RestController
@ConditionalOnBean(DjiFlighthubApp.class)
@RequestMapping("/api/djsk/webhook/v1")
public class SkWebhookController {

    /**
     * Injected by Spring and the controller's only collaborator, so all callback handling beyond
     * the reply mapping happens in this service.
     */
    @Resource
    private SkWebhookService webhookService;

    @Operation(summary = "任务成果上传通知")
    @ApiOperationSupport(order = 1)
    @PostMapping("/file/upload")
    public ResponseEntity<BaseResponse> fileUploadCall(@RequestBody SkFileUploadCall param) {
        // The service's outcome flag decides the reply. The same ok-or-error mapping is repeated
        // in each of the five handlers, so a change to it must be made in all of them.
        OpRes<Boolean> res = webhookService.fileUploadCall(param);
        return res.isOpRes() ? BaseResponse.ok() : BaseResponse.error(res.getErrorDesc());
    }

    /**
     * Per its description, this endpoint serves both model reconstruction notices and wayline file
     * upload notices, and both arrive as SkWaylineUploadCall.
     */
    @Operation(summary = "航线文件上传通知", description = "模型后重建/航线文件上传通知")
    @ApiOperationSupport(order = 2)
    @PostMapping("/wayline/upload")
    public ResponseEntity<BaseResponse> waylineUploadCall(@RequestBody SkWaylineUploadCall param) {
        OpRes<Boolean> res = webhookService.waylineUploadCall(param);
        return res.isOpRes() ? BaseResponse.ok() : BaseResponse.error(res.getErrorDesc());
    }

    @Operation(summary = "任务进度上报通知")
    @ApiOperationSupport(order = 3)
    @PostMapping("/task/progress")
    public ResponseEntity<BaseResponse> taskProgressCall(@RequestBody SkTaskProgressCall param) {
        OpRes<Boolean> res = webhookService.taskProgressCall(param);
        return res.isOpRes() ? BaseResponse.ok() : BaseResponse.error(res.getErrorDesc());
    }

    @Operation(summary = "设备返航信息推送")
    @ApiOperationSupport(order = 4)
    @PostMapping("/return/home")
    public ResponseEntity<BaseResponse> returnHomeCall(@RequestBody SkReturnHomeCall param) {
        OpRes<Boolean> res = webhookService.returnHomeCall(param);
        return res.isOpRes() ? BaseResponse.ok() : BaseResponse.error(res.getErrorDesc());
    }

    @Operation(summary = "设备退出返航通知")
    @ApiOperationSupport(order = 5)
    @PostMapping("/exit/return")
    public ResponseEntity<BaseResponse> exitReturnCall(@RequestBody SkExitReturnCall param) {
        OpRes<Boolean> res = webhookService.exitReturnCall(param);
        return res.isOpRes() ? BaseResponse.ok() : BaseResponse.error(res.getErrorDesc());
    }
}
