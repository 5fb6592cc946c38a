package com.garralin.fczx.tenant;

import com.garralin.fczx.airport.annotation.LoadAirportAccess;
import com.garralin.fczx.core.annotation.LoadCore;

import org.mybatis.spring.annotation.MapperScan;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

/**
 * The mapper scan pattern matches any dao package one level under com.garralin.fczx, so tenant, core
 * and airport mappers are all picked up.
 */
@LoadCore
@LoadAirportAccess
@MapperScan("com.garralin.fczx.*.dao")
@SpringBootApplication
public class DroneTenantApp {
    private final static Logger log = LoggerFactory.getLogger(DroneTenantApp.class);

    public static void main(String[] args) {
        SpringApplication.run(DroneTenantApp.class, args);
        // Logs the working directory after startup, which shows where relative paths resolve.
        log.info("user.dir：{}", System.getProperty("user.dir"));
        log.info("DroneTenantApp started! ...................................................");
    }
}
