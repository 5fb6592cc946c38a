/*
 * Plain data holder whose fields are all boxed or a list, so each can stay null when unset.
 */
package com.garralin.fczx.jouav.data.message;

import java.util.List;

import lombok.Data;

/**
 * Lombok generates getters, setters, equals, hashCode and toString over every field, so adding a
 * field also changes equality and the printed form.
 */
@Data
public class JoPilotNavigation {

    /**
     * Element type is left open, so readers must check or cast each element themselves.
     */
    private List<?> ctlLoopArray;
    private Double lbEmergincyDist;
    private Integer lbEmergincyIndex;
    private Double lbFlightDistance;
    private Double lbNextDist;
    private Integer lbNextPoint;
    private Long lbNextTime;
    private Double lbTrackAlongVel;
    private Double lbTrackCrossPos;
    private Double lbTrackCrossVel;
    private Integer lmtStatusALT;
    private Integer lmtStatusAPStatus;
    private Integer lmtStatusBank;
    private Integer lmtStatusComm;
    private Integer lmtStatusFlyStatus;
    private Integer lmtStatusGNSS;
    private Integer lmtStatusNavStatus;
    private Integer lmtStatusTAS;
}
