/*
 * Configuration pulled in by the @LoadClmc annotation so a host application can embed the clmc
 * components. It scans the clmc package but skips ClmcFlightApp and ClmcServerConfig, which keeps
 * the standalone entry point and its live-record setup out of the host context. It also binds
 * Spring Boot's ServerProperties.
 */
package com.garralin.fczx.clmc.config;

import com.garralin.fczx.clmc.ClmcFlightApp;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.autoconfigure.web.ServerProperties;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.FilterType;

/**
 * Clmc支持注解 导入类
 *
 */
@ComponentScan(
        basePackages = "com.garralin.fczx.clmc",
        excludeFilters = {
                @ComponentScan.Filter(type = FilterType.ASSIGNABLE_TYPE, classes =
                        {
                                ClmcFlightApp.class,
                                ClmcServerConfig.class
                        })
        })
@EnableConfigurationProperties(ServerProperties.class)
public class ClmcImportConfig {
    private static final Logger log = LoggerFactory.getLogger(ClmcImportConfig.class);
}
