/*
 * Geographic point with latitude, longitude and height as nullable Doubles; the Swagger
 * annotations only document them.
 */
package com.garralin.fczx.jouav.data;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * 地理点
 */
@Data
public class JouavPoint {

    @ApiModelProperty("纬度")
    private Double latitude;

    @ApiModelProperty("经度")
    private Double longitude;

    @ApiModelProperty("高度")
    private Double height;
}
