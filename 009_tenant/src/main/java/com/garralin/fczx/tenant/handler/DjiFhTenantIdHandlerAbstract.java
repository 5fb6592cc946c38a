/*
 * Scopes webhook callbacks to a tenant: before a callback is handled it finds the workspace whose
 * flight-hub organization UUID equals the callback's and sets that workspace ID as the tenant ID,
 * and afterwards it clears it. After a device sync it passes the devices to the tenant service for
 * refreshing.
 */
package com.garralin.fczx.tenant.handler;

import cn.hutool.core.map.MapUtil;
import cn.hutool.core.util.ObjectUtil;

import com.garralin.fczx.core.dao.WorkspaceDao;
import com.garralin.fczx.core.entity.WorkspaceInfo;
import com.garralin.fczx.djsk.data.SkDevice;
import com.garralin.fczx.djsk.data.call.SkBaseCallback;
import com.garralin.fczx.djsk.handler.AbstractDjskWhCallHandler;
import com.garralin.fczx.tenant.service.impl.TenantService;
import com.garralin.tenant.exception.TenantException;
import com.garralin.tenant.util.TenantUtil;

import java.util.Collection;
import java.util.List;
import java.util.Optional;

import javax.annotation.Resource;

import org.springframework.stereotype.Component;

/**
 * 按大疆机场组织设置当前租户ID
 */
@Component
public class DjiFhTenantIdHandlerAbstract extends AbstractDjskWhCallHandler {

    @Resource
    private WorkspaceDao workspaceDao;
    @Resource
    private TenantService tenantService;

    @Override
    public void doSomethingBefore(SkBaseCallback data) {
        // 以回调中的组织UUID匹配工作空间,设置对应租户ID
        List<WorkspaceInfo> list = this.workspaceDao.findWorkspaces(MapUtil.empty());
        // Loads every workspace and scans them in memory; the first match wins, and
        // ObjectUtil.equal treats two null UUIDs as equal.
        Optional<WorkspaceInfo> tenant = list.stream()
                .filter(item -> ObjectUtil.equal(item.obtainDjiFlightHubOrgUuid(), data.getOrganizationUuid()))
                .findFirst();
        if (tenant.isPresent()) {
            TenantUtil.setTenantId(tenant.get().getWorkspaceId());
            return;
        }
        // Reached when no workspace matches, including when none exist; the tenant ID is then left
        // unchanged.
        throw new TenantException("租户信息未找到");
    }

    @Override
    public void doSomethingAfter(SkBaseCallback data) {
        // WEBHOOK接口访问后,清空租户ID
        TenantUtil.setTenantId(null);
    }

    @Override
    public void syncDevicesAfter(Collection<SkDevice> devices) {
        // 同步设备后,刷新机场设备信息
        tenantService.refreshDjiFhDevice(devices);
    }
}
