/*
 * Extends a plan with aircraft, payload, position and mission parameters, and writes them into a
 * drone job JSON. buildDroneMap copies plan fields onto the caller's JSON object and nests a route
 * map filled from missionPlanParamVO. The execution time comes from the timestamp held in the plan
 * number, and the category id is mapped to a wayline type name. Lombok generates the accessors.
 */
package com.garralin.fczx.jouav.data;

import cn.hutool.core.date.DateUtil;
import cn.hutool.core.util.ObjectUtil;
import cn.hutool.json.JSONObject;
import lombok.Data;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Data
public class JouavPlanDetail extends JouavPlan {

    private String autopliotSn;
    private String executorNickName;
    private String loadModel;
    private Long loadModelId;
    private JouavMissionParam missionPlanParamVO;
    private JouavRouteHome planHomeParamVO;
    private Object switchEntryPointVO;
    private List<String> targetJson;
    private Integer photoMode;
    private String auxiliaryRoute;
    private Double height;
    private Double latitude;
    private Double longitude;
    private Float orbitRadius;
    private String planJsonUrl;
    private String recordNo;
    private String routeJson;
    private Object sitGeoJson;
    private Object siteAlternateVO;
    private String subLoadModel;
    private Long subLoadModelId;
    private Long subLoadType;
    private Object uavLocationInfo;
    private String uavModel;
    private Long uavModelId;

    /**
     * Changes the passed-in JSON in place and returns that same object. missionPlanParamVO and the
     * category id must be non-null, or a NullPointerException is thrown.
     */
    public JSONObject buildDroneMap(JSONObject json,Integer status){
        Map<String, Object> route = new HashMap<>();
        json.putOpt("id", this.getPlanNo());
        json.putOpt("jobStatus", status);
        json.putOpt("name", this.getPlanName());
        json.putOpt("sn", this.getStartSiteSn());
        json.putOpt("type", this.getCategoryId());
        json.putOpt("executeTime", buildPlanTime());
        json.putOpt("waylineType", toType(this.getCategoryId()));
        json.putOpt("minAltitude", this.missionPlanParamVO.getMinAltitude());
        route.put("wayline_type", toType(this.getCategoryId()));
        route.put("wayline_id", this.getPlanNo());
        route.put("wayline_exec_time", this.missionPlanParamVO.obtainSpentSecond());
        route.put("wayline_exec_distance", this.missionPlanParamVO.getPlanLength());
        route.put("wayline_points_number", this.missionPlanParamVO.getRouteCount());
        route.put("wayline_area", this.missionPlanParamVO.getPlanArea());
        // Sets taskType to 0 only when the caller has not already supplied one, so the caller's
        // value is kept.
        if(!json.containsKey("taskType")) json.putOpt("taskType", 0);
        json.putOpt("route", route);
        return json;
    }

    // The plan number holds a yyyyMMddHHmmss timestamp at positions 4..18; falls back to now
    private Long buildPlanTime() {
        try {
            if(ObjectUtil.isNotEmpty(this.getPlanNo())){
                // A plan number shorter than 18 characters makes substring throw, and the catch
                // then returns the current time.
                String time = this.getPlanNo().substring(4,18);
                return DateUtil.parse(time, "yyyyMMddHHmmss").getTime();
            }
        } catch (Exception e){
            return new Date().getTime();
        }
        return new Date().getTime();
    }

    public String toType(Long id){
        // A null id throws a NullPointerException here. For example, 1 gives mapping2d, 2 gives
        // mapping3d, and 5 falls through to waypoint.
        switch (id.intValue()){
            case 1 : return "mapping2d";
            case 2 : return "mapping3d";
            default: return "waypoint";
        }
    }
}
