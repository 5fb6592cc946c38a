/*
 * Photo command, flag, return and timeout counts, all nullable, with Lombok accessors.
 */
package com.garralin.fczx.jouav.data.message;

import lombok.Data;

@Data
public class JoPilotCamera {
    private Integer photoCmdNum;

    private Integer photoFlag;

    private Integer photoRetNum;

    private Integer timeoutNum;
}
