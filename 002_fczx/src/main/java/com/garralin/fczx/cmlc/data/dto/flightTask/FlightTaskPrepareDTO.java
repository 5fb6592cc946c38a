/*
 * Request body for preparing a wayline task, sent as a gateway command. Defaults are filled at
 * construction: execute_time becomes the current time, and task_type, lost_action and
 * wayline_precision_type become 0. Bean Validation checks the flat fields, and @Valid carries the
 * checks into the nested condition and break-point objects.
 */
package com.garralin.fczx.cmlc.data.dto.flightTask;

import com.garralin.fczx.cmlc.data.dto.GatewayCommand;

import io.swagger.v3.oas.annotations.media.Schema;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.List;

import javax.validation.Valid;
import javax.validation.constraints.Max;
import javax.validation.constraints.Min;
import javax.validation.constraints.NotBlank;
import javax.validation.constraints.Pattern;

@Data
@EqualsAndHashCode(callSuper = true)
@Schema(description = "航线任务准备")
public class FlightTaskPrepareDTO extends GatewayCommand {


    /**
     * Same character rule as FlightTaskExecuteCmd: the value must be non-empty and must not
     * contain any of the excluded characters.
     */
    @Pattern(regexp = "^[^<>:\"/|?*._\\\\]+$")
    private String flight_id;

    // 执行时间默认为当前时间
    @Min(123456789012L)
    @Schema(description = "执行时间, 毫秒时间戳, 立即执行不需要", example = "1668332800000")
    private java.lang.Long execute_time = System.currentTimeMillis();

    /**
     * Defaults to 0, meaning immediate; when it is 2, the schema marks conditional_task_condition
     * as required.
     */
    @Schema(description = "任务类型: 0=立即,1=定时,2=条件任务", allowableValues = "0,1,2", example = "0")
    private java.lang.Integer task_type = 0;

    @NotBlank
    @Schema(description = "航线文件url")
    private String file_url;

    @NotBlank
    @Schema(description = "航线文件md5")
    private String file_md5;

    // rth_altitude:[20，1500]
    @Min(20)
    @Max(1500)
    @Schema(description = "返航高度, int", example = "100")
    private Integer rth_altitude;

    /**
     * Defaults to 0; allowableValues only documents the 0 to 3 range in the schema and does not
     * reject other integers.
     */
    @Schema(description =
            "失控动作类型 " +
                    "0 = goContinue: 继续执行航线 " +
                    "1 = goBack：返航。飞行器从失控位置飞向起飞点 " +
                    "2 = hover：悬停。飞行器从失控位置悬停 " +
                    "3 = landing：降落。飞行器从失控位置原地降落", type = "int", defaultValue = "0", example = "0", allowableValues = {"0", "1", "2", "3"})
    private Integer lost_action = 0;

    // 准备航线类型{"0":"GPS任务","1":"高精度RTK任务"}
    @Schema(description = "航线精度类型 {\"0\":\"GPS 任务\",\"1\":\"高精度 RTK 任务\"} " +
            "高精度 RTK 任务：飞行器起飞后会在空中等待 RTK 收敛后再执行任务，等待 RTK 收敛的过程中无法暂停任务。默认场景建议使用该模式。" +
            "GPS 任务：飞行器无需等待 RTK 收敛便可以直接开始执行。精度要求不高的任务或对起飞时效性要求较高的任务建议使用该模式。",
            allowableValues = "0,1", example = "0")
    private Integer wayline_precision_type = 0;

    @Valid
    @Schema(description = "条件任务触发条件, 在使用条件任务的时候必传")
    private ConditionalTaskCondition conditional_task_condition;


    /**
     * Any constraints declared inside TaskBreakPoint are checked only when a break point is
     * supplied.
     */
    @Valid
    @Schema(description = " 航线断点" +
            " 可选字段，用于断点续飞，若指定该字段，航线任务会从字段指定的断点位置开始执行。")
    private TaskBreakPoint break_point;

    @Schema(description = "是否模拟飞行")
    private java.lang.Boolean is_simulate;

    @Schema(description = "模拟起飞经度")
    private java.lang.Double simulate_longitude;

    @Schema(description = "模拟起飞纬度")
    private java.lang.Double simulate_latitude;

    private List<Long> taskSeconds;

    private List<List<Long>> taskPeriods;

    private Integer minBatteryCapacity;


}
