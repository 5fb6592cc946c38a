/*
 * Gateway command that cancels tasks; Lombok generates accessors and an equality that includes the
 * inherited command fields.
 */
package com.garralin.fczx.cmlc.data.dto.flightTask;

import com.garralin.fczx.cmlc.data.dto.GatewayCommand;

import io.swagger.v3.oas.annotations.media.Schema;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.List;

/**
 * 取消任务<br>
 */
@Schema(description = "取消任务")
@Data
@EqualsAndHashCode(callSuper = true)
public class FlightTaskUndoCmd extends GatewayCommand {

    /**
     * One command can cancel several plans at once.
     */
    @Schema(description = "计划 ID列表")
    private List<String> flight_ids;
}
