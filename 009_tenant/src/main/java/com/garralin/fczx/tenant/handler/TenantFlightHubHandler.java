/*
 * Sets the tenant for each callback by matching the callback's organization UUID against the
 * workspaces, and clears it afterwards. After a device sync, it hands the devices to
 * TenantService. refreshDjiFhDevice reads the tenant from TenantUtil, so it records devices only
 * while a tenant is set.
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

@Component
public class TenantFlightHubHandler extends AbstractDjskWhCallHandler{

    @Resource
    private WorkspaceDao workspaceDao;
    @Resource
    private TenantService tenantService;

    @Override
    public void doSomethingBefore(SkBaseCallback callback) {
        // Every workspace is loaded on each callback, and the first one whose org UUID equals the
        // callback's is used. ObjectUtil.equal treats two nulls as equal, so a callback without a
        // UUID matches the first workspace that also lacks one.
        List<WorkspaceInfo> list = workspaceDao.findWorkspaces(MapUtil.empty());
        Optional<WorkspaceInfo> tenant = list.stream()
            .filter(workspace -> ObjectUtil.equal(workspace.obtainDjiFlightHubOrgUuid(), callback.getOrganizationUuid()))
            .findFirst();
        if(tenant.isPresent()){
            TenantUtil.setTenantId(tenant.get().getWorkspaceId());
        }else{
            // With no match, the callback is aborted with a TenantException instead of running
            // without a tenant.
            throw new TenantException("租户信息未找到");
        }
    }

    @Override
    public void doSomethingAfter(SkBaseCallback item) {
        TenantUtil.setTenantId(null);
    }

    @Override
    public void syncDevicesAfter(Collection<SkDevice> list) {
        tenantService.refreshDjiFhDevice(list);
    }
}
