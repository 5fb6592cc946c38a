/*
 * Describes each remote endpoint the forwarding handler can call. For each one it records the path
 * relative to the configured server URL, the content type, the HTTP method, whether the response
 * data is mapped to a result class, and whether an Authorization header is needed.
 * JouavBaseHandler.forwardJouavRequest reads all six values from the constant it is given, and
 * uses them to build the request, send it and shape its result. requestToken uses only the path of
 * loginToken. Adding an endpoint means adding a constant with these six arguments in the same
 * order.
 */
package com.garralin.fczx.jouav.enmus;

import cn.hutool.json.JSONArray;

import com.garralin.fczx.jouav.data.JouavBaseList;
import com.garralin.fczx.jouav.data.JouavLiveUrl;
import com.garralin.fczx.jouav.data.JouavPlanDetail;
import com.garralin.fczx.jouav.data.JouavRoute;
import com.garralin.fczx.jouav.data.JouavSite;
import com.garralin.fczx.jouav.data.JouavStream;
import com.garralin.fczx.jouav.data.JouavToken;

import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;

/**
 * Only loginToken has the token flag off, because it is the request that obtains the token.
 * Entries with the convert flag off return the response data as the HTTP client parsed it, so
 * their result class, such as Double for getOrbitRadius, is not applied.
 */
public enum JouavRestApi {
    //无人机机场管理
    siteList("/device/v1/site/list", MediaType.APPLICATION_FORM_URLENCODED,HttpMethod.GET,true,true, JouavBaseList.class),
    /**
     * Argument order is path, content type, HTTP method, convert flag, token flag, result class;
     * here a GET whose non-empty data is mapped into JouavSite.
     */
    siteInfo("/device/v1/site/info",MediaType.APPLICATION_FORM_URLENCODED,HttpMethod.GET,true,true, JouavSite.class),
    //无人机型号管理
    flightList("/device/v1/flightPlatform/list",MediaType.APPLICATION_FORM_URLENCODED,HttpMethod.GET,true,true, JouavBaseList.class),
    //获取作业参数环绕半径固定值
    getOrbitRadius("/device/v1/paramDict/getOrbitRadius",MediaType.APPLICATION_FORM_URLENCODED,HttpMethod.GET,false,true, Double.class),
    //获取机型对应机载设备信息
    getModelsByParent("/device/v1/deviceModelRealDict/getModelsByParent",MediaType.APPLICATION_FORM_URLENCODED,HttpMethod.GET,true,true, JSONArray.class),
    //机上除雾开关
    defogSwitch("/flightmonitor/v1/player/defog",MediaType.APPLICATION_JSON,HttpMethod.POST,true,true, Void.class),
    //云台手动追踪
    gimbalTrack("/flightmonitor/v1/gimbal/setGimbalManualTrack",MediaType.APPLICATION_JSON,HttpMethod.POST,true,true, Void.class),
    //航摄变焦
    gimbalGenera("/flightmonitor/v1/gimbal/gimbalGenera",MediaType.APPLICATION_JSON,HttpMethod.POST,true,true, Void.class),
    //云台操控
    gimbalControl("/flightmonitor/v1/gimbal/gimbalControl",MediaType.APPLICATION_JSON,HttpMethod.POST,true,true, Void.class),
    //根据航点地理点绘制航线
    quickWayPoint("/flightmonitor/v1/flightPlan/quickWayPoint",MediaType.APPLICATION_JSON,HttpMethod.POST,true,true, Void.class),
    //单体追踪模式切换接口
    trackOperation("/flightmonitor/v1/flightControl/trackOperation",MediaType.APPLICATION_JSON,HttpMethod.POST,true,true, Void.class),
    //获取机场视频拉流地址
    getSitePullUrl("/flightmonitor/v1/video/operation/getSitePullUrl",MediaType.APPLICATION_FORM_URLENCODED,HttpMethod.GET,true,true, JouavStream.class),
    //电子增稳开关
    electronicSwitch("/flightmonitor/v1/player/electronicStableSwitch",MediaType.APPLICATION_JSON,HttpMethod.POST,true,true, Void.class),
    //获取无人机视频拉流地址
    getFlightPullUrl("/flightmonitor/v1/video/operation/getUavPullUrl",MediaType.APPLICATION_FORM_URLENCODED,HttpMethod.GET,true,true, JouavLiveUrl.class),
    //纵横视频操作
    videoOperation("/flightmonitor/v1/video/operation/videoAppOperation",MediaType.MULTIPART_FORM_DATA,HttpMethod.POST,true,true, Void.class),
    //环境强制通过
    envForce("/flightmonitor/v1/planExecuteInMonitor/environmentalInspectForcedPassage",MediaType.APPLICATION_FORM_URLENCODED,HttpMethod.GET,true,true, Void.class),
    //载荷检查强制通过
    payloadForce("/flightmonitor/v1/planExecuteInMonitor/loadInspectForcedPassage",MediaType.APPLICATION_FORM_URLENCODED,HttpMethod.GET,true,true, Void.class),
    //摄影计划
    planList("/missionCenter/v1/plan/planList",MediaType.APPLICATION_FORM_URLENCODED,HttpMethod.GET,true,true, JouavBaseList.class),
    /**
     * A GET sent with a token, whose data is mapped into JouavPlanDetail; its query parameters go
     * into the URL built by forwardJouavRequest, not into a body.
     */
    planInfo("/missionCenter/v1/plan/planInfo",MediaType.APPLICATION_FORM_URLENCODED,HttpMethod.GET,true,true, JouavPlanDetail.class),
    /**
     * Maps into the same JouavBaseList type as siteList, flightList, planList and getRecordFiles.
     */
    getRecords("/missionCenter/v1/record/getRecordSimpleDataListByPlanNo",MediaType.APPLICATION_FORM_URLENCODED,HttpMethod.GET,true,true, JouavBaseList.class),
    //删除计划
    deletePlan("/missionCenter/v1/plan/deletePlan",MediaType.APPLICATION_FORM_URLENCODED, HttpMethod.DELETE,false,true, Void.class),
    //计算地面分辨率
    calculateGsd("/missionCenter/v1/planTarget/calculateGsd",MediaType.APPLICATION_FORM_URLENCODED,HttpMethod.GET,false,true, Double.class),
    //生成航线
    generatingRoute("/missionCenter/v1/route/generatingRoute",MediaType.APPLICATION_JSON,HttpMethod.POST,true,true, JouavRoute.class),
    //获取平均海拔
    getMeanElevation("/missionCenter/v1/planTarget/getMeanElevation",MediaType.APPLICATION_JSON,HttpMethod.POST,false,true, Double.class),
    //保存或更新计划
    saveOrUpdatePlan("/missionCenter/v1/plan/saveOrUpdatePlan", MediaType.APPLICATION_JSON, HttpMethod.POST, false, true,String.class),
    //更新执行模式
    updateExecuteType("/missionCenter/v1/plan/updateExecuteType", MediaType.APPLICATION_JSON, HttpMethod.PUT, false, true,Void.class),
    //进入起飞前检查
    flightPreparation("/missionCenter/v1/planExecute/flightPreparation", MediaType.APPLICATION_FORM_URLENCODED, HttpMethod.GET, false, true,Void.class),
    //退出起飞前检查
    exitFlightPreparation("/missionCenter/v1/planExecute/exitFlightPreparation", MediaType.APPLICATION_FORM_URLENCODED, HttpMethod.GET, false, true,Void.class),
    //计算旁向航线间距
    calculateWeftSpacing("/missionCenter/v1/planTarget/calculateWeftSpacing", MediaType.APPLICATION_FORM_URLENCODED, HttpMethod.GET, false, true,Double.class),
    //获取任务数据文件列表
    getRecordFiles("/dataManagement/v1/fileOperate/getFileList", MediaType.APPLICATION_FORM_URLENCODED, HttpMethod.GET, true, true,JouavBaseList.class),
    //飞机起飞
    takeOff("/hangar/v1/hangarOperation/takeOff",MediaType.APPLICATION_JSON,HttpMethod.POST,true,true, Void.class),
    //任务控制
    taskControl("/hangar/v1/hangarOperation/taskControl",MediaType.APPLICATION_JSON,HttpMethod.POST,true,true, Void.class),
    //机场推杆操作
    servoControl("/hangar/v1/hangarOperation/servoControl",MediaType.APPLICATION_JSON,HttpMethod.POST,true,true, Void.class),
    //机场电源操作
    chargeManagement("/hangar/v1/hangarOperation/chargeManagement",MediaType.APPLICATION_JSON,HttpMethod.POST,true,true, Void.class),
    //获取鉴权Token
    loginToken("/uaa/login/form",MediaType.MULTIPART_FORM_DATA,HttpMethod.POST,true,false, JouavToken.class);

