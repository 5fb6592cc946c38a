/*
 * Registers an Elasticsearch template built on the injected REST client, a search-after pager
 * built on that template, and EMQX connection properties. The pager takes the template bean, so
 * both use the same client. The EMQX settings describe the API used to set up forwarding rules
 * into the index.
 */
package com.garralin.fczx.log.config;

import com.garralin.fczx.live.data.property.EmqxProperties;
import com.garralin.fczx.log.util.EsSearchAfterPager;

import org.elasticsearch.client.RestHighLevelClient;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.data.elasticsearch.core.ElasticsearchRestTemplate;

/**
 * ES配置类
 */
@Configuration
public class LogEsConfig {

    @Bean
    public ElasticsearchRestTemplate elasticsearchRestTemplate(RestHighLevelClient client) {
        return new ElasticsearchRestTemplate(client);
    }

    @Bean
    public EsSearchAfterPager esSearchAfterPager(ElasticsearchRestTemplate elasticsearchRestTemplate) {
        return new EsSearchAfterPager(elasticsearchRestTemplate);
    }

    /**
     * EMQX接口地址与账号, 用于建立消息转发到ES的规则
     */
    @Bean
    @ConfigurationProperties(prefix = "com.garralin.fczx.log.emqx")
    public EmqxProperties emqxProperties() {
        // Spring binds the properties under the com.garralin.fczx.log.emqx prefix onto this
        // instance after it is returned.
        return new EmqxProperties();
    }
}
