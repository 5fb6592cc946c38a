/*
 * Holds one recorded user operation, with Lombok accessors and Swagger property descriptions for
 * the API docs.
 */
package com.garralin.fczx.log.entity;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * 系统操作日志
 */
@Data
@ApiModel("系统日志")
public class SysLogInfo {
    @ApiModelProperty("用户名")
    private String username;
    @ApiModelProperty("ip地址")
    private String client;
    @ApiModelProperty("操作描述")
    private String desc;
    @ApiModelProperty("操作类型")
    private Integer type;
    /**
     * Integer codes, so type and result stay null when not set.
     */
    @ApiModelProperty("结果,1成功0失败")
    private Integer result;
    @ApiModelProperty("错误信息")
    private String error;
    @ApiModelProperty("访问时间")
    private Long visitTime;
    @ApiModelProperty("完成时间")
    private Long finishTime;
}
