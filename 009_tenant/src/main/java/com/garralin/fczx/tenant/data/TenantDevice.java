/*
 * Pairs a device serial number with the id of the tenant it belongs to.
 */
package com.garralin.fczx.tenant.data;

import lombok.Data;

/**
 * 设备与租户
 */
@Data
public class TenantDevice {
    private String tenantId;
    private String deviceSn;
}
