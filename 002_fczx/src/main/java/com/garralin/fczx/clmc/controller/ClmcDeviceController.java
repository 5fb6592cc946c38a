/*
 * Exposes the site list endpoint. Query parameters bind into a JouavDeviceVo, which is turned into
 * a map and forwarded by ClmcBaseHandler to the configured server URL with the siteList API. The
 * returned data is wrapped in an ok response.
 */
package com.garralin.fczx.clmc.controller;

import cn.hutool.core.bean.BeanUtil;

import com.garralin.fczx.clmc.data.property.ClmcProperties;
import com.garralin.fczx.clmc.handler.ClmcBaseHandler;
import com.garralin.fczx.jouav.data.param.JouavDeviceVo;
import com.garralin.fczx.jouav.enmus.JouavRestApi;
import com.garralin.ue.common.data.response.BaseResponse;
import com.garralin.ue.common.data.response.ObjectResponse;
import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;

import io.swagger.annotations.Api;
import io.swagger.v3.oas.annotations.Operation;

import javax.annotation.Resource;

import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@Api(tags = "中移设备接口")
@RestController
@RequestMapping(value = "/api/clmc/device/v1")
public class ClmcDeviceController {

    @Resource
    private ClmcBaseHandler clmcHandler;

    /**
     * Supplies serverUrl, bound from com.garralin.fczx.clmc.server-url, as the forwarding target.
     */
    @Resource
    private ClmcProperties clmcProperties;

    /**
     * 获取机库列表
     *
     * @return 机库列表
     */
    @Operation(summary = "获取机库列表")
    @ApiOperationSupport(order = 1, ignoreParameters = {"uavSn", "typeId", "uavModelId"})
    @GetMapping("/site/list")
    public ResponseEntity<BaseResponse> siteList(final JouavDeviceVo param) {
        // The null last argument is passed as given; bean properties become the query map, so null
        // fields of param go in as map entries too.
        Object data = clmcHandler.forwardClmcRequest(clmcProperties.getServerUrl(), JouavRestApi.siteList, BeanUtil.beanToMap(param), null);

        // The handler result is passed through unchanged as the response data, whatever its type.
        return ObjectResponse.ok(data);
    }

}
