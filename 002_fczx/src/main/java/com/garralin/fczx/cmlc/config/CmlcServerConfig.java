/*
 * Configuration found by the standalone application's component scan, which applies LoadLive and
 * imports LiveRecordConfig. CmlcImportConfig excludes it, so hosts embedding this package do not
 * pull these in.
 */
package com.garralin.fczx.cmlc.config;

import com.garralin.fczx.live.annotation.LoadLive;
import com.garralin.fczx.live.config.LiveRecordConfig;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Import;

@LoadLive
@Configuration
@Import({LiveRecordConfig.class})
public class CmlcServerConfig {
    private final static Logger log = LoggerFactory.getLogger(CmlcServerConfig.class);
}
