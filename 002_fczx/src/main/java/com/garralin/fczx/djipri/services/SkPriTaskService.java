/*
 * Wraps the DJI cloud task endpoints. Each method may first point the supplied DjiPriProperties at
 * a project, then passes the properties, a DjiPriRestApi endpoint constant, a query-parameter map
 * and a body map to DjiPriBaseHandler.forwardDjiRequest, and its result becomes the method's
 * return value. The properties object is changed in place, so a project id given in one call stays
 * on that same object for any later call that passes it without one. Paged results come back
 * untyped and are re-bound to SkPriTaskDetail with the handler's Jackson ObjectMapper.
 */
package com.garralin.fczx.djipri.services;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.map.MapUtil;
import cn.hutool.core.util.ObjectUtil;

import com.fasterxml.jackson.core.type.TypeReference;
import com.garralin.fczx.djipri.data.SkPriTaskDetail;
import com.garralin.fczx.djipri.data.SkPriTaskParam;
import com.garralin.fczx.djipri.data.property.DjiPriProperties;
import com.garralin.fczx.djipri.enmus.DjiPriRestApi;
import com.garralin.fczx.djipri.handler.DjiPriBaseHandler;
import com.garralin.fczx.djsk.data.SkPageData;
import com.garralin.fczx.djsk.data.SkResultData;
import com.garralin.fczx.djsk.data.SkTrack;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * 大疆司空|云机场服务-任务管理
 */
@Service
public class SkPriTaskService {

    private static final Logger log = LoggerFactory.getLogger(SkPriTaskService.class);

    /**
     * Shared by every method here: it performs each request and also supplies the ObjectMapper
     * used for page conversion.
     */
    @Resource
    private DjiPriBaseHandler priBaseHandler;

    /**
     * 创建飞行任务
     * @param properties 司空配置
     * @param param 请求参数
     * @return 任务id
     */
    public SkResultData createFlightTask(DjiPriProperties properties,
                                         SkPriTaskParam param) {
        // A null or empty project uuid leaves whatever project the properties already carry, so
        // the configured project is used.
        if(ObjectUtil.isNotEmpty(param.getProjectUuid())){ // 按照指定项目下发任务
            properties.setProjectUuid(param.getProjectUuid());
        }
        // Hutool beanToMap builds the body with underscore keys and drops null fields, so a set
        // projectUuid field is sent as project_uuid and unset fields are omitted.
        return priBaseHandler.forwardDjiRequest(properties,
                DjiPriRestApi.createFlightTask,
                MapUtil.empty(), // Get请求参数
                BeanUtil.beanToMap(param, true, true)); // Post请求body
    }

    /**
     * 更新任务状态
     * @param properties 司空配置
     * @param projectId 项目id
     * @param taskId 任务id
     * @param status 任务状态
     * @return 是否成功
     */
    public boolean updateTaskStatus(DjiPriProperties properties, String projectId,
                                         String taskId, String status) {
        if(ObjectUtil.isNotEmpty(projectId)){ // 按照指定项目下发任务
            properties.setProjectUuid(projectId);
        }
        priBaseHandler.forwardDjiRequest(properties,
                DjiPriRestApi.updateTaskStatus,
                MapUtil.of("task_uuid", taskId), // Get请求参数
                MapUtil.of("status", status)); // Post请求body
        // The forwarded result is not inspected; true is returned whenever forwardDjiRequest
        // returns without throwing.
        return true;
    }

    /**
     * 获取任务详情
     * @param properties 司空配置
     * @param projectId 项目id
     * @param taskId 任务id
     * @return 任务详情
     */
    public SkPriTaskDetail obtainTaskDetail(DjiPriProperties properties, String projectId,
                                            String taskId) {
        if(ObjectUtil.isNotEmpty(projectId)){ // 按照指定项目下发任务
            properties.setProjectUuid(projectId);
        }
        // The task is chosen by the task_uuid query parameter, and the body is empty.
        return priBaseHandler.forwardDjiRequest(properties,
                DjiPriRestApi.obtainTaskDetail,
                MapUtil.of("task_uuid", taskId),
                MapUtil.empty());
    }

    /**
     * 分页获取任务列表
     * @param properties 司空配置
     * @param projectId 项目id
     * @param param 查询参数
     * @return 任务列表
     */
    public SkPageData<SkPriTaskDetail> obtainTaskList(DjiPriProperties properties, String projectId,
                                               Map<String, Object> param) {
        if(ObjectUtil.isNotEmpty(projectId)){ // 按照指定项目下发任务
            properties.setProjectUuid(projectId);
        }
        // The caller's param map goes out unchanged as the query parameters. The raw page is read
        // first, then its list is converted element by element into SkPriTaskDetail and set back,
        // and the value setList returns is what the caller receives.
        SkPageData pageData = priBaseHandler.forwardDjiRequest(properties,
                DjiPriRestApi.obtainTaskList, param, MapUtil.empty());
        return pageData.setList(priBaseHandler.getObjectMapper().convertValue(pageData.getList(),
                new TypeReference<List<SkPriTaskDetail>>() {}));
    }

    /**
     * 获取任务关联所有文件
     * @param properties 司空配置
     * @param projectId 项目id
     * @param taskId 任务id
     * @return 媒体文件列表
     */
    public SkResultData obtainTaskFiles(DjiPriProperties properties, String projectId,
                                               String taskId) {
        if(ObjectUtil.isNotEmpty(projectId)){ // 按照指定项目下发任务
            properties.setProjectUuid(projectId);
        }
        return priBaseHandler.forwardDjiRequest(properties,
                DjiPriRestApi.obtainTaskFiles, MapUtil.of("task_uuid", taskId), MapUtil.empty());
    }

    /**
     * 获取对象存储的临时授权连接
     * @param properties 司空配置
     * @param projectId 项目id
     * @param objectKey 对象存储key
     * @return 对象存储链接
     */
    public String obtainObsFile(DjiPriProperties properties, String projectId,
                                        String objectKey) {
        if(ObjectUtil.isNotEmpty(projectId)){ // 按照指定项目下发任务
            properties.setProjectUuid(projectId);
        }
        // The override above must run before project_uuid is read here, so a given projectId is
        // sent in the query. With none, the project already held by the properties is sent. Both
        // keys are query parameters and the body is empty.
        Map<String, Object> param = new HashMap<>();
        param.put("object_key",objectKey);
        param.put("project_uuid",properties.getProjectUuid());
        return priBaseHandler.forwardDjiRequest(properties,
                DjiPriRestApi.getFileByObjectKey, param, MapUtil.empty());
    }

    /**
     * 获取任务轨迹
     * @param properties 司空配置
     * @param projectId 项目id
     * @param taskId 任务id
     * @return 任务轨迹
     */
    public SkTrack obtainTaskTrack(DjiPriProperties properties, String projectId,
                                      String taskId) {
        if(ObjectUtil.isNotEmpty(projectId)){ // 按照指定项目下发任务
            properties.setProjectUuid(projectId);
        }
        return priBaseHandler.forwardDjiRequest(properties,
                DjiPriRestApi.obtainTaskTrack, MapUtil.of("task_uuid", taskId), MapUtil.empty());
    }

}
