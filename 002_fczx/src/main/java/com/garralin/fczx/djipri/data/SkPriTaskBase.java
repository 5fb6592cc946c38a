/*
 * Holds the request fields for creating a flight task plan, documented for Swagger, with Lombok
 * @Data generating the getters, setters, equals, hashCode and toString. A new instance starts with
 * timeZone set to Asia/Shanghai and resumableStatus set to manual, and every other field starts
 * null. SkPriTaskDetail extends it with run data and turns its taskType into a number.
 */
package com.garralin.fczx.djipri.data;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.List;

@Data
public class SkPriTaskBase {
    @ApiModelProperty(value = "计划名称",required = true)
    private String name;
    @ApiModelProperty(value = "起飞机场SN",required = true)
    private String sn;
    @ApiModelProperty(value = "降落机场SN，非蛙跳任务可不填")
    private String landingDockSn;
    @ApiModelProperty(value = "时区")
    private String timeZone = "Asia/Shanghai";
    @ApiModelProperty(value = "航线文件uuid",required = true)
    private String waylineUuid;
    @ApiModelProperty(value = "返航高度，单位m，目前只接受整数",required = true)
    private Integer rthAltitude;
    @ApiModelProperty(value = "返航模式（optimal：智能高度 preset:设定高度）")
    private String rthMode;
    @ApiModelProperty(value = "任务精度（gps rtk）")
    private String waylinePrecisionType;
    @ApiModelProperty(value = "丢失信号后无人机动作（return_home:返航 continue_task:继续执行）")
    private String outOfControlActionInFlight;
    @ApiModelProperty(value = "自动断点续飞（auto：自动断点续飞 manual：手动断点续飞）")
    private String resumableStatus = "manual";
    @ApiModelProperty(value = "设备直传标签")
    private List<String> tags;
    /**
     * Only immediate, timed, continuous and recurring are mapped by
     * SkPriTaskDetail.obtainTaskType, and any other non-null value maps to 0.
     */
    @ApiModelProperty(value = "任务类型：immediate timed recurring continuous",hidden = true)
    private String taskType;
    @ApiModelProperty(value = "项目标识",required = true)
    private String projectUuid;
    @ApiModelProperty(value = "任务标识",hidden = true)
    private String taskId;
    @ApiModelProperty(value = "连续任务的多个执行时间段，秒级时间戳",required = true)
    private List<Long> recurringTaskStartTimeList;
    @ApiModelProperty(value = "连续任务的多个执行时间段，秒级时间戳",required = true)
    private List<List<Long>> continuousTaskPeriods;
    @ApiModelProperty(value = "连续执行最低执行电量",required = true)
    private Integer minBatteryCapacity;
    @ApiModelProperty(value = "任务重复模式"
            + "nonrepeating 不重复 默认\n"
            + "daily 每几天\n"
            + "weekly 每几周\n"
            + "absolute_monthly 每几月（按日期）\n"
            + "relative_monthly 每几月(按星期)\n"
            + "")
    private String repeatType;
    /**
     * SkPriTaskDetail declares its own interval, so on a detail instance the generated accessors
     * read and write that field instead of this one.
     */
    private Integer interval;
    private Object repeatOption;

}
