/*
 * Query object for listing a tenant's users. It inherits PageDto's fields and adds a list of
 * nsIds.
 */
package com.garralin.fczx.tenant.data;

import com.garralin.ue.common.data.page.PageDto;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
@ApiModel(value = "用户查询实体类")
public class TenantUserVo extends PageDto {
    @ApiModelProperty(value = "项目标识列表")
    private List<String> nsIds;
    /**
     * Hidden from the docs because the controller fills it from the URL path.
     */
    @ApiModelProperty(value = "租户id", required = true, hidden = true)
    private String tenantId;
}
