/*
 * Component-scans the whole com.garralin.fczx.live package when pulled in through @LoadLive's
 * @Import, but skips DroneLiveApp, LiveSwaggerConfig and LiveRecordConfig by type, so those
 * classes and their subclasses are not registered by this scan.
 */
package com.garralin.fczx.live.config;

import com.garralin.fczx.live.DroneLiveApp;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.FilterType;

/**
 * 系统视频录制配置
 */
@ComponentScan(basePackages = {"com.garralin.fczx.live"}, excludeFilters = {@ComponentScan.Filter(type = FilterType.ASSIGNABLE_TYPE, classes = {DroneLiveApp.class, LiveSwaggerConfig.class, LiveRecordConfig.class})})
public class LiveImportConfig {
    private static final Logger log = LoggerFactory.getLogger(LiveImportConfig.class);
}
