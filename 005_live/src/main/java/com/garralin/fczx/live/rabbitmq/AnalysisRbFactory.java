package com.garralin.fczx.live.rabbitmq;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.amqp.rabbit.connection.CachingConnectionFactory;
import org.springframework.amqp.rabbit.connection.ConnectionFactory;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * @apiNote 分析-rabbitmq配置类
 **/
@Configuration
@ConditionalOnProperty(prefix = "com.garralin.fczx.analysis",name = "provider")
public class AnalysisRbFactory {
    private static final Logger log = LoggerFactory.getLogger(AnalysisRbFactory.class);

    /**
     *连接工厂
     */
    @Bean(name = "analysisConnectionFactory")
    @ConfigurationProperties(prefix = "spring.rabbitmq.analysis")
    public ConnectionFactory analysisConnectionFactory(){
        // The returned factory is empty here; host, port and credentials are bound afterwards from
        // spring.rabbitmq.analysis.* by @ConfigurationProperties.
        log.info("initial analysis rabbitmq connection factory");
        return new CachingConnectionFactory();
    }
}
