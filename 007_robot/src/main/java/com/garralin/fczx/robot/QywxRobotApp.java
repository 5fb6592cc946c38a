/*
 * Starts the robot service as a standalone Spring Boot application, scanning this package and its
 * subpackages, then logs the working directory once the context has started.
 */
package com.garralin.fczx.robot;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

@SpringBootApplication
public class QywxRobotApp {
    private static final Logger log = LoggerFactory.getLogger(QywxRobotApp.class);
    
    public static void main(String[] args) {
        SpringApplication.run(QywxRobotApp.class, args);
        log.info("user.dir：{}", System.getProperty("user.dir"));
        log.info("QywxRobotApp started! ...................................................");
    }
}
