/*
 * One track point: latitude, longitude and height as nullable Doubles.
 */
package com.garralin.fczx.djsk.data;

import lombok.Data;

/**
 * 轨迹点
 */
@Data
public class SkTrackPoint {

    private Double lat;

    private Double lng;

    private Double height;
}
