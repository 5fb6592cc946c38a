/*
 * Declares the same clmcFhApiRest RestTemplate as the clmc configuration, built on HttpComponents
 * and skipped when that bean name already exists.
 */
package com.garralin.fczx.cmlc.config;

import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.http.client.HttpComponentsClientHttpRequestFactory;
import org.springframework.web.client.RestTemplate;

/**
 * 中移接口访问客户端
 */
@Configuration
public class CmlcRestConfig {

    /**
     * The condition is on the bean name, so loading both configurations leaves only one
     * clmcFhApiRest.
     */
    @Bean
    @ConditionalOnMissingBean(name = "clmcFhApiRest")
    public RestTemplate clmcFhApiRest() {
        return new RestTemplate(new HttpComponentsClientHttpRequestFactory());
    }
}
