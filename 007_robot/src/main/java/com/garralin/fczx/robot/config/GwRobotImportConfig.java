/*
 * Registers the components of the com.garralin.robot package but leaves out that package's own
 * application class and Swagger configuration, so only its services join this context; the startup
 * log line shows the scan was applied.
 */
package com.garralin.fczx.robot.config;

import com.garralin.robot.RobotWebApplication;
import com.garralin.robot.SwaggerConfig;

import javax.annotation.PostConstruct;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.FilterType;

@ComponentScan(basePackages = "com.garralin.robot",
        excludeFilters = @ComponentScan.Filter(type = FilterType.ASSIGNABLE_TYPE, 
        classes = {RobotWebApplication.class,
                SwaggerConfig.class}))
public class GwRobotImportConfig {
    private final static Logger log = LoggerFactory.getLogger(GwRobotImportConfig.class);

    @PostConstruct
    public void init() {
        log.info("Garralin Robot loaded!");
    }
}
