/*
 * Boots the module as its own Spring Boot application, then logs the working directory and a start
 * banner.
 */
package com.garralin.fczx.djsk;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

@SpringBootApplication
public class DjiFlighthubApp {
    private static final Logger log = LoggerFactory.getLogger(DjiFlighthubApp.class);

    public static void main(String[] args) {
        SpringApplication.run(DjiFlighthubApp.class, args);
        // Runs after run returns, so it logs only once the context has started.
        log.info("user.dir：{}", System.getProperty("user.dir"));
        log.info("DjiFlighthubApp started! ...................................................");
    }

}
