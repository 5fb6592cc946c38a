/*
 * Holds a flat set of numeric readings as a plain mutable record, with no behaviour beyond the
 * accessors Lombok generates.
 */
package com.garralin.fczx.jouav.data.message;

import lombok.Data;

/**
 * Lombok builds getters, setters, equals, hashCode and toString from every field, so renaming a
 * field renames its accessors.
 */
@Data
public class JoPilotLidar {
    /**
     * All fields are wrapper types, so an unset value stays null rather than zero, and callers
     * must check it before unboxing.
     */
    private Double actualFrequency;

    private Double alt;

    private Integer boardStatus;

    private Integer cameraStatus;

    private Integer cmdCnt;

    private Double fov;

    private Double imuSync;

    private Double ins;

    private Double laserSync;

    private Double lat;

    private Integer lidarRTKStatus;

    private Integer lidarStatus;

    private Long lidarTotalSize;

    private Integer lidarType;

    private Long lidarUsedSize;

    private Double lineSpeed;

    private Double lon;

    private Integer posStatus;

    private Integer retCnt;

    private Integer satellitesNum;

    private Integer scannerConnStatus;

    private Integer shutdownStatus;

    private Double systemTemperature;

    private Double systemVoltage;

    private Long totalSize;

    private Long usedSize;
}
