package com.garralin.fczx.djipri.config;

import com.garralin.fczx.live.annotation.LoadLive;
import com.garralin.fczx.live.config.LiveRecordConfig;

import lombok.extern.slf4j.Slf4j;

import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Import;

/**
 * @description: 配置服务整套
 */
@Slf4j
@LoadLive
@Configuration
@Import(value = LiveRecordConfig.class)
public class DjiPriServerConfig {

}
