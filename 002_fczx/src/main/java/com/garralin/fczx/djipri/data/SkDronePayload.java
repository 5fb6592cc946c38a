package com.garralin.fczx.djipri.data;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.List;

/**
 * 无人机负载
 *
 */
@Data
public class SkDronePayload {

    /**
     * 司空设备SN
     */
    @ApiModelProperty(required = true)
    private String droneSn;
    /**
     * 负载索引列表
     */
    @ApiModelProperty(required = true)
    private List<String> payloadIndex;
}
