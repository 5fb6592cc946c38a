/*
 * Pulled in by @LoadDjiFh so a host application gets this package's components and bound
 * ServerProperties without the module's own startup class.
 */
package com.garralin.fczx.djsk.config;

import com.garralin.fczx.djsk.DjiFlighthubApp;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.autoconfigure.web.ServerProperties;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.FilterType;

/**
 * Excluding DjskServerConfig keeps its live-stream imports out of the host; they load only when
 * the standalone main class scans the package.
 */
@ComponentScan(
        value = "com.garralin.fczx.djsk",
        excludeFilters = {
                @ComponentScan.Filter(type = FilterType.ASSIGNABLE_TYPE, classes = {DjiFlighthubApp.class,
                        DjskServerConfig.class})
        }
)
@EnableConfigurationProperties(ServerProperties.class)
public class DjskImportConfig {
    private static final Logger log = LoggerFactory.getLogger(DjskImportConfig.class);
}
