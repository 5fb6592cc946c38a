/*
 * Registers a RestTemplate bean backed by Apache HttpClient through
 * HttpComponentsClientHttpRequestFactory; the bean is named after the method, djiFhApiRest.
 */
package com.garralin.fczx.djsk.config;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.http.client.HttpComponentsClientHttpRequestFactory;
import org.springframework.web.client.RestTemplate;

/**
 * 大疆司空云端互联访问客户端
 */
@Configuration
public class DjskRestConfig {

    @Bean
    public RestTemplate djiFhApiRest() {
        return new RestTemplate(new HttpComponentsClientHttpRequestFactory());
    }
}
