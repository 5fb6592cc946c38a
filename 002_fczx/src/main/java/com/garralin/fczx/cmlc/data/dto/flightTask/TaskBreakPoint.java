/*
 * Describes where a resumed route task restarts: the breakpoint index, whether it lies on a
 * segment or a waypoint, and how far along the segment it is.
 */
package com.garralin.fczx.cmlc.data.dto.flightTask;

import io.swagger.v3.oas.annotations.media.Schema;
import lombok.Data;

import javax.validation.constraints.Max;
import javax.validation.constraints.Min;

/**
 * Validation keeps the index non-negative and bounds progress to 0–1, so 0.5 means halfway along
 * the segment.
 */
@Data
@Schema(description = " 航线断点,航线任务会从字段指定的断点位置开始执行。")
public class TaskBreakPoint {
    /**
     * 断点序号
     */
    @Schema(description = "断点序号")
    @Min(0)
    private Integer index;

    /**
     * 0 = 在航段上 1 = 在航点上,
     */
    @Schema(description = " 断点状态 {\"0\":\"在航段上\",\"1\":\"在航点上\"}",allowableValues = {"0" , "1"})
    private Integer state;

    /**
     * 断点所在航段进度, max: 1.0  min: 0
     */
    @Schema(description = " 航段进度 \t{\"max\":\"1.0\",\"min\":\"0\"}")
    @Min(0)
    @Max(1)
    private Float progress;


    /**
     * 航线ID
     */
    @Schema(description = "航线ID, 由设备推送的断点事件中的数据为准")
    private Integer wayline_id;
}
