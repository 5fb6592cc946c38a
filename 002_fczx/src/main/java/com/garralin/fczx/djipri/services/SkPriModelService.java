/*
 * Lists, creates and reads the models of a project on the DJI platform through DjiPriBaseHandler.
 * Each method copies a non-empty project id into the supplied settings before forwarding, so that
 * project also stays on the caller's object. Listing converts the page's list elements to SkModel
 * through the shared ObjectMapper. Creation sends the parameter bean flattened to underscore keys,
 * with null fields left out.
 */
package com.garralin.fczx.djipri.services;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.map.MapUtil;
import cn.hutool.core.util.ObjectUtil;

import com.fasterxml.jackson.core.type.TypeReference;
import com.garralin.fczx.djipri.data.SkModel;
import com.garralin.fczx.djipri.data.SkModelParam;
import com.garralin.fczx.djipri.data.property.DjiPriProperties;
import com.garralin.fczx.djipri.enmus.DjiPriRestApi;
import com.garralin.fczx.djipri.handler.DjiPriBaseHandler;
import com.garralin.fczx.djsk.data.SkPageData;

import java.util.List;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * 大疆模型分析控制
 **/
@Service
public class SkPriModelService {
    private static final Logger log = LoggerFactory.getLogger(SkPriModelService.class);

    @Resource
    private DjiPriBaseHandler priBaseHandler;

    public SkPageData<SkModel> getProjectModels(DjiPriProperties properties,String projectId) {
        if(ObjectUtil.isNotEmpty(projectId)){
            properties.setProjectUuid(projectId);
        }
        SkPageData<SkModel> page = priBaseHandler.forwardDjiRequest(properties, DjiPriRestApi.getProjectModels,
                MapUtil.empty(),MapUtil.empty());
        // convertValue maps each element of the page's list onto SkModel, so callers get typed
        // entries whatever element type the forwarded page held.
        return page.setList(DjiPriBaseHandler.getObjectMapper().convertValue(page.getList(),new TypeReference<List<SkModel>>(){}));
    }

    public boolean createModel(DjiPriProperties properties,String projectId,SkModelParam param) {
        if(ObjectUtil.isNotEmpty(projectId)){
            properties.setProjectUuid(projectId);
        }
        // Sends the param map as body and returns true regardless of the response.
        priBaseHandler.forwardDjiRequest(properties, DjiPriRestApi.createModel,
                MapUtil.empty(),BeanUtil.beanToMap(param,true,true));
        return true;
    }

    public SkModel getModelDetail(DjiPriProperties properties,String projectId, String modelId) {
        if(ObjectUtil.isNotEmpty(projectId)){
            properties.setProjectUuid(projectId);
        }
        // The model id is sent in the first map as model_id, and the second map is empty.
        return priBaseHandler.forwardDjiRequest(properties, DjiPriRestApi.getModelDetail,
                MapUtil.of("model_id",modelId),MapUtil.empty());
    }
}
