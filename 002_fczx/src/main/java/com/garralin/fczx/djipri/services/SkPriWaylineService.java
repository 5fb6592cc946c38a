/*
 * Wraps the DJI cloud wayline endpoints in the same way as the task service. Each method applies
 * an optional project override to the passed DjiPriProperties and then makes one forwardDjiRequest
 * call. Paged results are re-bound to SkPriWayline through the handler's ObjectMapper.
 */
package com.garralin.fczx.djipri.services;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.map.MapUtil;
import cn.hutool.core.util.ObjectUtil;

import com.fasterxml.jackson.core.type.TypeReference;
import com.garralin.fczx.djipri.data.SkPriWayline;
import com.garralin.fczx.djipri.data.property.DjiPriProperties;
import com.garralin.fczx.djipri.enmus.DjiPriRestApi;
import com.garralin.fczx.djipri.handler.DjiPriBaseHandler;
import com.garralin.fczx.djsk.data.SkPageData;
import com.garralin.fczx.djsk.data.SkWaylineFile;

import java.util.List;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * 大疆司空|云机场服务-航线管理
 */
@Service
public class SkPriWaylineService {

    private static final Logger log = LoggerFactory.getLogger(SkPriWaylineService.class);

    @Resource
    private DjiPriBaseHandler priBaseHandler;

    /**
     * 调用项目航线文件
     * @param properties 配置参数
     * @param projectId 项目id
     * @param param 航线文件参数
     * @return 司空航线对象
     */
    public SkPriWayline callProjectWayline(DjiPriProperties properties, String projectId,
                                           SkWaylineFile param) {
        // This mutates the caller's properties, so the project set here remains on that object
        // after the call.
        if(ObjectUtil.isNotEmpty(projectId)){ // 按照指定项目请求
            properties.setProjectUuid(projectId);
        }
        // Hutool beanToMap turns the wayline file fields into underscore keys and skips null
        // fields to form the request body.
        return priBaseHandler.forwardDjiRequest(properties,
                DjiPriRestApi.callProjectWayline, MapUtil.empty(),
                BeanUtil.beanToMap(param, true, true));
    }

    /**
     * 分页获取项目航线文件列表
     * @return 司空航线对象
     */
    public SkPageData<SkPriWayline> getProjectWaylines(DjiPriProperties properties, String projectId) {
        if(ObjectUtil.isNotEmpty(projectId)){ // 按照指定项目请求
            properties.setProjectUuid(projectId);
        }
        // Both maps are empty, so no page number, page size or filter is passed.
        SkPageData pageData = priBaseHandler.forwardDjiRequest(properties,
                DjiPriRestApi.getProjectWaylines, MapUtil.empty(), MapUtil.empty());
        // Jackson convertValue re-binds each list element to SkPriWayline, and the converted list
        // is set back on the page before it is returned.
        return pageData.setList(priBaseHandler.getObjectMapper()
                .convertValue(pageData.getList(),
                        new TypeReference<List<SkPriWayline>>() {}));
    }

    /**
     * 获取航线详情
     * @param properties 司空配置
     * @param projectId 项目id
     * @param waylineId 航线id
     * @return 司空航线对象
     */
    public SkPriWayline getWaylineDetail(DjiPriProperties properties,
                                         String projectId, String waylineId) {
        if(ObjectUtil.isNotEmpty(projectId)){ // 按照指定项目请求
            properties.setProjectUuid(projectId);
        }
        // The wayline is selected by the wayline_id query parameter. The webhook service relies on
        // this call also applying its projectId to the properties.
        return priBaseHandler.forwardDjiRequest(properties,
                DjiPriRestApi.getWaylineDetail, MapUtil.of("wayline_id",waylineId), MapUtil.empty());
    }


}
