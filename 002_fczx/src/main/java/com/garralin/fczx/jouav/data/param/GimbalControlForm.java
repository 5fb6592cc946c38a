/*
 * Swagger-documented request body for a pod control command, with Lombok-generated accessors.
 */
package com.garralin.fczx.jouav.data.param;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * @Description 云台控制
 */

@Data
@ApiModel("吊舱控制参数")
public class GimbalControlForm {
    /**
     * Used only with command 137; the documented range is 1 to 30.
     */
    @ApiModelProperty(value = "倍率缩放时传入，取值范围是1-30", required = true)
    private Integer cameraParam;
    /**
     * Integer code that selects the pod action.
     */
    @ApiModelProperty(value = "吊舱控制类型：4：放大一次；5：缩小一次；6：停止缩放；16：目标跟踪 23：红外开/关 137：倍率缩放", required = true)
    private Integer optoSensorCmd;

}
