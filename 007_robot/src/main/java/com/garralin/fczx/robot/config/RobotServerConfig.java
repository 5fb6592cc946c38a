/*
 * Exposes the bound RobotProperties to the com.garralin.robot components as their GarralinConfig
 * bean, and imports GwRobotImportConfig so those components are scanned.
 */
package com.garralin.fczx.robot.config;

import com.garralin.fczx.robot.data.property.RobotProperties;
import com.garralin.robot.GarralinConfig;

import javax.annotation.Resource;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Import;

@Configuration
@Import(GwRobotImportConfig.class)
public class RobotServerConfig {

    @Resource
    private RobotProperties properties;

    @Bean
    public GarralinConfig initQywxRobotConfig(){
        return properties;
    }
}
