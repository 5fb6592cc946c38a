/*
 * Builds a task plan from loosely typed device, parameter and diagram data and turns it into a
 * request map. The constructor fills a JouavDevice from nested JSON paths, then reads the name and
 * the task and wayline types from the params. Params must be read before the waypoints, because
 * waylineType picks their source: diagram points for 0 and rectangle points for 1. toTaskParam
 * then copies the name and schedule fields into a map with a caller-supplied plan number.
 */
package com.garralin.fczx.jouav.data.param;

import cn.hutool.core.date.DateUtil;
import cn.hutool.core.util.ObjectUtil;
import cn.hutool.json.JSONArray;
import cn.hutool.json.JSONObject;

import com.garralin.fczx.jouav.data.JouavDevice;
import com.garralin.fczx.jouav.data.JouavPoint;

import lombok.Data;

import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

@Data
public class JouavTaskParam {
    private String name;
    private Integer waylineType;
    private Integer executeType;
    private Integer executeCycleNum;
    private String executeCycleTime;
    private Integer executeCycleType;
    private String executeStartTime;
    private List<JouavPoint> points;
    private JouavDevice device;

    /**
     * Each Object argument is wrapped by Hutool's JSON constructors. jobName is used only when
     * params give no name.
     */
    public JouavTaskParam(String jobName, Object deviceData, Object paramData, Object diagramData, JSONArray rect){
        JSONObject json = new JSONObject(deviceData);
        JSONObject params = new JSONObject(paramData);
        JSONArray diagram = new JSONArray(diagramData);
        // Empty device data skips this whole block and leaves device null.
        if (ObjectUtil.isNotEmpty(json)){
            device = new JouavDevice();
            // getByPath walks dot-separated keys, so the model id comes from the nested
            // childDevice.external object and is converted to Long.
            device.setUavModelId(json.getByPath("childDevice.external.uavModelId", Long.class));
            device.setId(json.getByPath("external.id", Long.class));
            device.setSiteSn(json.getStr("deviceSn"));
            // Each metadata value is copied only when the key is present and non-empty, so a
            // missing key leaves that device field unset.
            if (ObjectUtil.isNotEmpty(json.getByPath("metadata.orbitRadius"))){
                device.setOrbitRadius(json.getByPath("metadata.orbitRadius", Double.class));
            }
            if (ObjectUtil.isNotEmpty(json.getByPath("metadata.orbitTime"))){
                device.setOrbitTime(json.getByPath("metadata.orbitTime", Float.class));
            }
            if (ObjectUtil.isNotEmpty(json.getByPath("metadata.visualAngle"))){
                device.setViewAngle(json.getByPath("metadata.visualAngle", Float.class));
            }
            if (ObjectUtil.isNotEmpty(json.getByPath("metadata.routeAngle"))){
                device.setFrontalBearing(json.getByPath("metadata.routeAngle", Double.class));
            }
            if (ObjectUtil.isNotEmpty(json.getByPath("metadata.photoHeight"))){
                device.setRelativeHeight(json.getByPath("metadata.photoHeight", Double.class));
            }
            if (ObjectUtil.isNotEmpty(json.getByPath("metadata.manualFlightMinHeight"))){
                device.setRelativeHeightMin(json.getByPath("metadata.manualFlightMinHeight", Double.class));
            }
            // the minimum height must stay below the photo height, otherwise fall back to a fixed value
            if (device.getRelativeHeight() <= device.getRelativeHeightMin()){
                device.setRelativeHeightMin(80D);
            }
        }
        if (ObjectUtil.isNotEmpty(params)){
            name = params.getStr("name");
            if (ObjectUtil.isEmpty(name)) name = jobName;
            executeType = params.getInt("taskType");
            waylineType = params.getInt("waylineType");
            // Only type 1 reads taskDays; params without taskType skip this block.
            if (executeType != null && executeType == 1){
                // Skipped if taskDays is absent; a start time is set only when exactly one day is
                // given.
                JSONArray taskDays = params.getJSONArray("taskDays");
                List<Long> arr = taskDays == null ? null : taskDays.toList(Long.class);
                if (arr != null && arr.size() == 1){
                    // taskDays holds epoch seconds. The long multiply turns them into milliseconds
                    // for Date, and formatDateTime renders the result as yyyy-MM-dd HH:mm:ss.
                    executeStartTime = DateUtil.formatDateTime(new Date(arr.get(0) * 1000L));
                }
            }
        }
        // If params were empty or lacked waylineType it is still null and the waypoints are
        // skipped.
        if (ObjectUtil.isNotEmpty(diagram) && waylineType != null && waylineType == 0){
            points = new LinkedList<>();
            // Diagram elements are read in list order, with lon, lat and altitude mapped to
            // longitude, latitude and height.
            diagram.toList(JSONObject.class).forEach( p -> {
                JouavPoint point = new JouavPoint();
                point.setLongitude(p.getDouble("lon"));
                point.setLatitude(p.getDouble("lat"));
                point.setHeight(p.getDouble("altitude"));
                points.add(point);
            });
        }
        if (ObjectUtil.isNotEmpty(rect) && waylineType != null && waylineType == 1) {
            points = new LinkedList<>();
            // Rectangle points bind straight to JouavPoint, but their height is replaced by the
            // device photo height. Every point of the area therefore shares one height.
            rect.toList(JouavPoint.class).forEach(p -> {
                p.setHeight(device.getRelativeHeight());
                points.add(p);
            });
        }
    }

    /**
     * The constructor never assigns the executeCycle fields, so they hold values only if set
     * through the generated setters. Null fields are still put into the HashMap as keys with null
     * values.
     */
    public Map<String, Object> toTaskParam(String planNo){
        Map<String, Object> map = new HashMap<>();
        map.put("executeStartTime", executeStartTime);
        map.put("executeCycleTime", executeCycleTime);
        map.put("executeCycleType", executeCycleType);
        map.put("executeCycleNum", executeCycleNum);
        map.put("executeType", executeType);
        map.put("planName", name);
        map.put("planNo", planNo);
        return map;
    }
}
