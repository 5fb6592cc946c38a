/*
 * Extends PageDto with filters on username, client address and a time range.
 */
package com.garralin.fczx.log.data;

import com.garralin.ue.common.data.page.PageDto;

import io.swagger.annotations.ApiModel;
import lombok.Data;

/**
 * 系统日志查询条件, 分页参数来自PageDto
 */
@Data
@ApiModel("系统日志查询实体")
public class SystemLogVo extends PageDto {
    private String username;
    private String client;
    /**
     * Boxed Long, so an unset range bound stays null.
     */
    private Long startTime;
    private Long endTime;
}
