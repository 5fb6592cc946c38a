/*
 * Carries a flight record's client, pilot, plan and record identifiers, with Lombok-generated
 * accessors.
 */
package com.garralin.fczx.jouav.data;

import lombok.Data;

@Data
public class JouavRecord {

    private String clientId;
    private String createdAt;
    private String pilotId;
    private String planNo;
    private String recordName;
    private String recordNo;

}
