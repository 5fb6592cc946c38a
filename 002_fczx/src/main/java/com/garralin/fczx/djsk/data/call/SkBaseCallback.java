/*
 * Shared fields for incoming callbacks. Lombok generates the accessors; the two getters written
 * here prefer the ID-style field over the UUID-style one.
 */
package com.garralin.fczx.djsk.data.call;

import cn.hutool.core.util.ObjectUtil;
import lombok.Data;

@Data
public class SkBaseCallback {

    private String notifyType;

    private String organizationUuid;

    private String organizationId;


    private String projectUuid;

    private String workspaceId;

    /**
     * Returns organizationId when it is neither null nor an empty string, else organizationUuid,
     * which may also be null.
     */
    public String getOrganizationUuid() {
        if(ObjectUtil.isNotEmpty(organizationId)) {
            return organizationId;
        }
        return organizationUuid;
    }

    /**
     * Same fallback: workspaceId wins over projectUuid.
     */
    public String getProjectUuid() {
        if(ObjectUtil.isNotEmpty(workspaceId)) {
            return workspaceId;
        }
        return projectUuid;
    }

}
