/*
 * Registers the RestTemplate bean jouavFhApiRest on HttpComponentsClientHttpRequestFactory. With
 * no custom error handler set, Spring's default handler also throws HttpServerErrorException on
 * 5xx responses.
 */
package com.garralin.fczx.jouav.config;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.http.client.HttpComponentsClientHttpRequestFactory;
import org.springframework.web.client.RestTemplate;

/**
 * 纵横接口访问客户端
 */
@Configuration
public class JouavRestConfig {

    /**
     * 默认错误处理：4xx 抛出 HttpClientErrorException，401 时由 JouavBaseHandler 刷新token重试
     */
    @Bean
    public RestTemplate jouavFhApiRest() {
        return new RestTemplate(new HttpComponentsClientHttpRequestFactory());
    }
}
