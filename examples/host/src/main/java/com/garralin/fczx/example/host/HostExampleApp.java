/*
 * Boots the example platform. Each @LoadXxx annotation brings one plug-in module into the Spring
 * context, LiveRecordConfig is imported for recording, and the Hook components in this package
 * supply the platform interfaces those modules call.
 */
package com.garralin.fczx.example.host;

import com.garralin.fczx.cmlc.annotation.LoadCmlc;
import com.garralin.fczx.djipri.annotation.LoadDjiPri;
import com.garralin.fczx.djsk.annotation.LoadDjiFh;
import com.garralin.fczx.jouav.annotation.LoadJouav;
import com.garralin.fczx.live.annotation.LoadLive;
import com.garralin.fczx.live.config.LiveRecordConfig;
import com.garralin.fczx.log.annotation.LoadLog;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.annotation.Import;

/**
 * 示例平台: 以插件方式加载各模块(@LoadXxx), 并由本包的各Hook实现插件所调用的平台接口
 */
@SpringBootApplication
@LoadDjiFh
@LoadDjiPri
@LoadJouav
@LoadCmlc
@LoadLive
@Import(LiveRecordConfig.class)
@LoadLog
public class HostExampleApp {
    private static final Logger log = LoggerFactory.getLogger(HostExampleApp.class);

    public static void main(String[] args) {
        SpringApplication.run(HostExampleApp.class, args);
        // Logged only after run returns, that is once the context has fully started.
        log.info("HostExampleApp started! ...................................................");
    }
}
