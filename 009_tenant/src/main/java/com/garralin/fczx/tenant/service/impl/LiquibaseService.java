/*
 * Creates and drops tenant schemas with SQL from SQLConstant. After creating schemas, it runs the
 * shared MultiTenantSpringLiquibase bean over them so each one gets its tables. Both methods catch
 * every exception and return false instead of throwing.
 */
package com.garralin.fczx.tenant.service.impl;

import com.garralin.fczx.core.constant.SQLConstant;
import com.garralin.fczx.tenant.service.ILiquibaseService;
import com.google.common.collect.Lists;

import java.util.List;
import java.util.Set;

import javax.annotation.Resource;

import liquibase.integration.spring.MultiTenantSpringLiquibase;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

@Service
public class LiquibaseService implements ILiquibaseService {

    private static final Logger log = LoggerFactory.getLogger(LiquibaseService.class);
    @Resource
    private JdbcTemplate jdbcTemplate;
    @Resource
    private MultiTenantSpringLiquibase multiTenantSpringLiquibase;

    @Override
    public boolean createTable(Set<String> tenantIds) {
        log.info("创建租户{}信息表 ...", tenantIds);
        try{
            // A failure on one id stops the loop and returns false, leaving the schemas created
            // before it in place.
            tenantIds.forEach(tenantId -> {
                log.info("创建{} schema", tenantId);
                jdbcTemplate.execute(SQLConstant.CREATE_SCHEMA_SQL(tenantId));
            });
            // setSchemas replaces the bean's schema list with just these tenants, so calling
            // afterPropertiesSet by hand runs the changelogs now, and only on them.
            List<String> tenants = Lists.newArrayList(tenantIds);
            multiTenantSpringLiquibase.setSchemas(tenants);
            multiTenantSpringLiquibase.afterPropertiesSet();
            return true;
        }catch (Exception e){
            log.error("创建租户{}信息表异常", tenantIds, e);
        }
        return false;
    }

    @Override
    public boolean deleteTable(String tenantId) {
        log.info("删除租户{}信息表 ...", tenantId);
        try{
            jdbcTemplate.execute(SQLConstant.REMOVE_SCHEMA_SQL(tenantId));
            return true;
        }catch (Exception e){
            log.error("删除租户{}信息表异常", tenantId, e);
        }
        return false;
    }
}
