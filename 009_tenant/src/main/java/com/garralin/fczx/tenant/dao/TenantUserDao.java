/*
 * Declares MyBatis mapper calls to find, insert and delete a tenant's user record by tenant id, to
 * list tenant devices and to run deleteUselessTables.
 */
package com.garralin.fczx.tenant.dao;

import com.baomidou.mybatisplus.annotation.SqlParser;
import com.garralin.fczx.tenant.data.TenantDevice;
import com.garralin.tenant.data.TenantUserPWd;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface TenantUserDao {
    /**
     * SQL parsing is skipped here and on every method below, so plugins that rewrite SQL, such as
     * tenant filtering, leave these statements unchanged.
     */
    @SqlParser(filter = true)
    TenantUserPWd findTenantUser(String tenantId);

    @SqlParser(filter = true)
    List<TenantDevice> findTenantDevices();

    @SqlParser(filter = true)
    int insertTenantUser(TenantUserPWd tenantUser);

    @SqlParser(filter = true)
    int deleteUselessTables();

    @SqlParser(filter = true)
    int deleteTenantUser(String tenantId);
}
