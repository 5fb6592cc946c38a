/*
 * Starts the Spring Boot application from a main class that also carries the LoadCore and
 * LoadAirportAccess annotations, then logs the working directory and a startup notice.
 */
package com.garralin.fczx.app;

import com.garralin.fczx.airport.annotation.LoadAirportAccess;
import com.garralin.fczx.core.annotation.LoadCore;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

@LoadCore
@LoadAirportAccess
@SpringBootApplication
public class DroneMapApp {

    private static final Logger log = LoggerFactory.getLogger(DroneMapApp.class);

    public static void main(String[] args) {
        SpringApplication.run(DroneMapApp.class, args);
        // run returns once the context has started, so these lines log after startup; user.dir is
        // the JVM's working directory.
        log.info("user.dir：{}",System.getProperty("user.dir"));
        log.info("DroneMapApp started! ...................................................");
    }
}
