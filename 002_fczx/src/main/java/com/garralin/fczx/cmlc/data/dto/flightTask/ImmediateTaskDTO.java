/*
 * Gateway command that starts a stored route at once, carrying the route ID, the return-home
 * altitude, the loss-of-signal action and the precision mode. Bean Validation bounds the return
 * altitude to 20–1500. The lost-action and precision fields start at 0, so a request that omits
 * them continues the route and, per the schema, runs as a GPS task.
 */
package com.garralin.fczx.cmlc.data.dto.flightTask;

import com.garralin.fczx.cmlc.data.dto.GatewayCommand;

import io.swagger.v3.oas.annotations.media.Schema;
import lombok.Data;
import lombok.EqualsAndHashCode;

import javax.validation.constraints.Max;
import javax.validation.constraints.Min;

/**
 * Equality and hash code also compare the inherited gateway command fields, so two instances with
 * the same route settings are equal only if those parent fields match too.
 */
@Schema(title = "立即航线任务", description = "使用航线id 发送立即执行的航线任务")
@Data
@EqualsAndHashCode(callSuper = true)
public class ImmediateTaskDTO extends GatewayCommand {
    /**
     * 航线ID
     */
    @Schema(description = "航线id", example = "123456")
    private Long lineId;

    /**
     * 返航高度, 取值范围: [20, 1500]
     */
    @Min(20)
    @Max(1500)
    @Schema(description = "返航高度, int", example = "100")
    private Integer rth_altitude;

    /**
     * 失控动作类型
     * 0 = goContinue: 继续执行航线
     * 1 = goBack：返航。飞行器从失控位置飞向起飞点
     * 2 = hover：悬停。飞行器从失控位置悬停
     * 3 = landing：降落。飞行器从失控位置原地降落
     */
    @Schema(description = " 失控动作类型 0 = goContinue: 继续执行航线 " +
            "1 = goBack：返航。飞行器从失控位置飞向起飞点 " +
            "2 = hover：悬停。飞行器从失控位置悬停 " +
            "3 = landing：降落。飞行器从失控位置原地降落"
            , type = "int"
            , defaultValue = "0"
            , example = "0",
            allowableValues = {"0", "1", "2", "3"})
    private Integer lost_action=0;

    /**
     * 航线精度类型
     * 高精度 RTK 任务：飞行器起飞后会在空中等待 RTK 收敛后再执行任务，等待 RTK 收敛的过程中无法暂停任务。默认场景建议使用该模式。
     * GPS 任务：飞行器无需等待 RTK 收敛便可以直接开始执行。精度要求不高的任务或对起飞时效性要求较高的任务建议使用该模式。
     */
    @Schema(description = " 航线精度类型 {\"0\":\"GPS 任务\",\"1\":\"高精度 RTK 任务\"} 高精度 RTK 任务：飞行器起飞后会在空中等待 RTK 收敛后再执行任务，等待 RTK 收敛的过程中无法暂停任务。默认场景建议使用该模式。GPS 任务：飞行器无需等待 RTK 收敛便可以直接开始执行。精度要求不高的任务或对起飞时效性要求较高的任务建议使用该模式。"
    ,allowableValues = {"0,1"},example = "0")
    private Integer  wayline_precision_type=0;
}
