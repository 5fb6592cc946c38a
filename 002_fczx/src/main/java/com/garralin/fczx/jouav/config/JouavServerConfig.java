/*
 * Adds the live-recording module and its recording configuration, but only for the standalone run,
 * because the import configuration's scan filters this class out.
 */
package com.garralin.fczx.jouav.config;

import com.garralin.fczx.live.annotation.LoadLive;
import com.garralin.fczx.live.config.LiveRecordConfig;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Import;

/**
 * jouav module server
 */
@LoadLive
@Configuration
@Import({LiveRecordConfig.class})
public class JouavServerConfig {
    private static final Logger log = LoggerFactory.getLogger(JouavServerConfig.class);

}
