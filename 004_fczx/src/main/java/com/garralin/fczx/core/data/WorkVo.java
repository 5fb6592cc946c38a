/*
 * Filter for listing workspaces; a null workspaceId means no filter.
 */
package com.garralin.fczx.core.data;

import lombok.Data;

/**
 * 工作空间查询条件
 */
@Data
public class WorkVo {
    private String workspaceId;
}
