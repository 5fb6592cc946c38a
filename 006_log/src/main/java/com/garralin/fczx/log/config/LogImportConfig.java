package com.garralin.fczx.log.config;

import com.garralin.fczx.log.DroneLogApp;

import lombok.extern.slf4j.Slf4j;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.FilterType;

/**
 * 注册日志配置组件
 */
@Slf4j
@ComponentScan(basePackages = {"com.garralin.fczx.log"},
        excludeFilters = {@ComponentScan.Filter(type = FilterType.ASSIGNABLE_TYPE,
                classes = {DroneLogApp.class, LogServerConfig.class})})
public class LogImportConfig {

}
