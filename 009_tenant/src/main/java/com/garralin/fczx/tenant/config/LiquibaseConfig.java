/*
 * Registers a Liquibase runner that first makes sure every configured schema except public exists,
 * then applies the tenant changelog. The changelog and contexts come from the multi-tenant
 * properties. The changelog and lock table names come from Spring Boot's Liquibase settings.
 * Schema creation runs inside afterPropertiesSet before the parent call, so migrations start only
 * once the schemas are in place.
 */
package com.garralin.fczx.tenant.config;

import cn.hutool.core.util.ObjectUtil;

import com.garralin.fczx.sso.annotation.EnableSso;
import com.garralin.tenant.annotation.LoadTenant;
import com.garralin.tenant.data.MultiTenantProperties;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.List;

import javax.annotation.Resource;
import javax.sql.DataSource;

import liquibase.integration.spring.MultiTenantSpringLiquibase;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.autoconfigure.liquibase.LiquibaseProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.core.io.DefaultResourceLoader;

@EnableSso
@LoadTenant
@Configuration
public class LiquibaseConfig {
    private final static Logger log = LoggerFactory.getLogger(LiquibaseConfig.class);
    @Resource
    private DataSource dataSource;
    @Resource
    private MultiTenantProperties tenantProperties;
    @Resource
    private LiquibaseProperties liquibaseProperties;

    @Bean
    public MultiTenantSpringLiquibase multiTenantSpringLiquibase() {
        MultiTenantSpringLiquibase liquibase = new MultiTenantSpringLiquibase() {
            @Override
            public void afterPropertiesSet() throws Exception {
                List<String> schemas = this.getSchemas();
                // A null or empty schema list skips schema creation and goes straight to the
                // migration run.
                if (ObjectUtil.isNotEmpty(schemas)) {
                    // Skip the public schema
                    schemas.removeIf(schema -> schema.equals("public"));
                    // Create each tenant schema and set its search path
                    schemas.forEach(schema -> {
                        // Each schema gets its own connection, which try-with-resources closes
                        // after its two statements.
                        try (Connection connection = LiquibaseConfig.this.dataSource.getConnection();
                             Statement statement = connection.createStatement()) {
                            // Wraps the name in double quotes and doubles any embedded quote, so
                            // t"1 becomes "t""1" and is read as one identifier with its case kept.
                            String quotedSchema = "\"" + schema.replace("\"", "\"\"") + "\"";
                            statement.execute("CREATE SCHEMA IF NOT EXISTS " + quotedSchema);
                            statement.execute("SET search_path TO " + quotedSchema + ", public, \"$user\", public");
                        } catch (SQLException e) {
                            // A SQL failure aborts startup at this schema, and the migration run
                            // is never reached. Schemas handled earlier stay created.
                            throw new RuntimeException("Failed to initialize schema: " + schema, e);
                        }
                    });
                }
                super.afterPropertiesSet();
            }
        };
        liquibase.setDataSource(dataSource);
        liquibase.setResourceLoader(new DefaultResourceLoader());
        liquibase.setChangeLog(tenantProperties.getChangeLog());
        liquibase.setContexts(tenantProperties.getContexts());
        liquibase.setDatabaseChangeLogTable(liquibaseProperties.getDatabaseChangeLogTable());
        liquibase.setDatabaseChangeLogLockTable(liquibaseProperties.getDatabaseChangeLogLockTable());
        // Stored checksums are kept, so changesets that were already applied are still checked
        // against them.
        liquibase.setClearCheckSums(false);
        return liquibase;
    }
}
