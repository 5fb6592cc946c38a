/*
 * Lombok data holder for one dock's entry in SkReturnHomeCall's multi-dock list.
 */
package com.garralin.fczx.djsk.data.call;

import lombok.Data;

@Data
public class DockHomeInfo {

    private Integer estimatedBatteryConsumption;

    private Double homeDistance;

    private Integer planStatus;

    private String sn;

}
