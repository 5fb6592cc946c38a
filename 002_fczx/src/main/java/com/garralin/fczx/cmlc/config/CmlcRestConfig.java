package com.garralin.fczx.cmlc.config;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.http.client.HttpComponentsClientHttpRequestFactory;
import org.springframework.web.client.RestTemplate;

/**
 * 中移接口访问客户端
 */
@Configuration
public class CmlcRestConfig {

    @Bean
    public RestTemplate clmcFhApiRest() {
        // Apache HttpClient backs the requests. Unlike the JDK default factory, it can send PATCH.
        return new RestTemplate(new HttpComponentsClientHttpRequestFactory());
    }
}
