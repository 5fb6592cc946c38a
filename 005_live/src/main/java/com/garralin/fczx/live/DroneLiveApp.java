/*
 * Starts the Spring Boot application, which scans this package and its subpackages for components,
 * then logs the working directory and a startup line once the context is up.
 */
package com.garralin.fczx.live;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

@SpringBootApplication
public class DroneLiveApp {

    private static final Logger log = LoggerFactory.getLogger(DroneLiveApp.class);

    public static void main(String[] args) {
        SpringApplication.run(DroneLiveApp.class, args);
        log.info("user.dir：{}", System.getProperty("user.dir"));
        log.info("DroneLiveApp started! ...................................................");
    }
}
