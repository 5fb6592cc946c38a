/*
 * Workspace (tenant) row in manage_workspace with an auto-increment id; workspaceId is the
 * business key the service queries by.
 */
package com.garralin.fczx.core.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serializable;

import lombok.Data;

/**
 * 工作空间(租户)
 */
@Data
@TableName("manage_workspace")
public class WorkspaceInfo implements Serializable {
    @TableId(type = IdType.AUTO)
    private Integer id;
    private String workspaceId;
    private String workspaceName;
    private String workspaceDesc;
    private String platformName;
    /**
     * 绑定码
     */
    private String bindCode;
    /**
     * 大疆司空2组织UUID
     */
    private String djiFhOrgUuid;

    /**
     * Returns the same field that the Lombok getter getDjiFhOrgUuid exposes.
     */
    public String obtainDjiFlightHubOrgUuid() {
        return djiFhOrgUuid;
    }
}
