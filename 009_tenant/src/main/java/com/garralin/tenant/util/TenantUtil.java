/*
 * Holds the current thread's tenant id. Setting null removes the entry, so pooled threads keep no
 * earlier tenant.
 */
package com.garralin.tenant.util;

/**
 * 当前线程的租户ID
 */
public class TenantUtil {

    private static final ThreadLocal<String> TENANT_ID = new ThreadLocal<>();

    public static void setTenantId(String tenantId) {
        if (tenantId == null) {
            TENANT_ID.remove();
        } else {
            TENANT_ID.set(tenantId);
        }
    }

    public static String getTenantId() {
        return TENANT_ID.get();
    }
}
