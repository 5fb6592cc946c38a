/*
 * Lists the cloud REST endpoints. Each constant pairs a path template, an HTTP method and the
 * class that the response data field is converted to. Paths hold {name} placeholders that are
 * filled from a parameter map, and the caller puts the configured server URL in front.
 * DjskBaseHandler.forwardDjskRequest reads all three fields in this way.
 */
package com.garralin.fczx.djsk.enums;

import com.garralin.fczx.djsk.data.SkConverterState;
import com.garralin.fczx.djsk.data.SkConverters;
import com.garralin.fczx.djsk.data.SkMediaFile;
import com.garralin.fczx.djsk.data.SkPageData;
import com.garralin.fczx.djsk.data.SkResultData;
import com.garralin.fczx.djsk.data.SkTaskDetail;
import com.garralin.fczx.djsk.data.SkToken;
import com.garralin.fczx.djsk.data.SkTrack;
import com.garralin.fczx.djsk.data.SkWayline;

import org.springframework.http.HttpMethod;

/**
 * 大疆司空云端互联接口
 */
public enum DjskRestApi {
    /**
     * 获取项目航线列表
     */
    getProjectWaylines("/storage/api/v1.0/projects/{project_uuid}/wayline-files?page={page}&size={size}", HttpMethod.GET, SkPageData.class),
    /**
     * 获取-任务轨迹
     */
    obtainTaskTrack("/task/api/v1.0/projects/{project_uuid}/flight-tasks/track?task_uuid={task_uuid}", HttpMethod.GET, SkTrack.class),

    /**
     * 项目航线文件
     */
    callProjectWayline("/storage/api/v1.0/projects/{project_uuid}/wayline-file-upload-callback", HttpMethod.POST, SkWayline.class),

    /**
     * 获取-任务信息
     */
    obtainTaskDetail("/task/api/v1.0/projects/{project_uuid}/flight-tasks/{task_uuid}", HttpMethod.GET, SkTaskDetail.class),

    /**
     * The page size query variable here is page_size, while getProjectWaylines uses size, so the
     * params map must carry the key spelled as each path expects.
     */
    getOrgProjects("/manage/api/v1.0/projects?page={page}&page_size={page_size}", HttpMethod.GET, SkPageData.class),

    //获取项目内安全上传所需临时证书文件
    obtainProjectToken("/storage/api/v1.0/projects/{project_uuid}/security-token", HttpMethod.POST, SkToken.class),

    //下发飞行计划
    createFlightTask("/task/api/v1.0/projects/{project_uuid}/flight-tasks", HttpMethod.POST, SkResultData.class),

    //下发元素信息
    deployProjectElement("/map/api/v1.0/projects/{project_uuid}/elements", HttpMethod.POST, SkResultData.class),

    //获取-项目中心账号拓扑关系
    obtainDeviceTopo("/manage/api/v1.0/projects/{project_uuid}/topologies", HttpMethod.GET, SkResultData.class),

    //查询直播流列表
    getConverter("/manage/api/v1.0/stream-converters?channel={channel}", HttpMethod.GET, SkConverters.class),
    //下发飞行指令
    executeCommand("/manage/api/v1.0/projects/{project_uuid}/flight-commands", HttpMethod.POST, Void.class),

    //查询设备列表
    getProjectDevices("/manage/api/v1.0/projects/{project_uuid}/devices", HttpMethod.GET, SkPageData.class),

    //关闭直播流
    closeConverter("/manage/api/v1.0/stream-converters/{converter_id}", HttpMethod.DELETE, Void.class),

    //开启直播流
    startConverter("/manage/api/v1.0/stream-converters", HttpMethod.POST, SkConverterState.class),

    /**
     * Not scoped to a project: the path needs only file_uuid, and the data is read into
     * SkMediaFile.
     */
    getFile("/storage/api/v1.0/files/{file_uuid}", HttpMethod.GET, SkMediaFile.class);

    /**
     * Relative template starting with a slash that is concatenated directly onto the API URL, so a
     * base URL ending in a slash produces a doubled slash.
     */
    private final String uri;

    private final HttpMethod method;

    /**
     * Target type handed to Jackson when the data field is converted; executeCommand and
     * closeConverter use Void.class.
     */
    private final Class<?> clazz;

    public String getUri() {
        return uri;
    }

    public HttpMethod getMethod() {
        return method;
    }

    public Class<?> getClazz() {
        return clazz;
    }

    DjskRestApi(final String uri, final HttpMethod method, final Class<?> clazz) {
        this.uri = uri;
        this.method = method;
        this.clazz = clazz;
    }


}
