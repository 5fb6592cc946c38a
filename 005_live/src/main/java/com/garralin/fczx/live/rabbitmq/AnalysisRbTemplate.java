/*
 * Gives the analysis broker a RabbitTemplate for sending and a RabbitAdmin for declaring. Both are
 * built on the analysisConnectionFactory, so their traffic goes to the analysis broker and not to
 * the default one.
 */
package com.garralin.fczx.live.rabbitmq;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.amqp.rabbit.connection.ConnectionFactory;
import org.springframework.amqp.rabbit.core.RabbitAdmin;
import org.springframework.amqp.rabbit.core.RabbitTemplate;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * @apiNote 分析-rabbitmq配置类
 **/
@Configuration
@ConditionalOnProperty(prefix = "com.garralin.fczx.analysis",name = "provider")
public class AnalysisRbTemplate {
    private static final Logger log = LoggerFactory.getLogger(AnalysisRbTemplate.class);

    @Bean(name = "analysisRabbitTemplate")
    public RabbitTemplate analysisRabbitTemplate(@Qualifier("analysisConnectionFactory") ConnectionFactory connectionFactory){
        return new RabbitTemplate(connectionFactory);
    }

    @Bean(name = "analysisRabbitAdmin")
    public RabbitAdmin analysisRabbitAdmin(@Qualifier("analysisConnectionFactory") ConnectionFactory connectionFactory){
        // The queues, exchanges and bindings restricted to this admin by name are declared through
        // this connection.
        return new RabbitAdmin(connectionFactory);
    }

}
