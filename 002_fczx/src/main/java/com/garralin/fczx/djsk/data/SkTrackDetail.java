/*
 * Plain data holder describing one drone flight track and its sampled points.
 */
package com.garralin.fczx.djsk.data;

import lombok.Data;

import java.util.List;

/**
 * Lombok generates the accessors, equals, hashCode and toString.
 */
@Data
public class SkTrackDetail {
    //无人机sn
    private String droneSn;
    //飞行距离
    private Integer flightDistance;
    //飞行时长/ms
    private Integer flightDuration;
    //采样点
    private List<SkTrackPoint> points;
    //任务id
    private String trackId;

}
