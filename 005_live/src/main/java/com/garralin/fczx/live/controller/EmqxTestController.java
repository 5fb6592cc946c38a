/*
 * Exposes test endpoints for EMQX log tracing, rule and connector operations, each forwarded to
 * the injected EmqxRestService. Every handler builds a fresh EmqxProperties from the
 * caller-supplied server value, so requests share no connection settings. Several calls can be
 * pointed at different servers. Results are wrapped as success without any null check. The remove
 * endpoints answer ok once the service call returns without throwing. The download endpoint
 * instead writes the trace archive directly into the servlet response.
 */
package com.garralin.fczx.live.controller;

import com.garralin.fczx.live.data.mqtt.FlowRule;
import com.garralin.fczx.live.data.mqtt.LogTrace;
import com.garralin.fczx.live.data.property.EmqxProperties;
import com.garralin.fczx.live.thirdapi.emqx.EmqxRestService;
import com.garralin.ue.common.data.response.BaseResponse;
import com.garralin.ue.common.data.response.ObjectResponse;
import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletResponse;

import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import springfox.documentation.annotations.ApiIgnore;

/**
 * <p>@description : Emqx服务测试 </p>
 */

@ApiIgnore
@Api(tags = "emqx测试接口", hidden = true)
@RestController
@RequestMapping("/api/emqx/v1")
public class EmqxTestController {

    /**
     * Only collaborator; no other state is kept between requests.
     */
    @Resource
    private EmqxRestService emqxRestService;

    @ApiOperation("获取接口凭证")
    @ApiOperationSupport(order = 1)
    @GetMapping(value = "/token")
    public ResponseEntity<BaseResponse> getToken(String server) {
        // The token is fetched for the server named in this request, not a configured default.
        Object res = emqxRestService.getToken(new EmqxProperties(server));
        return ObjectResponse.ok(res);
    }

    @ApiOperation("日志追踪列表")
    @ApiOperationSupport(order = 2)
    @GetMapping("/log/trace")
    public ResponseEntity<BaseResponse> logTrace(String server) {
        // Whatever the service returns, including null, is sent back as a success payload.
        Object res = emqxRestService.logTrace(new EmqxProperties(server));
        return ObjectResponse.ok(res);
    }

    @ApiOperation("下载追踪日志")
    @ApiOperationSupport(order = 3)
    @GetMapping("/download/{name}")
    public void downloadTrace(@PathVariable String name, String server, HttpServletResponse response) throws IOException {
        // Headers are set before the output stream is obtained and written, since they cannot
        // change once body bytes have been sent.
        response.setContentType("application/force-download");
        // The download file name is the path variable plus ".zip"; e.g. name "trace1" gives
        // attachment "trace1.zip".
        response.setHeader("Content-Disposition", "attachment;Filename=" + name + ".zip");
        response.setCharacterEncoding(StandardCharsets.UTF_8.name());
        // The service writes the archive into the response stream itself, so the method returns
        // void and produces no JSON body.
        emqxRestService.downloadTrace(new EmqxProperties(server), name, response.getOutputStream());
    }

    @ApiOperation("创建日志追踪")
    @ApiOperationSupport(order = 4)
    @PostMapping("/log/trace")
    public ResponseEntity<BaseResponse> createTrace(@RequestBody LogTrace trace, String server) {
        Object res = emqxRestService.createTrace(new EmqxProperties(server), trace);
        return ObjectResponse.ok(res);
    }

    @ApiOperation("停止日志追踪")
    @ApiOperationSupport(order = 5)
    @PostMapping("/log/trace/put")
    public ResponseEntity<BaseResponse> stopTrace(@RequestParam String trace, String server) {
        // trace is a required request parameter holding the trace's name, as passed to the
        // service.
        Object res = emqxRestService.stopTrace(new EmqxProperties(server), trace);
        return ObjectResponse.ok(res);
    }

    @ApiOperation("删除日志追踪")
    @ApiOperationSupport(order = 5)
    @PostMapping("/log/trace/delete")
    public ResponseEntity<BaseResponse> removeTrace(@RequestParam String trace, String server) {
        // No result is inspected; success here only means the call returned without an exception.
        emqxRestService.removeTrace(new EmqxProperties(server), trace);
        return BaseResponse.ok();
    }

    @ApiOperation(value = "流程规则列表", notes = "创建设备位置实时规则")
    @ApiOperationSupport(order = 6)
    @GetMapping("/flow/rule")
    public ResponseEntity<BaseResponse> getFlowRules(String ruleId, String server) {
        // Despite the list wording, this looks up the single rule given by ruleId through
        // existRuleById.
        Object res = emqxRestService.existRuleById(new EmqxProperties(server), ruleId);
        return ObjectResponse.ok(res);
    }

    @ApiOperation(value = "创建流程规则", notes = "创建设备位置实时规则")
    @ApiOperationSupport(order = 7)
    @PostMapping("/flow/rule")
    public ResponseEntity<BaseResponse> createFlowRule(@RequestBody FlowRule rule, String server) {
        // The posted FlowRule is handed to createRealRule unchanged; any validation happens in the
        // service.
        Object res = emqxRestService.createRealRule(new EmqxProperties(server), rule);
        return ObjectResponse.ok(res);
    }

    @ApiOperation(value = "移除流程规则", notes = "创建设备位置实时规则")
    @ApiOperationSupport(order = 8)
    @PostMapping("/flow/rule/delete")
    public ResponseEntity<BaseResponse> removeFlowRule(@RequestParam String rule, String server) {
        // As with removeTrace, an ok response only means no exception was thrown.
        emqxRestService.removeFlowRule(new EmqxProperties(server), rule);
        return BaseResponse.ok();
    }

    @ApiOperation(value = "移除流程规则", notes = "创建设备位置实时规则")
    @ApiOperationSupport(order = 8)
    @GetMapping("/connector")
    public ResponseEntity<BaseResponse> queryConnector(@RequestParam String connect, String server) {
        // Passes the connector name to existConnect and returns its answer as the payload.
        Object data = emqxRestService.existConnect(new EmqxProperties(server), connect);
        return ObjectResponse.ok(data);
    }
}
