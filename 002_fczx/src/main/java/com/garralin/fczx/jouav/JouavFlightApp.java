/*
 * Runs the module standalone as a Spring Boot application, and its package scan also picks up the
 * server configuration that pulls in live recording.
 */
package com.garralin.fczx.jouav;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

/**
 * 程序入口
 */
@SpringBootApplication
public class JouavFlightApp {
    private static final Logger log = LoggerFactory.getLogger(JouavFlightApp.class);
    public static void main(String[] args) {
        SpringApplication.run(JouavFlightApp.class, args);
        // Logged after startup. The upload endpoint builds its temporary folders under this
        // directory.
        log.info("user.dir：{}", System.getProperty("user.dir"));
        log.info("JouavFlightApp started! ...................................................");
    }
}