    /**
     * The path is appended directly to the server URL, and forwardJouavRequest then adds "?" and
     * the query string, so the path must not carry its own query.
     */
    private final String uri;
    /**
     * Set as the Content-Type header of the forwarded request; the body object is sent as given,
     * so it must suit this type, e.g. a MultiValueMap for multipart form data.
     */
    private final MediaType media;
    /**
     * HTTP verb handed to RestTemplate.exchange, e.g. DELETE for deletePlan and PUT for
     * updateExecuteType.
     */
    private final HttpMethod method;
    /**
     * When true and the response data is non-empty, the data is turned into JSON and read into
     * clazz with the handler's case-insensitive Jackson mapper; when false the data is returned
     * unchanged.
     */
    private final boolean convert;
    /**
     * When true, the cached token for the configured name is fetched (refreshing it if expired)
     * and its authorization value is sent in the Authorization header.
     */
    private final boolean buildToken;
    /**
     * Target type for the convert step only; when the data is empty the handler returns
     * Boolean.TRUE regardless of this class.
     */
    private final Class<?> clazz;

    public String getUri() {
        return uri;
    }

    public MediaType getMedia() {
        return media;
    }

    public HttpMethod getMethod() {
        return method;
    }

    public boolean isConvert() {
        return convert;
    }

    public boolean isBuildToken() {
        return buildToken;
    }

    public Class<?> getClazz() {
        return clazz;
    }

    /**
     * Stores the six descriptor values unchanged; the constants are built once when the enum class
     * loads, so these values are fixed for the whole run.
     */
    JouavRestApi(final String uri, final MediaType media, final HttpMethod method, final boolean convert, final boolean buildToken,final Class<?> clazz) {
        this.uri = uri;
        this.media = media;
        this.method = method;
        this.convert = convert;
        this.buildToken = buildToken;
        this.clazz = clazz;
    }
}
