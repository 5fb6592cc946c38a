/*
 * Imported through LoadCmlc, this class scans the package's components but excludes CmlcFlightApp
 * and CmlcServerConfig. That keeps the standalone bootstrap, and the LoadLive and LiveRecordConfig
 * imports CmlcServerConfig carries, out of an embedding host. It also binds ServerProperties.
 */
package com.garralin.fczx.cmlc.config;

import com.garralin.fczx.cmlc.CmlcFlightApp;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.autoconfigure.web.ServerProperties;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.FilterType;

/**
 * ASSIGNABLE_TYPE matching also excludes any subclass of the two listed classes, not only the
 * classes themselves.
 */
@ComponentScan(basePackages = "com.garralin.fczx.cmlc", excludeFilters = {
        @ComponentScan.Filter(type = FilterType.ASSIGNABLE_TYPE, classes = {CmlcFlightApp.class, CmlcServerConfig.class})
})
@EnableConfigurationProperties(ServerProperties.class)
public class CmlcImportConfig {
    private final static Logger log = LoggerFactory.getLogger(CmlcImportConfig.class);
}
