/*
 * Boots the standalone clmc service as a Spring Boot application that scans this package and its
 * subpackages, then logs the working directory and a startup banner once the context is up.
 */
package com.garralin.fczx.clmc;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

/**
 * 主程序类
 *
 */
@SpringBootApplication
public class ClmcFlightApp {

    private static final Logger log = LoggerFactory.getLogger(ClmcFlightApp.class);

    public static void main(String[] args) {
        SpringApplication.run(ClmcFlightApp.class, args);
        log.info("user.dir：{}", System.getProperty("user.dir"));
        log.info("ClmcFlightApp started! ...................................................");
    }
}
