/*
 * Base for tenant services that resolves a device serial or a token to a tenant id. It reads a
 * Redis string stored under the matching TenantConst prefix and returns null when no such key
 * exists.
 */
package com.garralin.tenant.handler;

import com.garralin.fczx.constant.TenantConst;

import javax.annotation.Resource;

/**
 * 租户服务: 设备与令牌到租户的映射
 */
public abstract class AbstractTenantService {

    @Resource
    private TenantRedisHander tenantRedisHander;

    /**
     * 设备所属租户ID
     */
    public String getDeviceTenant(String sn) {
        return tenantRedisHander.get(TenantConst.TENANT_DEVICE_PREFIX + sn);
    }

    /**
     * 令牌所属租户ID
     */
    public String getTenantIdByToken(String token) {
        return tenantRedisHander.get(TenantConst.TENANT_TOKEN_PREFIX + token);
    }
}
