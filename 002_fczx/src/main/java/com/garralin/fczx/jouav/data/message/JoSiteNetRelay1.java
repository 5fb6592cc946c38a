/*
 * Nullable relay switch flags; the heartbeat in JoSiteData reads only light.
 */
package com.garralin.fczx.jouav.data.message;

import lombok.Data;

@Data
public class JoSiteNetRelay1 {

    private Boolean video;

    private Boolean gcs;

    private Boolean light;

}
