/*
 * Holds one site's hangar and servo command request, where each action field is documented to take
 * "go" and power takes on or off. Lombok generates the accessors.
 */
package com.garralin.fczx.jouav.data.param;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@Data
public class JouavServoDto {
    @ApiModelProperty(value = "站点编号", required = true)
    private String siteSn;

    @ApiModelProperty("清除急停、故障:go")
    private String clearFault;

    @ApiModelProperty("急停:go")
    private String emergencyStop;

    @ApiModelProperty("回收机库:go")
    private String recycle;

    @ApiModelProperty("重置伺服:go")
    private String reset;

    @ApiModelProperty("展开机库:go")
    private String takeOff;

    @ApiModelProperty("on 上电 off 下电")
    private String power;
}
