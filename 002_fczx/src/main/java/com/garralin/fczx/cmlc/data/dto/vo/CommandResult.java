/*
 * Generic response body for a device command, carrying a numeric code, a typed payload, a message
 * and optional device-protocol error details; Lombok generates the accessors.
 */
package com.garralin.fczx.cmlc.data.dto.vo;

import com.fasterxml.jackson.annotation.JsonIgnore;

import io.swagger.v3.oas.annotations.media.Schema;
import lombok.Data;

@Data
@Schema(description = "控制响应结果" ,name = "控制响应")
public class CommandResult<T> {


    @Schema(description = "响应码")
    private int result_code;

    @Schema(description = "响应内容")
    private T result_data;

    @Schema(description = "响应信息")
    private String result_msg;

    /**
     * Integer rather than int, so it stays null when the device reports no error code.
     */
    @Schema(description = "设备协议提供的错误码")
    private Integer specific_error_code;

    @Schema(description = "设备协议提供的错误信息")
    private String specific_error_msg;

    @JsonIgnore
    public boolean isSuccess(){
        return result_code == CommandResponseCode.SUCCESS.getCode();
    }

    /**
     * Exact negation of isSuccess, so any nonzero code, such as OFFLINE's 1000, counts as failure.
     */
    @JsonIgnore
    public boolean isFailure(){
        return result_code != CommandResponseCode.SUCCESS.getCode();
    }
}
