/*
 * Maps one device OSD message onto an Elasticsearch document, and can turn that message's position
 * and attitude into a track point map.
 */
package com.garralin.fczx.log.entity;

import cn.hutool.json.JSONObject;
import lombok.Data;

import java.util.HashMap;
import java.util.Map;

import org.springframework.data.annotation.Id;
import org.springframework.data.elasticsearch.annotations.Document;
import org.springframework.data.elasticsearch.annotations.Field;
import org.springframework.data.elasticsearch.annotations.FieldType;

/**
 * 设备OSD日志, 由EMQX规则写入osd_data索引
 */
@Data
@Document(indexName = "osd_data")
public class EsDevOsd {
    @Id
    private String id;
    @Field(type = FieldType.Keyword)
    private String sn;
    @Field(type = FieldType.Keyword)
    private String gateway;
    @Field(type = FieldType.Long)
    private Long timestamp;
    /**
     * Unindexed; convertTrackDto reads longitude, latitude, heights and attitude from its nested
     * data object.
     */
    @Field(type = FieldType.Object, enabled = false)
    private Map<String, Object> payload;

    /**
     * osd中的位置与姿态转为轨迹点, 键名同BaseTrackInfo; 没有位置时返回null
     */
    public Map<String, Object> convertTrackDto() {
        // Wraps the map in a Hutool JSONObject to reach data; a null payload or a missing data
        // object gives null.
        JSONObject data = payload == null ? null : new JSONObject(payload).getJSONObject("data");
        // Both coordinates must be present; for example, a message whose data holds only mode_code
        // yields null and no track point.
        if (data == null || data.getDouble("longitude") == null || data.getDouble("latitude") == null) {
            return null;
        }
        Map<String, Object> track = new HashMap<>();
        track.put("lng", data.getDouble("longitude"));
        track.put("lat", data.getDouble("latitude"));
        // Note the crossing: data.height becomes elevation and data.elevation becomes rth.
        track.put("elevation", data.getDouble("height"));
        track.put("rth", data.getDouble("elevation"));
        // The time comes from the document's own timestamp, not from data; attitude fields that
        // are absent are put as null entries.
        track.put("timestamp", timestamp);
        track.put("attitudeHead", data.getDouble("attitude_head"));
        track.put("attitudePitch", data.getDouble("attitude_pitch"));
        track.put("attitudeRoll", data.getDouble("attitude_roll"));
        return track;
    }
}
