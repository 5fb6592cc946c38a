/*
 * Binds the com.garralin.fczx.tenant.* settings: the Liquibase change log for tenant schemas, a
 * contexts string, and a bind-code prefix that defaults to TenantConst.BIND_CODE_PREFIX.
 */
package com.garralin.tenant.data;

import com.garralin.fczx.constant.TenantConst;

import lombok.Data;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.context.annotation.Configuration;

/**
 * 多租户配置
 */
@Data
@Configuration
@ConfigurationProperties(prefix = "com.garralin.fczx.tenant")
public class MultiTenantProperties {
    /**
     * 租户schema的liquibase变更日志
     */
    private String changeLog;
    private String contexts;
    /**
     * 绑定码前缀
     */
    private String bindCodePrefix = TenantConst.BIND_CODE_PREFIX;
}
