/*
 * Holds one telemetry snapshot split into sub-objects, and fmtDjiMqttData flattens it into a
 * nested string-keyed map. Most values come from standardData, with extras from gimbalInfo,
 * navigationDetails and lidarV2. Fixed values such as the limits, the counters and zoom_factor
 * fill fields with no source. Lombok @Data generates the accessors that populate the fields before
 * formatting.
 */
package com.garralin.fczx.jouav.data.message;

import cn.hutool.core.map.MapUtil;
import cn.hutool.core.util.IdUtil;
import lombok.Data;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

@Data
public class JoPilotData {
    private JoPilotCamera camera;
    private JoPilotControl controlData;
    private JoPilotGimbal gimbalInfo;
    private JoPilotGnss gnssInfo;
    private JoPilotLidar lidarV2;
    private JoPilotNavigation navigationDetails;
    private JoPilotSensor sensor;
    private JoPilotStandard standardData;
    private JoPilotSystem systemInfo;

    /**
     * Builds a new map on each call, and track_id gets a fresh random UUID, so two calls on the
     * same data never give equal maps. Sub-maps are put into message before they are filled; they
     * are stored by reference, so later puts still show up.
     */
    public Map<String, Object> fmtDjiMqttData(String gateway) {
        Map<String, Object> message = new HashMap<>();
        Map<String, Object> gimbal = new HashMap<>();
        Map<String, Object> battery = new HashMap<>();
        Map<String, Object> camera = new HashMap<>();
        Map<String, Object> limit = new HashMap<>();
        Map<String, Object> storage = new HashMap<>();
        Map<String, Object> position = new HashMap<>();

        // The gimbal entry under "81-0-0" exists only when gimbalInfo is set.
        if (gimbalInfo != null) {
            message.put("81-0-0", gimbal);
            gimbal.put("gimbal_pitch", gimbalInfo.getFramePitch());
            gimbal.put("gimbal_yaw", gimbalInfo.getFrameYaw());
            gimbal.put("payload_index", "81-0-0");
            gimbal.put("gimbal_roll", 0);
            gimbal.put("zoom_factor", 1);
        }

        // navigationDetails and standardData are dereferenced without checks, so both must be
        // non-null or this throws NullPointerException.
        message.put("home_distance", navigationDetails.getLbNextDist());
        message.put("activation_time", standardData.getTimeStamp());
        message.put("attitude_head", standardData.getUavYaw());
        message.put("attitude_pitch", standardData.getUavPitch());
        message.put("attitude_roll", standardData.getUavRoll());
        // battery and maintain_status stay empty.
        message.put("battery", battery);
        message.put("best_link_gateway", gateway);
        // The immutable single-element list wraps the camera map itself, so the puts below still
        // reach it.
        message.put("cameras", Collections.singletonList(camera));
        camera.put("payload_index", "81-0-0");
        camera.put("camera_mode", standardData.getCamStatus());
        camera.put("photo_state", 0);
        camera.put("photo_storage_settings", Collections.singletonList("vision"));
        camera.put("zoom_factor", 1);
        message.put("country", "CN");
        message.put("distance_limit_status", limit);
        limit.put("state", 0);
        limit.put("distance_limit", 5000);
        limit.put("is_near_distance_limit", 0);
        message.put("elevation", standardData.getUavAlt());
        message.put("rth_altitude", standardData.getUavAlt());
        message.put("height", standardData.getUavHMSL());
        message.put("height_limit", 500);
        message.put("is_near_area_limit", 0);
        message.put("is_near_height_limit", 0);
        message.put("latitude", standardData.getUavLat());
        message.put("longitude", standardData.getUavLon());
        message.put("maintain_status", MapUtil.empty());
        message.put("night_lights_state", 0);
        message.put("mode_code", standardData.getApMode());
        message.put("storage", storage);
        message.put("track_id", IdUtil.randomUUID());
        // Negates the downward speed, so vDown 2.5 gives -2.5. The null check avoids an unboxing
        // NullPointerException and passes null through.
        message.put("vertical_speed", standardData.getVDown() == null ? null : -standardData.getVDown());
        message.put("horizontal_speed", standardData.getVGnd());
        message.put("wind_speed", standardData.getWindSpeed());
        message.put("position_state", position);
        position.put("gps_number", standardData.getNumSV());
        position.put("is_fixed", standardData.getRtkExtSolStat());
        position.put("quality", standardData.getPDOP());
        position.put("rtk_number", 0);
        message.put("total_flight_distance", standardData.getFlightDistance());
        message.put("total_flight_sorties", 0);
        message.put("total_flight_time", 0);
        // storage is always present but stays empty without lidarV2.
        if (lidarV2 != null) {
            storage.put("total", lidarV2.getTotalSize());
            storage.put("used", lidarV2.getUsedSize());
        }

        return message;
    }


}
