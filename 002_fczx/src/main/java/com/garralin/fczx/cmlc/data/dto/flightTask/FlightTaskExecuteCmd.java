/*
 * Gateway command that starts execution of a wayline task identified by flight_id, with accessors
 * and inherited-field equality generated by Lombok.
 */
package com.garralin.fczx.cmlc.data.dto.flightTask;

import com.garralin.fczx.cmlc.data.dto.GatewayCommand;

import io.swagger.v3.oas.annotations.media.Schema;
import lombok.Data;
import lombok.EqualsAndHashCode;

import javax.validation.constraints.Pattern;

@Data
@EqualsAndHashCode(callSuper = true)
@Schema(description = "机库航线任务执行")
public class FlightTaskExecuteCmd extends GatewayCommand {

    /**
     * Needs one or more characters and rejects angle brackets, colon, double quote, slash,
     * backslash, pipe, question mark, asterisk, dot and underscore; a null value passes Bean
     * Validation.
     */
    @Pattern(regexp = "^[^<>:\"/|?*._\\\\]+$")
    private String flight_id;

}
