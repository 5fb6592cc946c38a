/*
 * Holds charger board readings as nullable boxed values with Lombok accessors. JoSiteData maps
 * only chargeSwitch, as a 0/1 charge state, and batterSoc, passed through unchanged as
 * capacity_percent.
 */
package com.garralin.fczx.jouav.data.message;

import lombok.Data;

@Data
public class JoSitePowerBoad {


    private Double dischargeVoltage;

    private Double dischargeCurrent;

    private Double chargeVoltage;

    private Double chargeCurrent;

    private Boolean chargeSwitch;

    private Boolean powerSwitch;

    private Integer batterSoc;

    private Integer batterStatus;

    private Integer errCnt;

    private Double temp1;

    private Double temp2;

    private Integer storgeCapacityMax;

    private Integer storgeCapacityMin;

    /**
     * idle,charging,discharging
     */
    private String chargeSate;

}
