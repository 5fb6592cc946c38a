/*
 * Request body that names a base station and the charging mode to apply to it.
 */
package com.garralin.fczx.jouav.data.param;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * @description: 基站充电参数
 **/
@Data
public class JouavChargeDto {
    /**
     * Free-form string; only storage, forceFull and stop are documented.
     */
    @ApiModelProperty(value = "充电模式 存储模式：storage 强制充满：forceFull 停止充电：stop", required = true)
    private String chargeMode;
    @ApiModelProperty(value = "站点编号", required = true)
    private String siteSn;
}
