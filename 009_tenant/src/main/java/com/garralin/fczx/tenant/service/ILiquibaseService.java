/*
 * Contract for creating and dropping per-tenant database schemas, each reporting success as a
 * boolean.
 */
package com.garralin.fczx.tenant.service;

import java.util.Set;

public interface ILiquibaseService {

    /**
     * 创建租户schema
     */
    boolean createTable(Set<String> tenantIds);

    /**
     * 删除租户schema
     */
    boolean deleteTable(String tenantId);

}
