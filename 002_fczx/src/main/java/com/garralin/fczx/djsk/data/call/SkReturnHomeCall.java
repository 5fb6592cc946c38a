/*
 * Lombok data holder for a return-home notification, with inherited organization and project
 * fields, per-dock home estimates and the planned path points.
 */
package com.garralin.fczx.djsk.data.call;

import com.garralin.fczx.djsk.data.SkTrackPoint;

import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.List;

@Data
@EqualsAndHashCode(callSuper = false)
public class SkReturnHomeCall extends SkBaseCallback {

    private String flightId;

    private String homeDockSn;

    private Integer lastPointType;

    private List<DockHomeInfo> multiDockHomeInfo;

    private List<SkTrackPoint> plannedPathPoints;

    private String sn;

    private Long timestamp;

}
