/*
 * Holds one stream converter bound to a camera index on a source device, with its parameter schema
 * and options. It also carries status fields: online state, callsign, state and error code.
 */
package com.garralin.fczx.djipri.data;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Lombok supplies the accessors, equals, hashCode and toString. The required flags only mark
 * fields in the Swagger docs, and nothing here checks them; hidden fields are left out of those
 * docs.
 */
@Data
@NoArgsConstructor
public class SkPriConverter {

    /**
     * 转码器名称
     */
    @ApiModelProperty(required = true, value = "运行中的转码器名称")
    private String converterName;

    /**
     * 相机索引
     */
    @ApiModelProperty(required = true, value = "相机索引")
    private String cameraIndex;

    /**
     * 码流源设备的sn序列号，如机场SN或者飞行器SN
     */
    @ApiModelProperty(required = true, value = "码流源设备的sn序列号，如机场SN或者飞行器SN")
    private String sn;

    /**
     * 参数
     */
    @ApiModelProperty(required = true, value = "参数")
    private String schema;

    /**
     * 参数选项
     */
    @ApiModelProperty(required = true, value = "参数选项")
    private Object schemaOption;

    /**
     * 自动推流
     */
    @ApiModelProperty(hidden = true)
    private Boolean autoPushStream;

    /**
     * 设备在线状态
     */
    @ApiModelProperty(hidden = true)
    private Boolean deviceOnlineStatus;

    /**
     * 设备呼号
     */
    @ApiModelProperty(hidden = true)
    private String deviceCallsign;

    /**
     * 状态
     */
    @ApiModelProperty(hidden = true)
    private String state;

    /**
     * 错误码
     */
    @ApiModelProperty(hidden = true)
    private Integer code;

}
