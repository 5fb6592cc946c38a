package com.garralin.fczx.cmlc.data.dto.flightTask;

import com.garralin.fczx.cmlc.data.dto.GatewayCommand;

import io.swagger.v3.oas.annotations.media.Schema;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 *  指定home点的返航指令<br>
 */
@Schema(description = "指定home点的返航指令")
@Data
@EqualsAndHashCode(callSuper = true)
public class ReturnSpecificHomeCmd extends GatewayCommand {

    /**
     * 返航的目的机场SN
     **/
    @Schema(description = "返航的目的机场SN")
    private String home_dock_sn;
}
