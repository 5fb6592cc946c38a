/*
 * Plain Lombok @Data holder for gimbal and targeting values. Every field is a wrapper type and may
 * be null. JoPilotData reads only framePitch and frameYaw, as gimbal_pitch and gimbal_yaw.
 */
package com.garralin.fczx.jouav.data.message;

import lombok.Data;

@Data
public class JoPilotGimbal {
    private Double airAlt;
    private Double airLat;
    private Double airLon;
    private Double autoPlanAlt;
    private Integer autoPlanDirection;
    private Integer autoPlanFlag;
    private Integer autoPlanIndex;
    private Double autoPlanLat;
    private Double autoPlanLon;
    private Integer autoPlanNextIndex;
    private Integer autoPlanRadius;
    private Long currentTrack;
    private Double framePitch;
    private Double frameYaw;
    private Double gimbalFOV;
    private Long globalTrack;
    private Long pointsTack;
    private Double targetAlt;
    private Double targetLat;
    private Double targetLon;
}
