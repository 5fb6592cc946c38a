/*
 * Lets a host application load this module through the annotation import. It scans the module
 * package for beans but leaves out the standalone entry class and the server configuration, so
 * only a standalone run registers the boot class bean and the live-recording setup. It also
 * enables binding of the standard server properties.
 */
package com.garralin.fczx.jouav.config;

import com.garralin.fczx.jouav.JouavFlightApp;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.autoconfigure.web.ServerProperties;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.FilterType;

/**
 * 当前包
 */
@ComponentScan(
        basePackages = "com.garralin.fczx.jouav",
        excludeFilters = @ComponentScan.Filter(
                type = FilterType.ASSIGNABLE_TYPE,
                classes = {JouavFlightApp.class, JouavServerConfig.class} //排除这些类
        )
)
@EnableConfigurationProperties(ServerProperties.class)
public class JouavImportConfig {
    private static final Logger log = LoggerFactory.getLogger(JouavImportConfig.class);
}
