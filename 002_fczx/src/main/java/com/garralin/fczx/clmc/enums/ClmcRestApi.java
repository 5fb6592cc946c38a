/*
 * Catalogues remote REST endpoints as enum constants. Each constant fixes a path beginning with a
 * slash, the request content type, the HTTP verb, a flag for converting response data into a given
 * class, a flag for building a token, and that target class. Constants are grouped by path prefix
 * (device, flightmonitor, missionCenter, dataManagement and hangar), with the login endpoint last.
 * All fields are final and set by the constructor, so a constant never changes after class load
 * and callers only read it through the getters.
 */
package com.garralin.fczx.clmc.enums;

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
 * CLMC APIs常量枚举
 */
public enum ClmcRestApi {

    //云控平台接口

    siteList("/device/v1/site/list", MediaType.APPLICATION_FORM_URLENCODED, HttpMethod.GET, true, true,JouavBaseList.class),

    /**
     * Site lookups are form-encoded GETs; this one maps its data to JouavSite, while the list
     * variants map to JouavBaseList.
     */
    siteInfo("/device/v1/site/info", MediaType.APPLICATION_FORM_URLENCODED, HttpMethod.GET, true, true,JouavSite.class),

    flightList("/device/v1/flightPlatform/list", MediaType.APPLICATION_FORM_URLENCODED, HttpMethod.GET, true, true,JouavBaseList.class),

    /**
     * Convert is off here although Double is recorded as the class; both values are kept exactly
     * as given.
     */
    getOrbitRadius("/device/v1/paramDict/getOrbitRadius", MediaType.APPLICATION_FORM_URLENCODED, HttpMethod.GET, false, true, Double.class),

    getModelsByParent("/device/v1/deviceModelRealDict/getModelsByParent", MediaType.APPLICATION_FORM_URLENCODED, HttpMethod.GET, true, true, JSONArray.class),

    /**
     * Flight monitor control calls send a JSON body by POST and record Void, so no typed result
     * class is attached.
     */
    defogSwitch("/flightmonitor/v1/player/defog", MediaType.APPLICATION_JSON, HttpMethod.POST, true, true, Void.class),

    gimbalTrack("/flightmonitor/v1/gimbal/setGimbalManualTrack", MediaType.APPLICATION_JSON, HttpMethod.POST, true, true, Void.class),

    gimbalGenera("/flightmonitor/v1/gimbal/gimbalGenera", MediaType.APPLICATION_JSON, HttpMethod.POST, true, true, Void.class),

    gimbalControl("/flightmonitor/v1/gimbal/gimbalControl", MediaType.APPLICATION_JSON, HttpMethod.POST, true, true, Void.class),

    quickWayPoint("/flightmonitor/v1/flightPlan/quickWayPoint", MediaType.APPLICATION_JSON, HttpMethod.POST, true, true, Void.class),

    trackOperation("/flightmonitor/v1/flightControl/trackOperation", MediaType.APPLICATION_JSON, HttpMethod.POST, true, true, Void.class),

    /**
     * The two pull URL lookups differ only in path and target class: JouavStream for a site,
     * JouavLiveUrl for a flight.
     */
    getSitePullUrl("/flightmonitor/v1/video/operation/getSitePullUrl", MediaType.APPLICATION_FORM_URLENCODED, HttpMethod.GET, true, true,JouavStream.class),

    electronicSwitch("/flightmonitor/v1/player/electronicStableSwitch", MediaType.APPLICATION_JSON, HttpMethod.POST, true, true, Void.class),

    getFlightPullUrl("/flightmonitor/v1/video/operation/getUavPullUrl", MediaType.APPLICATION_FORM_URLENCODED, HttpMethod.GET, true, true,JouavLiveUrl.class),

    /**
     * One of only two multipart constants; the other is loginToken.
     */
    videoOperation("/flightmonitor/v1/video/operation/videoAppOperation", MediaType.MULTIPART_FORM_DATA, HttpMethod.POST, true, true, Void.class),

    /**
     * The forced passage calls pass their input as a form-encoded GET and record Void.
     */
    envForce("/flightmonitor/v1/planExecuteInMonitor/environmentalInspectForcedPassage", MediaType.APPLICATION_FORM_URLENCODED, HttpMethod.GET, true, true, Void.class),

    payloadForce("/flightmonitor/v1/planExecuteInMonitor/loadInspectForcedPassage", MediaType.APPLICATION_FORM_URLENCODED, HttpMethod.GET, true, true, Void.class),

