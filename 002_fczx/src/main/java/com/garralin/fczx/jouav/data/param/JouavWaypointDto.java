/*
 * Request payload that picks a waypoint by index for a given client and pilot, with an orbit flag
 * and optional quick flight plan parameters in a nested QuickWayPointForm.
 */
package com.garralin.fczx.jouav.data.param;

import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

@Data
public class JouavWaypointDto {
    @ApiModelProperty(value = "站点编号", required = true)
    private String clientId;

    @ApiModelProperty(value = "是否开启凝视", required = true)
    private Boolean isOrbit;

    @ApiModelProperty(value = "航点序号", required = true)
    private Integer idx;

    @ApiModelProperty(value = "飞控ID", required = true)
    private String pilotId;

    @ApiModelProperty(value = "快速飞行计划参数")
    private QuickWayPointForm quickWayPointForm;
}
