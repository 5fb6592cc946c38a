/*
 * Spring Boot entry point for launching this module on its own. main starts the application
 * context, then logs the working directory and a startup line once run has returned.
 */
package com.garralin.fczx.cmlc;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

@SpringBootApplication
public class CmlcFlightApp {
    private final static Logger log = LoggerFactory.getLogger(CmlcFlightApp.class);
    public static void main(String[] args) {
        SpringApplication.run(CmlcFlightApp.class, args);
        log.info("user.dir：{}", System.getProperty("user.dir"));
        log.info("CmlcFlightApp started! ...................................................");
    }

}
