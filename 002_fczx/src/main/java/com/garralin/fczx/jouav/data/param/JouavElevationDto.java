/*
 * Carries a buffer distance and GeoJSON coordinates as a request body, with accessors generated by
 * Lombok @Data.
 */
package com.garralin.fczx.jouav.data.param;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@Data
public class JouavElevationDto {

    @ApiModelProperty(value = "缓冲区距离", required = true)
    private Double distance;

    @ApiModelProperty(value = "经纬度", required = true)
    private Object geoJsonContent;

}
