/*
 * Gateway command that requests a flight along a stored wayline chosen by its numeric id; Lombok
 * adds accessors and equality that includes inherited fields.
 */
package com.garralin.fczx.cmlc.data.dto.commandFlight;

import com.garralin.fczx.cmlc.data.dto.GatewayCommand;

import io.swagger.v3.oas.annotations.media.Schema;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
@Schema(description = "使用航线id 飞行")
public class FlightStartByWayline extends GatewayCommand {
    private Long wayline_id;
}
