package com.garralin.fczx.djipri.config;

import com.garralin.fczx.djipri.DjiPriFlighthubApp;

import lombok.extern.slf4j.Slf4j;

import org.springframework.boot.autoconfigure.web.ServerProperties;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.FilterType;

/**
 * @description: 大疆sk配置
 */
@Slf4j
@EnableConfigurationProperties({ServerProperties.class})
@ComponentScan(basePackages = "com.garralin.fczx.djipri", excludeFilters = {
        @ComponentScan.Filter(type = FilterType.ASSIGNABLE_TYPE, classes = {DjiPriFlighthubApp.class, DjiPriServerConfig.class}),
})
public class DjiPriImportConfig {

}
