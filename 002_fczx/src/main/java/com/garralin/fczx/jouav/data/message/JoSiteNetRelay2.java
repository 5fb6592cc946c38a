/*
 * Holds a single nullable ap switch flag, with Lombok-generated accessors.
 */
package com.garralin.fczx.jouav.data.message;

import lombok.Data;

@Data
public class JoSiteNetRelay2 {

    private Boolean ap;
}
