/*
 * Holds the readiness conditions for a conditional task (task_type 2) nested inside
 * FlightTaskPrepareDTO: a battery percentage threshold and a time window given as begin and end
 * timestamps. No constraints are declared, so every field may stay null.
 */
package com.garralin.fczx.cmlc.data.dto.flightTask;

import io.swagger.v3.oas.annotations.media.Schema;
import lombok.Data;

@Data
@Schema(description = " 条件任务（即 task_type 为2）时必填，其他类型任务会忽略该字段。 下发条件任务后，设备会定频检查 ready_conditions 是否全部满足， 若全部满足则会有 flighttask_ready 事件通知。 且设备端接收 flighttask_execute 指令时，也会检查任务的 ready_conditions 是否已全部满足。")
public class ConditionalTaskCondition {
    @Schema(description = "可执行任务的飞行器电池电量百分比阈值，任务开始执行时的飞行器电量必须大于")
    private Integer battery_capacity;
    @Schema(description = "时间范围开始时间")
    private Long begin_time;
    @Schema(description = "时间范围结束时间")
    private Long end_time;
}
