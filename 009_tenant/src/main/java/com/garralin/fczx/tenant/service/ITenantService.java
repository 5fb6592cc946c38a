/*
 * Tenant lifecycle and caching: resolving a workspace from a token, creating, updating and
 * removing tenants, warming caches at startup, and mapping synced devices to the current tenant.
 */
package com.garralin.fczx.tenant.service;

import com.garralin.fczx.core.entity.WorkspaceInfo;
import com.garralin.fczx.djsk.data.SkDevice;
import com.garralin.fczx.tenant.data.TenantInfo;
import com.garralin.ue.common.data.response.OpRes;

import java.util.Collection;

public interface ITenantService {

    /**
     * Returns null when the token resolves to no tenant id.
     */
    WorkspaceInfo getTenantByToken(String token);

    /**
     * 新增租户
     */
    OpRes<TenantInfo> saveTenant(TenantInfo param);

    /**
     * 修改租户
     */
    OpRes<Boolean> updateTenant(TenantInfo param);

    /**
     * 删除租户
     */
    boolean removeTenant(String tenantId);

    /**
     * 初始化所有租户缓存
     */
    void initAllTenant();

    void removeMasterUselessTables();

    boolean getTenantUsers(String username);

    /**
     * 同步机场和设备
     */
    void refreshDjiFhDevice(Collection<SkDevice> list);

}
