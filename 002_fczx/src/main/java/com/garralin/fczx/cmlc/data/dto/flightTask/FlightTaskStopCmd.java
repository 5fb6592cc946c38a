package com.garralin.fczx.cmlc.data.dto.flightTask;

import com.garralin.fczx.cmlc.data.dto.GatewayCommand;

import io.swagger.v3.oas.annotations.media.Schema;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 *  任务终止 <br>
 */
@Schema(description = "任务终止")
@Data
@EqualsAndHashCode(callSuper = true)
public class FlightTaskStopCmd extends GatewayCommand {

    /**
     * 任务id
     **/
    @Schema(description = "任务id")
    private String flight_id;

    /**
     * 结束原因
     * 0:正常结束
     * 1:另一机场状态机异常
     */
    @Schema(description = "结束原因,0:正常结束,1:另一机场状态机异常")
    private Integer reason;
}
