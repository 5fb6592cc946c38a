/*
 * Starts the Spring application context for the log service, then logs the working directory and a
 * start banner once startup has returned.
 */
package com.garralin.fczx.log;

import lombok.extern.slf4j.Slf4j;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

/**
 * 日志服务启动类
 *
 */
@Slf4j
@SpringBootApplication
public class DroneLogApp {

    public static void main(String[] args) {
        SpringApplication.run(DroneLogApp.class, args);
        log.info("user.dir：{}",System.getProperty("user.dir"));
        log.info( "DroneLogApp started! ...................................................");
    }
}
