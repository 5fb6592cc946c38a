/*
 * Describes a quick waypoint: its position and sea-level altitude, the orbit radius and turn
 * direction, and the ground height of the observed point; all fields are boxed types, so unset
 * values stay null.
 */
package com.garralin.fczx.jouav.data.param;

import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

@Data
public class QuickWayPointForm {
    @ApiModelProperty(value = "海平面高度(m)", required = true)
    private Double alt;

    @ApiModelProperty(value = "方向，0为顺时针，1为反时针", required = true)
    private Integer direction;

    @ApiModelProperty(value = "纬度", required = true)
    private Double lat;

    @ApiModelProperty(value = "经度", required = true)
    private Double lon;

    @ApiModelProperty(value = "盘旋半径", required = true)
    private Integer orbitRadius;

    @ApiModelProperty(value = "观察点的地面高度(m)", required = true)
    private Double targetAlt;
}
