/*
 * Creates flight tasks, sends control commands and queries task tracks and task details on the
 * remote platform. Each method passes the project ID, and for the queries also the task ID, as
 * query parameters to DjskBaseHandler.forwardDjskRequest. Only create and command send a JSON
 * body. The methods share no state apart from the injected handler.
 */
package com.garralin.fczx.djsk.services;

import cn.hutool.core.map.MapUtil;
import cn.hutool.json.JSONUtil;

import com.garralin.fczx.djsk.data.SkResultData;
import com.garralin.fczx.djsk.data.SkTask;
import com.garralin.fczx.djsk.data.SkTaskCmd;
import com.garralin.fczx.djsk.data.SkTaskDetail;
import com.garralin.fczx.djsk.data.SkTrack;
import com.garralin.fczx.djsk.enums.DjskRestApi;
import com.garralin.fczx.djsk.handler.DjskBaseHandler;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class SkTaskService {

    private final static Logger log = LoggerFactory.getLogger(SkTaskService.class);

    @Resource
    private DjskBaseHandler baseHandler;

    /**
     * 创建飞行任务
     * @param orgKey 组织用户ID
     * @param projectId 项目ID
     * @param param 任务信息
     * @return result
     */
    public SkResultData createFlightTask(String orgKey, String projectId, SkTask param) {
        Map<String, Object> map = MapUtil.of("project_uuid", projectId);
        // The SkTask is serialized to a JSON object as the request body, and the handler's
        // response is returned typed as SkResultData.
        return baseHandler.forwardDjskRequest(orgKey,  DjskRestApi.createFlightTask,
                map, JSONUtil.parseObj(param));
    }

    /**
     * 执行控制司令，地面站指令执行
     * @param orgKey 组织用户ID
     * @param projectId 项目ID
     * @param param 控制指令
     * @return result
     */
    public boolean executeCommand(String orgKey, String projectId, SkTaskCmd param) {
        Map<String, Object> map = MapUtil.of("project_uuid", projectId);
        // The response is ignored, so true only means the request returned without throwing.
        baseHandler.forwardDjskRequest(orgKey,  DjskRestApi.executeCommand,
                map, JSONUtil.parseObj(param));
        return true;
    }

    /**
     * 获取任务对应飞行轨迹-用于播放轨迹
     * @param orgKey 组织用户ID
     * @param projectId 项目ID
     * @param taskId 任务ID
     * @return 轨迹信息
     */
    public SkTrack obtainTaskTrack(String orgKey, String projectId, String taskId) {
        // A HashMap is used because MapUtil.of holds a single entry, while both the project and
        // task IDs are needed here.
        Map<String, Object> map = new HashMap<>();
        map.put("project_uuid", projectId);
        map.put("task_uuid", taskId);
        return baseHandler.forwardDjskRequest(orgKey,  DjskRestApi.obtainTaskTrack,
                map, MapUtil.empty());
    }

    /**
     * 系统主动查询获取任务详情，获取任务执行的进度及状态信息。
     * @param orgKey 组织用户ID
     * @param projectId 项目ID
     * @param taskId 任务ID
     * @return 任务信息
     */
    public SkTaskDetail obtainTaskDetail(String orgKey, String projectId, String taskId) {
        Map<String, Object> map = new HashMap<>();
        map.put("project_uuid", projectId);
        map.put("task_uuid", taskId);
        return baseHandler.forwardDjskRequest(orgKey,  DjskRestApi.obtainTaskDetail,
                map, MapUtil.empty());
    }


}
