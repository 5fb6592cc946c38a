/*
 * Forwards live-stream and converter requests to the DJI platform through DjiPriBaseHandler, using
 * one DjiPriRestApi entry per operation. Request beans are flattened to underscore-keyed maps
 * without null fields. Paged results have their list re-typed through the handler's shared
 * ObjectMapper. Starting a stream and switching a converter first copy a non-empty project id into
 * the supplied settings, and the caller's object keeps that project afterwards. Switching and
 * deleting return true once the forward call returns.
 */
package com.garralin.fczx.djipri.services;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.map.MapUtil;
import cn.hutool.core.util.ObjectUtil;

import com.fasterxml.jackson.core.type.TypeReference;
import com.garralin.fczx.djipri.data.SkLiveInfo;
import com.garralin.fczx.djipri.data.SkPriConverter;
import com.garralin.fczx.djipri.data.SkSwitchConverter;
import com.garralin.fczx.djipri.data.property.DjiPriProperties;
import com.garralin.fczx.djipri.enmus.DjiPriRestApi;
import com.garralin.fczx.djipri.handler.DjiPriBaseHandler;
import com.garralin.fczx.djsk.data.SkConverterState;
import com.garralin.fczx.djsk.data.SkDeviceCamera;
import com.garralin.fczx.djsk.data.SkPageData;

import java.util.List;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * 大疆直播服务
 **/
@Service
public class SkPriLiveService {
    private static final Logger log = LoggerFactory.getLogger(SkPriLiveService.class);
    @Resource
    private DjiPriBaseHandler priBaseHandler;

    public SkLiveInfo startLive(DjiPriProperties properties, SkDeviceCamera param) {
        if (ObjectUtil.isNotEmpty(param.getProjectId())) {
            properties.setProjectUuid(param.getProjectId());
        }
        return priBaseHandler.forwardDjiRequest(properties, DjiPriRestApi.startLive,
                MapUtil.empty(), BeanUtil.beanToMap(param, true, true));
    }

    /**
     * No project id is applied here, so the project already held in the settings is used.
     */
    public SkConverterState createConverter(DjiPriProperties properties, SkPriConverter param) {
        return priBaseHandler.forwardDjiRequest(properties, DjiPriRestApi.createConverter,
                MapUtil.empty(), BeanUtil.beanToMap(param, true, true));
    }

    public boolean switchConverter(DjiPriProperties properties, SkSwitchConverter param) {
        if (ObjectUtil.isNotEmpty(param.getProjectId())) {
            properties.setProjectUuid(param.getProjectId());
        }
        priBaseHandler.forwardDjiRequest(properties, DjiPriRestApi.switchConverter,
                MapUtil.of("converter_id", param.getConvertId()), BeanUtil.beanToMap(param, true, true));
        return true;
    }

    public SkPageData<SkPriConverter> getConverter(DjiPriProperties properties) {
        SkPageData<SkPriConverter> page = priBaseHandler.forwardDjiRequest(properties, DjiPriRestApi.getConverter,
                MapUtil.empty(), MapUtil.empty());
        // convertValue rebuilds each list element as an SkPriConverter, so callers get typed
        // entries whatever element type the forwarded page held.
        return page.setList(DjiPriBaseHandler.getObjectMapper().convertValue(page.getList(), new TypeReference<List<SkPriConverter>>() {
        }));
    }

    public boolean deleteConverter(DjiPriProperties properties, String convertId) {
        // The converter id is the only entry sent, and the second map stays empty.
        priBaseHandler.forwardDjiRequest(properties, DjiPriRestApi.deleteConverter,
                MapUtil.of("converter_id", convertId), MapUtil.empty());
        return true;
    }
}