    planList("/missionCenter/v1/plan/planList", MediaType.APPLICATION_FORM_URLENCODED, HttpMethod.GET, true, true, JouavBaseList.class),

    planInfo("/missionCenter/v1/plan/planInfo", MediaType.APPLICATION_FORM_URLENCODED, HttpMethod.GET, true, true, JouavPlanDetail.class),

    getRecords("/missionCenter/v1/record/getRecordSimpleDataListByPlanNo", MediaType.APPLICATION_FORM_URLENCODED, HttpMethod.GET, true, true, JouavBaseList.class),

    /**
     * The only constant using DELETE.
     */
    deletePlan("/missionCenter/v1/plan/deletePlan", MediaType.APPLICATION_FORM_URLENCODED, HttpMethod.DELETE, false, true, Void.class),

    calculateGsd("/missionCenter/v1/planTarget/calculateGsd", MediaType.APPLICATION_FORM_URLENCODED, HttpMethod.GET, false, true, Double.class),

    generatingRoute("/missionCenter/v1/route/generatingRoute", MediaType.APPLICATION_JSON, HttpMethod.POST, true, true, JouavRoute.class),

    /**
     * A JSON POST with convert off and Double recorded as the class.
     */
    getMeanElevation("/missionCenter/v1/planTarget/getMeanElevation", MediaType.APPLICATION_JSON, HttpMethod.POST, false, true, Double.class),

    /**
     * String is the recorded class, and convert is off for this call.
     */
    saveOrUpdatePlan("/missionCenter/v1/plan/saveOrUpdatePlan", MediaType.APPLICATION_JSON, HttpMethod.POST, false, true, String.class),

    /**
     * The only constant using PUT.
     */
    updateExecuteType("/missionCenter/v1/plan/updateExecuteType", MediaType.APPLICATION_JSON, HttpMethod.PUT, false, true, Void.class),

    flightPreparation("/missionCenter/v1/planExecute/flightPreparation", MediaType.APPLICATION_FORM_URLENCODED, HttpMethod.GET, false, true, Void.class),

    exitFlightPreparation("/missionCenter/v1/planExecute/exitFlightPreparation", MediaType.APPLICATION_FORM_URLENCODED, HttpMethod.GET, false, true, Void.class),

    calculateWeftSpacing("/missionCenter/v1/planTarget/calculateWeftSpacing", MediaType.APPLICATION_FORM_URLENCODED, HttpMethod.GET, false, true, Double.class),


    /**
     * The only constant under the dataManagement prefix.
     */
    getRecordFiles("/dataManagement/v1/fileOperate/getFileList", MediaType.APPLICATION_FORM_URLENCODED, HttpMethod.GET, true, true, JouavBaseList.class),



    /**
     * The hangar group holds four JSON POST operations, each recording Void.
     */
    takeOff("/hangar/v1/hangarOperation/takeOff", MediaType.APPLICATION_JSON, HttpMethod.POST, true, true, Void.class),

    taskControl("/hangar/v1/hangarOperation/taskControl", MediaType.APPLICATION_JSON, HttpMethod.POST, true, true, Void.class),

    servoControl("/hangar/v1/hangarOperation/servoControl", MediaType.APPLICATION_JSON, HttpMethod.POST, true, true, Void.class),

    chargeManagement("/hangar/v1/hangarOperation/chargeManagement", MediaType.APPLICATION_JSON, HttpMethod.POST, true, true, Void.class),

    //捷宇接口登录

    loginToken("/uaa/login/form", MediaType.MULTIPART_FORM_DATA, HttpMethod.POST, true, false, JouavToken.class);


    /**
     * Path only, with no host; it starts with a slash.
     */
    private final String uri;

    /**
     * Content type to set on the outgoing request.
     */
    private final MediaType media;

    private final HttpMethod method;

    /**
     * 是否需要转换为指定Class对象
     **/
    private final boolean convert;

    /**
     * True for every constant except loginToken, the login call itself.
     */
    private final boolean buildToken;

    /**
     * Class recorded for the response data; Void where no data type is recorded.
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
     * Enum constructors are implicitly private, and the parameter order here must match the
     * argument order in each constant above.
     */
    ClmcRestApi(final String uri,
                  final MediaType media,
                  final HttpMethod method,
                  final boolean convert,
                  final boolean buildToken,
                  final Class<?> clazz) {
        this.uri = uri;
        this.media = media;
        this.method = method;
        this.convert = convert;
        this.buildToken = buildToken;
        this.clazz = clazz;
    }
}
