/*
 * Builds the connection factory and the listener container factory for the analysis broker. They
 * are loaded only when the provider property is set. The connection factory is filled from the
 * spring.rabbitmq.analysis settings. The listener factory is wired to it by its qualifier name,
 * and it takes its consumer count from AnalysisApiProperties.
 */
package com.garralin.fczx.live.rabbitmq;

import com.garralin.fczx.live.data.property.AnalysisApiProperties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.amqp.rabbit.config.SimpleRabbitListenerContainerFactory;
import org.springframework.amqp.rabbit.connection.CachingConnectionFactory;
import org.springframework.amqp.rabbit.connection.ConnectionFactory;
import org.springframework.beans.factory.annotation.Qualifier;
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
        log.info("initial analysis rabbitmq connection factory");
        // @ConfigurationProperties binds the spring.rabbitmq.analysis.* values onto this object
        // after it is returned, and they replace the no-argument defaults.
        return new CachingConnectionFactory();
    }

    /**
     * AI结果队列监听容器工厂
     */
    @Bean(name = "analysisListenerContainerFactory")
    public SimpleRabbitListenerContainerFactory analysisListenerContainerFactory(
            @Qualifier("analysisConnectionFactory") ConnectionFactory connectionFactory, AnalysisApiProperties properties) {
        SimpleRabbitListenerContainerFactory factory = new SimpleRabbitListenerContainerFactory();
        factory.setConnectionFactory(connectionFactory);
        // Each listener container built from this factory starts this many consumers on its queue.
        factory.setConcurrentConsumers(properties.getAiConcurrentConsumers());
        // 内部AI的结果队列由AI服务声明, 未声明时等待而不中止启动
        factory.setMissingQueuesFatal(false);
        return factory;
    }
}
