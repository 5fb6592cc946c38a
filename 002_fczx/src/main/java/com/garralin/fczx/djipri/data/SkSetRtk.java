/*
 * Request body for network RTK settings. The required flags are Swagger documentation metadata,
 * and port is kept as a String.
 */
package com.garralin.fczx.djipri.data;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * 网络RTK标定参数
 */
@Data
public class SkSetRtk {

    @ApiModelProperty(required = true, value = "设备SN")
    private String deviceSn;

    @ApiModelProperty(required = true)
    private String host;

    @ApiModelProperty(required = true)
    private String port;

    @ApiModelProperty(required = true)
    private String account;

    @ApiModelProperty(required = true)
    private String password;

    @ApiModelProperty(required = true)
    private String mountPoint;
}
