/*
 * Wraps a remote flight platform's REST API and links it to an optional local integration handler.
 * Every remote call goes through JouavBaseHandler.forwardJouavRequest with an API enum, query
 * parameters and an optional body. Local work such as binding, subscriptions, saving drone jobs
 * and syncing is delegated to the AbstractJouavToFczxHandler when one is present. generatingRoute
 * chains model lookup, site lookup, mean elevation, route generation and plan save to produce a
 * plan number. executePlan is then called on that plan number to set the execute type and run the
 * pre-flight check. The sync methods reuse the list queries and feed each result to
 * convertDroneFlight or the handler.
 */
package com.garralin.fczx.jouav.service;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.map.MapUtil;
import cn.hutool.core.util.BooleanUtil;
import cn.hutool.core.util.IdUtil;
import cn.hutool.core.util.ObjectUtil;
import cn.hutool.json.JSONArray;
import cn.hutool.json.JSONObject;

import com.fasterxml.jackson.core.type.TypeReference;
import com.garralin.fczx.jouav.data.JouavBaseList;
import com.garralin.fczx.jouav.data.JouavDevice;
import com.garralin.fczx.jouav.data.JouavMissionNotice;
import com.garralin.fczx.jouav.data.JouavMissionSub;
import com.garralin.fczx.jouav.data.JouavModel;
import com.garralin.fczx.jouav.data.JouavPilot;
import com.garralin.fczx.jouav.data.JouavPlanDetail;
import com.garralin.fczx.jouav.data.JouavPoint;
import com.garralin.fczx.jouav.data.JouavRecord;
import com.garralin.fczx.jouav.data.JouavRoute;
import com.garralin.fczx.jouav.data.JouavRouteHome;
import com.garralin.fczx.jouav.data.JouavRouteTarget;
import com.garralin.fczx.jouav.data.JouavSite;
import com.garralin.fczx.jouav.data.JouavToken;
import com.garralin.fczx.jouav.data.param.JouavElevationDto;
import com.garralin.fczx.jouav.data.param.JouavMissionDto;
import com.garralin.fczx.jouav.data.param.JouavRouteDto;
import com.garralin.fczx.jouav.data.param.JouavTaskParam;
import com.garralin.fczx.jouav.data.property.JouavProperties;
import com.garralin.fczx.jouav.enmus.JoMissionAction;
import com.garralin.fczx.jouav.enmus.JouavRestApi;
import com.garralin.fczx.jouav.handler.AbstractJouavToFczxHandler;
import com.garralin.fczx.jouav.handler.JouavBaseHandler;
import com.garralin.ue.common.data.response.OpRes;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class JoFlightService {
    private static final Logger log = LoggerFactory.getLogger(JoFlightService.class);

    /**
     * Single gateway for all remote calls; it also supplies the ObjectMapper, the configured
     * properties and the tokens.
     */
    @Resource
    private JouavBaseHandler baseHandler;


    /**
     * Optional bean: when absent, the methods that depend on it return false, null or a failure
     * OpRes. bindSiteWithAir is the exception and returns true.
     */
    @Autowired(required = false)
    private AbstractJouavToFczxHandler convertHandler;

    /**
     * 查询账户名下企业所有的站点信息
     * @return
     */
    public JouavBaseList<JouavDevice> getAccountSites() {
        JouavBaseList<JouavDevice> datalist = baseHandler.forwardJouavRequest(JouavRestApi.siteList, MapUtil.empty(), null);
        // The generic list response is re-typed through Jackson convertValue so callers receive
        // JouavDevice elements; the three list methods below repeat this pattern with their own
        // element types.
        datalist.setList(baseHandler.getObjectMapper().convertValue(datalist.getList(), new TypeReference<List<JouavDevice>>() {}));
        return datalist;
    }

    /**
     * 查询账户名下企业所有的飞行器信息
     * @return
     */
    public JouavBaseList<JouavPilot> getAccountFlights() {
        JouavBaseList<JouavPilot> datalist = baseHandler.forwardJouavRequest(JouavRestApi.flightList, MapUtil.empty(), null);
        datalist.setList(baseHandler.getObjectMapper().convertValue(datalist.getList(), new TypeReference<List<JouavPilot>>() {}));
        return datalist;
    }

    /**
     * 查询账户名下企业所有的任务信息
     * @return
     */
    public JouavBaseList<JouavPlanDetail> getAccountPlans() {
        JouavBaseList<JouavPlanDetail> datalist = baseHandler.forwardJouavRequest(JouavRestApi.planList, MapUtil.empty(), null);
        datalist.setList(baseHandler.getObjectMapper().convertValue(datalist.getList(), new TypeReference<List<JouavPlanDetail>>() {}));
        return datalist;
    }

    /**
     * 查询计划航迹信息
     * @return
     */
    public JouavBaseList<JouavRecord> getPlanRecords(String planNo) {
        // The plan number is passed as the "planNo" query parameter; convertDroneFlight uses a
        // non-empty result to decide that a plan has flown.
        JouavBaseList<JouavRecord> datalist = baseHandler.forwardJouavRequest(JouavRestApi.getRecords, MapUtil.of("planNo",planNo), null);
        datalist.setList(baseHandler.getObjectMapper().convertValue(datalist.getList(), new TypeReference<List<JouavRecord>>() {}));
        return datalist;
    }

    /**
     * 绑定机库与飞行器
     * @return
     */
    public boolean bindSiteWithAir(String siteSn, String pilotSn) {
        if (convertHandler != null) {
            return convertHandler.bindJouavDevice(siteSn, pilotSn);
        }
        // With no handler the binding is reported as successful, not as a failure.
        return true;
    }

    /**
     * 获取设备直播拉流
     * @param sn    设备ID
     * @param type  AIR：0;  SITE: 3;
     * @return
     */
    public Object obtainDeviceLive(String sn, Integer type) {
        // Type 0 asks for the aircraft stream keyed by the autopilot serial, and type 3 asks for
        // the site stream keyed by the site serial.
        if (ObjectUtil.equal(type, 0)) {
            return baseHandler.forwardJouavRequest(JouavRestApi.getFlightPullUrl, MapUtil.of("autopliotSn", sn), null);
        } else if (ObjectUtil.equal(type, 3)) {
            return baseHandler.forwardJouavRequest(JouavRestApi.getSitePullUrl, MapUtil.of("siteSn", sn), null);
        }
        return null;
    }

    /**
     * 对接纵横平台
     * @param config
     * @param force
     * @return
     */
    public boolean accessPlatform(JouavProperties config, boolean force) {
        if (convertHandler != null) {
            return convertHandler.accessJouavPlatform(config, force);
        }
        return false;
    }

    /**
     * 取消对接纵横平台
     * @param name
     * @return
     */
    public boolean releasePlatform(String name) {
        if (convertHandler != null) {
            return convertHandler.releaseJouavPlatform(name);
        }
        return false;
    }

    /**
     * 订阅纵横事件推送
     * @param param
     * @return
     */
    public boolean subscribeMission(JouavMissionSub param) {
        if (convertHandler != null) {
            return convertHandler.subscribeMission(param);
        }
        return false;
    }


    /**
     * 取消订阅纵横事件推送
     * @param id
     * @return
     */
    public boolean unsubscribeMission(String id) {
        if (convertHandler != null) {
            return convertHandler.unsubscribeMission(id);
        }
        return false;
    }

    /**
     * 接受纵横事件推送
     * @param param
     * @return
     */
    public boolean noticeMission(JouavMissionNotice param) {
        if (convertHandler != null) {
            boolean flag = convertHandler.noticeMission(param);
            if (flag) {
                // When the handler accepts the notice, a takeoff request is sent for the notified
                // plan and its result is not checked.
                baseHandler.forwardJouavRequest(JouavRestApi.takeOff, MapUtil.of("planNo", param.getData().getPlanNo()), null);
            } else if (param != null && ObjectUtil.equal(param.getAction(), JoMissionAction.takeOff) && ObjectUtil.isNotEmpty(param.getData().getPlanNo())) {
                OpRes<Boolean> opRes = convertDroneFlight(param.getData().getPlanNo(), new JSONObject());
                log.warn("新增planNo：{}", opRes.getErrorDesc());
            }
            // Returns true whenever a handler exists, whatever either branch achieved.
            return true;
        }
        return false;
    }

    /**
     * 任务自检执行
     * @param planNo
     * @param executeType
     * @param taskParam
     * @return
     */
    public OpRes<Boolean> executePlan(String planNo, Integer executeType, JouavTaskParam taskParam) {
        // Only an execute type of exactly 0 skips the update; a null type is not equal to 0, so it
        // triggers the update.
        if ( ObjectUtil.notEqual(executeType,0) ) {
            // 设置任务类型
            Boolean flag = baseHandler.forwardJouavRequest(JouavRestApi.updateExecuteType, MapUtil.empty(), taskParam.toTaskParam(planNo));
            // isFalse only matches an explicit false, so a null response is not treated as a
            // failure here or after the pre-flight check.
            if ( BooleanUtil.isFalse(flag )) {
                return new OpRes<>("设置任务类型失败", false, false);
            }
        }
        // 任务自检
        Boolean flag = baseHandler.forwardJouavRequest(JouavRestApi.flightPreparation, MapUtil.of("planNo", planNo), null);
        if (BooleanUtil.isFalse(flag)) {
            return new OpRes<>("任务自检失败", false, false);
        }
        return new OpRes<>(null, true, true);
    }

    /**
     * 生成纵横测绘航线
     * @param name
     * @param device
     * @return
     */
    public OpRes<JouavMissionDto> generatingRoute(String name, Integer waylineType, JouavDevice device, List<JouavPoint> points) {
        // 搜索模型信息
        Map<String, Object> query = new HashMap<>();
        // Child models of the device's aircraft model are queried with realType 1. The first one
        // whose type id is 8 supplies the load model id, and without one the route cannot be
        // built.
        query.put("parentModelIds", device.getUavModelId());
        query.put("realType", 1);
        JSONArray types = baseHandler.forwardJouavRequest(JouavRestApi.getModelsByParent, query, null);
        JouavModel model = types.toList(JouavModel.class).stream()
                .filter(e -> ObjectUtil.equal(e.getTypeId(), 8))
                .findFirst().orElse(null);
        if (model == null) {
            log.error("未找到设备{}吊舱信息", device.getUavModelId());
            return new OpRes<>("未找到设备吊舱信息", null, false);
        }

        // 生成航线
        JouavRouteDto routeDto = new JouavRouteDto();
        // 基础信息（必）
        routeDto.setPlanName(name);
        routeDto.setCategoryType(1); // 测绘模式
        routeDto.setLandSiteSn(device.getSiteSn());
        routeDto.setStartSiteSn(device.getSiteSn());
        routeDto.setUavModelId(device.getUavModelId());
        routeDto.setLoadModelId(model.getChildModelId());
        // home点参数配置
        JouavSite site = baseHandler.forwardJouavRequest(JouavRestApi.siteInfo, MapUtil.of("id", device.getId()), null);
        if (ObjectUtil.isEmpty(site) || ObjectUtil.isEmpty(site.getInfo())) {
            log.error("未找到设备{}Home及备降点信息", device.getSiteSn());
            return new OpRes<>("未找到设备Home及备降点信息", null, false);
        }
        JouavRouteHome home = new JouavRouteHome();
        home.setHeight(site.getInfo().getHeight());
        home.setOrbitRadius(device.getOrbitRadius());
        home.setLatitude(site.getInfo().getLatitude());
        home.setLongitude(site.getInfo().getLongitude());
        home.setAuxiliaryRoute("Hover"); // 设置预计航线点类型
        routeDto.setPlanHomeParamForm(home);
        // 巡查类型targetForms（必）
        JouavElevationDto elevationDto = new JouavElevationDto();
        Map<String, Object> geoJson = new HashMap<>();
        // coordinates is a raw list so it can hold either positions or rings. Each position is
        // ordered longitude, latitude, height for the GeoJSON body. The same points also fill the
        // separate height, latitude and longitude lists used by the route target.
        List coordinates = new LinkedList();
        List<Double> height = new LinkedList <>();
        List<Double> latitude = new LinkedList <>();
        List<Double> longitude = new LinkedList <>();
        geoJson.put("coordinates", coordinates);
        String targetType;
        // waylineType 0 produces a LineString, for example two points give
        // [[lon1,lat1,h1],[lon2,lat2,h2]]. Type 1 wraps the points in one ring,
        // [[[lon1,lat1,h1],[lon2,lat2,h2],...]]. Any other value aborts before any further remote
        // call.
        if (ObjectUtil.equal(waylineType, 0)) {
            targetType = "Line";
            geoJson.put("type", "LineString");
            points.forEach( p -> {
                height.add(p.getHeight());
                latitude.add(p.getLatitude());
                longitude.add(p.getLongitude());
                coordinates.add(Arrays.asList(p.getLongitude(),p.getLatitude(),p.getHeight()));
            });
        } else if (ObjectUtil.equal(waylineType, 1)) {
            targetType = "Polygon";
            geoJson.put("type", "Polygon");
            List list = new LinkedList();
            points.forEach( p -> {
                height.add(p.getHeight());
                latitude.add(p.getLatitude());
                longitude.add(p.getLongitude());
                list.add(Arrays.asList(p.getLongitude(),p.getLatitude(),p.getHeight()));
            });
            coordinates.add(list);
        } else {
            log.error("未知航线类型，无法创建任务");
            return new OpRes<>("未知航线类型，无法创建任务", null, false);
        }
        // 获取平均高程
        elevationDto.setDistance(200.0);
        elevationDto.setGeoJsonContent(geoJson);
        Double elevation = baseHandler.forwardJouavRequest(JouavRestApi.getMeanElevation, MapUtil.empty(), elevationDto);
        if (ObjectUtil.isEmpty(elevation)) {
            log.error("获取巡查目标平均高程失败");
            return new OpRes<>("获取巡查目标平均高程失败", null, false);
        }
        // 目标内容
        JouavRouteTarget target = new JouavRouteTarget();
        // Altitude limits, orbit radius, stripe count and relative height are fixed here, while
        // overlap, spacing, bearing, sample distance, orbit time and view angle come from the
        // device.
        target.setAdaptiveAltitude(false);
        target.setDatumElevation(elevation);
        target.setFrontalBearing(device.getFrontalBearing());
        target.setRelativeHeightMin(device.getRelativeHeightMin());
        target.setGroundSampleDistance(device.getGroundSampleDistance());
        target.setAscendMax(0.0);
        target.setDescendMax(0.0);
        target.setOrbitRadius(0.0);
        target.setHeight(height);
        target.setLatitude(latitude);
        target.setLongitude(longitude);
        // A fresh random id is generated for each call, so regenerating a route never reuses a
        // target id.
        target.setId(IdUtil.fastSimpleUUID());
        target.setIsRight(false);
        target.setIsEdit(false);
        target.setIsPuzzle(false);
        target.setIsRight(true);
        target.setTurningRight(true);
        target.setRelativeHeight(150.0);
        target.setLateralOverlap(device.getLateralOverlap());
        target.setRouteSpacing(device.getRouteSpacing());
        target.setStripeCount(1);
        target.setOrbitTime(device.getOrbitTime());
        target.setViewAngle(device.getViewAngle());
        target.setTargetType(targetType); // tartgetType: Point Line Polygon
        target.setTargetName(name + "巡查目标");
        routeDto.setGenerationTargetForms(Collections.singletonList(target));
        // 生成航线参数
        JouavRoute route = baseHandler.forwardJouavRequest(JouavRestApi.generatingRoute, MapUtil.empty(), BeanUtil.beanToMap(routeDto));
        if (ObjectUtil.isEmpty(route)) {
            log.error("生成纵横航线失败");
            return new OpRes<>("生成纵横航线失败", null, false);
        }
        // 保存航线参数
        log.debug("测试{}", route.getTargetJson());
        JouavMissionDto missionDto = new JouavMissionDto();
        missionDto.setSwitchEntryPointVO(route.getSwitchEntryPointVO());
        missionDto.setMissionPlanParamVO(route.getMissionPlanParamVO());
        missionDto.setPlanHomeParamForm(route.getPlanHomeParamVO());
        missionDto.setPlanJsonUrl(route.getPlanJsonUrl());
        missionDto.setTargetJson(route.getTargetJson());
        missionDto.setRouteJson(route.getRouteJson());
        // 基础信息（必）
        missionDto.setCategoryId(routeDto.getCategoryType());
        missionDto.setLoadModelId(model.getChildModelId());
        missionDto.setUavModelId(device.getUavModelId());
        missionDto.setStartSiteSn(device.getSiteSn());
        missionDto.setLandSiteSn(device.getSiteSn());
        // This replaces the home parameters copied from the route response, so the locally built
        // home point is what gets saved.
        missionDto.setPlanHomeParamForm(home);
        missionDto.setPlanName(name);
        missionDto.setPhotoMode(2);//拍照模式
        // 保存航线接口返回该计划唯一id
        String planNo = baseHandler.forwardJouavRequest(JouavRestApi.saveOrUpdatePlan, MapUtil.empty(), BeanUtil.beanToMap(missionDto));
        missionDto.setPlanNo(planNo);
        return new OpRes<>(null, missionDto, true);
    }

    /**
     * 退出任务自检并删除任务
     * @param planNo
     */
    public boolean removeFailPlan(String planNo) {
        Map<String, Object> param = MapUtil.of("planNo", planNo);
        // Deletion is attempted only after leaving pre-flight preparation succeeds; otherwise
        // false is returned and the plan is kept.
        Boolean flag = baseHandler.forwardJouavRequest(JouavRestApi.exitFlightPreparation, param, null);
        if ( BooleanUtil.isTrue(flag)) {
            return baseHandler.forwardJouavRequest(JouavRestApi.deletePlan, param, null);
        }
        return false;
    }

    /**
     * 任务自检，可选起飞
     * @param planNo
     * @param takeoff
     * @return
     */
    public boolean ExecuteDebug(String planNo, Boolean takeoff) {
        // 任务自检
        Boolean flag = baseHandler.forwardJouavRequest(JouavRestApi.flightPreparation, MapUtil.of("planNo", planNo), null);
        // As in executePlan, only an explicit false from the pre-flight check or from takeoff
        // stops the method.
        if (BooleanUtil.isFalse(flag)) {
            log.error("任务自检失败");
            return false;
        }
        if (BooleanUtil.isTrue(takeoff)) {
            // 任务起飞
            flag = baseHandler.forwardJouavRequest(JouavRestApi.takeOff, MapUtil.of("planNo", planNo), null);
            if (BooleanUtil.isFalse(flag)) {
                log.error("任务起飞失败");
                return false;
            }
        }
        return true;
    }

    /**
     * 获取纵横平台访问令牌
     * @return
     */
    public JouavToken obtainToken() {
        // Requests the token under the name from the configured properties.
        return baseHandler.getToken(baseHandler.getJouavProperties().getName());
    }

    /**
     * 查询纵横平台对接配置
     * @return
     */
    public JSONObject checkAccess() {
        if (convertHandler != null) {
            return convertHandler.queryJouavConfig();
        }
        return null;
    }

    /**
     * 将纵横计划转换为飞行任务并保存
     * @param planNo 任务ID
     * @param param  任务实体
     * @return
     */
    public OpRes<Boolean> convertDroneFlight(String planNo, JSONObject param) {
        if (convertHandler != null) {
            JouavPlanDetail detail = baseHandler.forwardJouavRequest(JouavRestApi.planInfo, MapUtil.of("planNo", planNo), null);
            if (ObjectUtil.isEmpty(detail)) {
                return new OpRes<>(String.format("未查询到计划%s信息", planNo), false, false);
            }
            // Status defaults to 1. Platform plan status 3 maps to 2. Otherwise, any recorded
            // track makes it 3, so a plan with status 3 is never queried for records.
            int status = 1;
            if (ObjectUtil.equal(detail.getPlanStatus(), 3)) {
                status = 2;
            } else {
                JouavBaseList<JouavRecord> records = getPlanRecords(planNo);
                if (records != null && ObjectUtil.isNotEmpty(records.getList())) {
                    status = 3;
                }
            }
            // The plan detail builds the drone job map from the caller's parameters and the
            // derived status, and the handler's result is returned as is.
            return convertHandler.saveJoDroneJob(detail.buildDroneMap(param, status));
        }
        return new OpRes<>("蜂巢暂未实现该方法", false, false);
    }

    /***
     * 同步账户计划
     * @return true
     */
    public boolean syncAccountPlans() {
        if (convertHandler != null) {
            // Each account plan is converted on its own and the individual results are ignored, so
            // the method returns true even when conversions fail.
            JouavBaseList<JouavPlanDetail> list = getAccountPlans();
            if (list != null && ObjectUtil.isNotEmpty(list.getList())) {
                list.getList().forEach(data ->{
                    convertDroneFlight(data.getPlanNo(), new JSONObject());
                });
            }
        }
        return true;
    }

    public String getLiveProvider(){
        // Read from configuration; startLive adds it to every stream response.
        return baseHandler.getJouavProperties().getProvider();
    }

    /**
     * 同步纵横设备信息
     * @return true  false
     */
    public boolean syncAccountDevices() {
        // Both lists are fetched before the handler check. Syncing runs if either list has
        // entries, and the result is false when there is no handler or both lists are empty.
        JouavBaseList<JouavDevice> devList =getAccountSites();
        JouavBaseList<JouavPilot> pilotList = getAccountFlights();
        if (convertHandler != null) {
            if (ObjectUtil.isNotEmpty(devList.getList()) || ObjectUtil.isNotEmpty(pilotList.getList())) {
                OpRes<Boolean> res = convertHandler.syncJouavDevices(devList.getList(), pilotList.getList());
                return res.isOpRes();
            }
        }
        return false;
    }

}
