/*
 * On/off command for one site and flight controller. isOpen is a boxed Boolean, so a body without
 * it binds to null rather than false.
 */
package com.garralin.fczx.jouav.data.param;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * @description: 设备开关参数
 **/
@Data
public class JouavSwitchDto {

    @ApiModelProperty(value = "站点编号", required = true)
    private String clientId;

    @ApiModelProperty(value = "飞控ID", required = true)
    private String pilotId;

    @ApiModelProperty(value = "开关 true 开 false 关", required = true)
    private Boolean isOpen;
}
