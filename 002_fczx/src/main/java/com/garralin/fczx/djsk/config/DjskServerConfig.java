/*
 * Setup for standalone runs: enables the live module and imports its recording configuration;
 * DjskImportConfig filters this class out when the module is embedded.
 */
package com.garralin.fczx.djsk.config;

import com.garralin.fczx.live.annotation.LoadLive;
import com.garralin.fczx.live.config.LiveRecordConfig;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Import;

@Configuration
@LoadLive
@Import({LiveRecordConfig.class})
public class DjskServerConfig {
    private static final Logger log = LoggerFactory.getLogger(DjskServerConfig.class);
}
