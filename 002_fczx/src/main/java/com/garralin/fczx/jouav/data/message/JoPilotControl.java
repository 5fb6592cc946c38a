/*
 * Current and manual aileron, elevator, rudder and throttle values plus four motor values, all
 * nullable Doubles with Lombok accessors.
 */
package com.garralin.fczx.jouav.data.message;

import lombok.Data;

@Data
public class JoPilotControl {
    private Double currentAileron;

    /**
     * Lombok derives getCurrentELevator from this exact spelling.
     */
    private Double currentELevator;

    private Double currentRudder;

    private Double currentThrottle;

    private Double manualAileron;

    /**
     * Accessors follow this spelling, as getManualElvator.
     */
    private Double manualElvator;

    private Double manualRudder;

    private Double manualThrottle;

    private Double motor1;

    private Double motor2;

    private Double motor3;

    private Double motor4;
}
