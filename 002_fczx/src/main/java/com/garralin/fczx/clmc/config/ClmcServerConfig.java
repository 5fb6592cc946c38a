/*
 * Applies live client support and imports LiveRecordConfig only when clmc runs standalone:
 * ClmcFlightApp's scan finds this class, while ClmcImportConfig's scan excludes it.
 */
package com.garralin.fczx.clmc.config;

import com.garralin.fczx.live.annotation.LoadLive;
import com.garralin.fczx.live.config.LiveRecordConfig;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Import;

@LoadLive// 加载LiveClient 支持
@Configuration
@Import(LiveRecordConfig.class)// 加载LiveClient 服务
public class ClmcServerConfig {
    private static final Logger log = LoggerFactory.getLogger(ClmcServerConfig.class);

}
