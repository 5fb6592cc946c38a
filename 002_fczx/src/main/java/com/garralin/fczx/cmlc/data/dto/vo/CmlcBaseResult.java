/*
 * Generic response envelope of code, error_msg and a typed data payload.
 */
package com.garralin.fczx.cmlc.data.dto.vo;

import com.fasterxml.jackson.annotation.JsonIgnore;

import io.swagger.v3.oas.annotations.media.Schema;
import lombok.Data;

@Data
@Schema(description = "中移接口响应结果", name = "中移响应")
public class CmlcBaseResult<T> {

    @Schema(description = "响应码, 0=成功")
    private int code;

    @Schema(description = "错误信息")
    private String error_msg;

    @Schema(description = "响应内容")
    private T data;

    @JsonIgnore
    public boolean isSuccess() {
        return code == 0;
    }
}
