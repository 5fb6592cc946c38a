/*
 * Starts the Spring Boot application for the private-deployment module, then logs the working
 * directory and a startup banner.
 */
package com.garralin.fczx.djipri;

import lombok.extern.slf4j.Slf4j;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

/**
 * @description: 大疆无机控app
 */
@Slf4j
@SpringBootApplication
public class DjiPriFlighthubApp {

    public static void main(String[] args) {
        SpringApplication.run(DjiPriFlighthubApp.class, args);
        // This runs only after run() returns, so the directory logged is the one relative file
        // paths resolve against.
        log.info("user.dir：{}", System.getProperty("user.dir"));
        log.info("DjiPriFlighthubApp started! ...................................................");
    }

}
