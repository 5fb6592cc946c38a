/*
 * Wraps the single track detail of a task's flight.
 */
package com.garralin.fczx.djsk.data;

import lombok.Data;

/**
 * 任务飞行轨迹
 */
@Data
public class SkTrack {

    private SkTrackDetail track;
}
