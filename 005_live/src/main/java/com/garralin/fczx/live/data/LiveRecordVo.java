/*
 * Carries one recording entry for an aircraft, with Lombok generating accessors, equality and both
 * an empty and an all-field constructor; the two hidden fields stay out of the Swagger model shown
 * to clients.
 */
package com.garralin.fczx.live.data;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.Date;

@ApiModel("航线任务附件查询信息实体")
@Data
@NoArgsConstructor
@AllArgsConstructor
public class LiveRecordVo {
    @ApiModelProperty("业务id")
    private String bizId;
    @ApiModelProperty("飞机SN码")
    private String aircraftSn;
    @ApiModelProperty("录制时间")
    private Date recordTime;
    @ApiModelProperty("录制成果")
    private String obsKey;
    // 声网扩展信息，前端无需关注
    @ApiModelProperty(value = "资源id，声网扩展信息", hidden = true)
    private String resId;
    @ApiModelProperty(value = "录制id，声网扩展信息", hidden = true)
    private String sid;

    /**
     * Sets only the three identifying fields, so obsKey, resId and sid stay null until assigned
     * later.
     */
    public LiveRecordVo(String bizId, String aircraftSn, Date recordTime) {
        this.bizId = bizId;
        this.aircraftSn = aircraftSn;
        this.recordTime = recordTime;
    }
}
