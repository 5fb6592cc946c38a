/*
 * Tenant data as described to the API documentation, with tenantId and name marked required.
 * convertWork maps it onto a WorkspaceInfo so that it can be handed to code that works with
 * workspaces.
 */
package com.garralin.fczx.tenant.data;

import com.garralin.fczx.core.entity.WorkspaceInfo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@ApiModel(value = "租户信息")
public class TenantInfo {
    @ApiModelProperty(value = "租户id", required = true)
    private String tenantId;
    @ApiModelProperty(value = "租户名称", required = true)
    private String name;
    @ApiModelProperty(value = "描述")
    private String desc;
    @ApiModelProperty(value = "平台名称")
    private String platformName;
    @ApiModelProperty(value = "绑定码")
    private String key;
    @ApiModelProperty(value = "大疆司空2组织UUID")
    private String djiFhOrgUuid;

    /**
     * Leaves key and djiFhOrgUuid null, so they must be set separately.
     */
    public TenantInfo(String tenantId, String name, String desc, String platformName) {
        this.tenantId = tenantId;
        this.name = name;
        this.desc = desc;
        this.platformName = platformName;
    }

    /**
     * Field-by-field mapping: tenantId becomes workspaceId, name becomes the workspace name, desc
     * becomes the workspace description, and key becomes the bind code.
     */
    public WorkspaceInfo convertWork() {
        WorkspaceInfo work = new WorkspaceInfo();
        work.setWorkspaceId(tenantId);
        work.setWorkspaceName(name);
        work.setWorkspaceDesc(desc);
        work.setPlatformName(platformName);
        work.setBindCode(key);
        work.setDjiFhOrgUuid(djiFhOrgUuid);
        return work;
    }
}
