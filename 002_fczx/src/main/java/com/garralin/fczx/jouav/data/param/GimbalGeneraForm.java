/*
 * Swagger-documented request body that locks or unlocks the pod frame angle at a given yaw and
 * pitch.
 */
package com.garralin.fczx.jouav.data.param;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * @Description 云台通用设置
 */

@Data
@ApiModel("吊舱通用设置参数")
public class GimbalGeneraForm {
    /**
     * 0x00表示取消锁定
     * 0x01表示锁定有效
     */
    @ApiModelProperty(value = "框架角锁定指令，0表示取消锁定，1表示锁定有效", required = true)
    private Integer frmCtl;

    /**
     * Radians scaled by 1e4 into an integer, for example 0.5 rad is sent as 5000.
     */
    @ApiModelProperty(value = "框架角锁定偏航角值，1e4, 单位弧度", required = true)
    private Integer panPara;

    /**
     * Uses the same 1e4 radian scaling as the yaw value.
     */
    @ApiModelProperty(value = "框架角锁定偏俯仰值，1e4, 单位弧度", required = true)
    private Integer tiltPara;
}
