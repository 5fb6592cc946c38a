/*
 * Serializable command body naming a gateway and a drone by serial number. need_reply defaults to
 * 1, asking for a reply unless set to 0, and Lombok generates the accessors.
 */
package com.garralin.fczx.cmlc.data.dto;

import io.swagger.v3.oas.annotations.media.Schema;

import java.io.Serializable;

import lombok.Data;

@Schema(description = "控制命令", name = "基础控制命令")
@Data
public class GatewayCommand implements Serializable {

    @Schema(description = "需要响应, 默认 1=是需要, 0=不需要", defaultValue = "1",allowableValues = {"0","1"},example = "1")
    private Integer need_reply = 1;

    @Schema(description = "网关sn", example = "4TADL54001004U")
    private String gateway_sn;

    @Schema(description = "无人机sn", example = "1581F5BMD234V0015RE3")
    private String drone_sn;

}
