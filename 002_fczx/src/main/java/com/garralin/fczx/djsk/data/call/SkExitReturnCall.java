/*
 * Adds flightId and sn to SkBaseCallback; equals and hashCode ignore the inherited fields.
 */
package com.garralin.fczx.djsk.data.call;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 设备退出返航通知
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class SkExitReturnCall extends SkBaseCallback {

    private String flightId;

    private String sn;
}
