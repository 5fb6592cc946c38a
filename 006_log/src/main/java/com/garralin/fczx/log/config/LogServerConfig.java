/*
 * Pulls in LogSwaggerConfig and EmqxRestService by import, and adds the RestTemplate bean that the
 * EMQX client calls through.
 */
package com.garralin.fczx.log.config;

import com.garralin.fczx.live.handler.RestErrorHandler;
import com.garralin.fczx.live.thirdapi.emqx.EmqxRestService;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Import;
import org.springframework.web.client.RestTemplate;

/**
 * 独立运行时的配置: 接口文档与EMQX接口客户端; 作为插件加载时由LogImportConfig排除, 由主程序提供
 */
@Configuration
@Import({LogSwaggerConfig.class, EmqxRestService.class})
public class LogServerConfig {

    /**
     * EmqxRestService使用的接口客户端, 同LiveRecordConfig
     */
    @Bean
    public RestTemplate liveRecordApiRest() {
        RestTemplate restTemplate = new RestTemplate();
        // RestErrorHandler replaces RestTemplate's default handling of error responses for every
        // call made through this bean.
        restTemplate.setErrorHandler(new RestErrorHandler());
        return restTemplate;
    }
}
