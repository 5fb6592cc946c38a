/*
 * The LoadQywxRobot annotation pulls this in to register this module's components into a host
 * application. It skips the standalone entry class, its Swagger docket and the server
 * configuration, so the host does not receive those.
 */
package com.garralin.fczx.robot.config;

import com.garralin.fczx.robot.QywxRobotApp;

import javax.annotation.PostConstruct;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.FilterType;

@ComponentScan(basePackages = "com.garralin.fczx.robot",
        excludeFilters = @ComponentScan.Filter(type = FilterType.ASSIGNABLE_TYPE, classes = {QywxRobotApp.class,
                RobotSwaggerConfig.class,
                RobotServerConfig.class}))
public class RobotImportConfig {
    private final static Logger log = LoggerFactory.getLogger(RobotImportConfig.class);

    @PostConstruct
    public void init() {
        log.info("QywxRobot loaded!");
    }
}
