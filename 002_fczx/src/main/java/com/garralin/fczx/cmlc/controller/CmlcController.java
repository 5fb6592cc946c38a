/*
 * Exposes one catch-all endpoint that forwards GET and POST requests under /api/clmc/v1 to
 * CmlcBaseHandler. It passes on the path after that prefix, the optional query parameters, the
 * optional JSON body and the HTTP method. Whatever the handler returns is wrapped in an ok
 * response.
 */
package com.garralin.fczx.cmlc.controller;

import com.garralin.fczx.cmlc.handler.CmlcBaseHandler;
import com.garralin.ue.common.data.response.BaseResponse;
import com.garralin.ue.common.data.response.ObjectResponse;
import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;

import io.swagger.annotations.Api;
import io.swagger.v3.oas.annotations.Operation;

import java.util.Map;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;

import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@Api(tags = "中移飞控接口")
@RestController
@RequestMapping("/api/clmc/v1")
public class CmlcController {

    /**
     * Must stay equal to the class RequestMapping path, because the forwarded suffix is cut at the
     * end of this string.
     */
    public final static String FORWARD_CLMC_URL = "/api/clmc/v1";

    @Resource
    private CmlcBaseHandler clmcHandler;

    @Operation(summary = "转发飞控接口")
    @ApiOperationSupport(order = 1)
    @RequestMapping(value = "/**", method = {RequestMethod.GET, RequestMethod.POST})
    public ResponseEntity<BaseResponse> forwardClmc(HttpServletRequest request,
                                             @RequestParam(required = false) Map<String,Object> params,
                                             @RequestBody(required = false) Map<String,Object> body) {
        String url = request.getRequestURI();
        // lastIndexOf skips any context path before the prefix, which is 12 characters long. For
        // example, /app/api/clmc/v1/drone/list finds the prefix at 4, so loc is 16 and the suffix
        // is /drone/list.
        int loc = url.lastIndexOf(FORWARD_CLMC_URL)+FORWARD_CLMC_URL.length();
        Object data = clmcHandler.forwardClmcRequest(url.substring(loc), params, body, request.getMethod());
        return ObjectResponse.ok(data);
    }

}
