/*
 * Route home point that adds an auxiliary route choice and an orbit radius to the inherited point
 * fields.
 */
package com.garralin.fczx.jouav.data;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * @Description: 返回航线总信息
 **/
@Data
public class JouavRouteHome extends JouavPoint {

    /**
     * A plain String, so nothing here rejects values other than Simple, Hover or Rect.
     */
    @ApiModelProperty("辅助航线，仅监控版（载荷选吊舱）显示,单选，包括（简单爬高-Simple、盘旋爬高-Hover、四边航线-Rect）")
    private String auxiliaryRoute;

    @ApiModelProperty("盘旋半径")
    private Double orbitRadius;
}
