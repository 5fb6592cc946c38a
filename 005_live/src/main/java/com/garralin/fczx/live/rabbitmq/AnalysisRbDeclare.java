/*
 * Declares a queue, a direct exchange and a binding on the analysis broker, and the provider
 * property picks which set is built. With "cmlc", a durable queue "aiVideo" is bound to
 * "aiVideoExchange" under its own name. With "garralin", a temporary queue named by AiDynamicQueue
 * is bound to "exchange.gwVideoStreamProcess" under the key "gwVideoStreamProcess.warning". Any
 * other value declares nothing here. Each object is limited to the analysisRabbitAdmin, and the
 * binding methods take the queue and exchange of their own set as parameters.
 */
package com.garralin.fczx.live.rabbitmq;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.amqp.core.Binding;
import org.springframework.amqp.core.BindingBuilder;
import org.springframework.amqp.core.DirectExchange;
import org.springframework.amqp.core.Queue;
import org.springframework.amqp.rabbit.core.RabbitAdmin;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * @apiNote 分析-rabbitmq相关配置
 **/
@Configuration
@ConditionalOnProperty(prefix = "com.garralin.fczx.analysis",name = "provider")
public class AnalysisRbDeclare {

    private static final Logger log = LoggerFactory.getLogger(AnalysisRbDeclare.class);

    //************zyai****************//

    /**
     * zyai队列
     */
    @Bean
    @ConditionalOnProperty(prefix = "com.garralin.fczx.analysis",name = "provider",havingValue = "cmlc")
    public Queue zyaiQueue(@Qualifier("analysisRabbitAdmin") RabbitAdmin zyaiRabbitAdmin){
        // This constructor leaves the queue non-exclusive and not auto-deleted, and durable true
        // keeps it across broker restarts.
        Queue queue=new Queue("aiVideo",true);
        // Only this admin declares the queue; any other RabbitAdmin in the context skips it.
        queue.setAdminsThatShouldDeclare(zyaiRabbitAdmin);
        return queue;
    }

    /**
     * zyai交换机
     */
    @Bean
    @ConditionalOnProperty(prefix = "com.garralin.fczx.analysis",name = "provider",havingValue = "cmlc")
    public DirectExchange zyaiDirectExchange(@Qualifier("analysisRabbitAdmin") RabbitAdmin zyaiRabbitAdmin){
        // The exchange is durable and not auto-deleted, so it stays when no queue is bound.
        DirectExchange directExchange=new DirectExchange("aiVideoExchange",true,false);
        directExchange.setAdminsThatShouldDeclare(zyaiRabbitAdmin);
        return  directExchange;
    }

    /**
     * zyai绑定关系
     * @param zyaiRabbitAdmin
     */
    @Bean
    @ConditionalOnProperty(prefix = "com.garralin.fczx.analysis",name = "provider",havingValue = "cmlc")
    public Binding zyaiExchangeBindingAndQueue(@Qualifier("analysisRabbitAdmin") RabbitAdmin zyaiRabbitAdmin, Queue zyaiQueue, DirectExchange zyaiDirectExchange){
        // The queue name is used as the routing key, so a message sent to aiVideoExchange with key
        // "aiVideo" lands in this queue.
        Binding binding=BindingBuilder.bind(zyaiQueue).to(zyaiDirectExchange).withQueueName();
        binding.setAdminsThatShouldDeclare(zyaiRabbitAdmin);
        return binding;
    }


    //************gwai****************//

    /**
     * gwai队列
     */
    @Bean
    @ConditionalOnProperty(prefix = "com.garralin.fczx.analysis",name = "provider",havingValue = "garralin")
    public Queue gwaiQueue(@Qualifier("analysisRabbitAdmin") RabbitAdmin zyaiRabbitAdmin, AiDynamicQueue dynamicQueue){
        // The name differs on every start, for example "aiVideo." followed by a fresh UUID.
        log.info("Create and bind queue:{}",dynamicQueue.getName());
        // The queue is not durable, not exclusive and auto-deleted, so the broker removes it after
        // its last consumer goes. Because each instance binds its own randomly named queue with
        // the same key, every instance gets its own copy of each matching message.
        Queue queue=new Queue(dynamicQueue.getName(),false,false,true);
        queue.setAdminsThatShouldDeclare(zyaiRabbitAdmin);
        return queue;
    }

    /**
     * gwai交换机
     */
    @Bean
    @ConditionalOnProperty(prefix = "com.garralin.fczx.analysis",name = "provider",havingValue = "garralin")
    public DirectExchange gwaiDirectExchange(@Qualifier("analysisRabbitAdmin") RabbitAdmin zyaiRabbitAdmin){
        // The exchange is durable and not auto-deleted, like the cmlc exchange.
        DirectExchange directExchange=new DirectExchange("exchange.gwVideoStreamProcess",true,false);
        directExchange.setAdminsThatShouldDeclare(zyaiRabbitAdmin);
        return  directExchange;
    }

    /**
     * gwai绑定关系
     * @param zyaiRabbitAdmin
     */
    @Bean
    @ConditionalOnProperty(prefix = "com.garralin.fczx.analysis",name = "provider",havingValue = "garralin")
    public Binding gwaiExchangeBindingAndQueue(@Qualifier("analysisRabbitAdmin") RabbitAdmin zyaiRabbitAdmin, Queue gwaiQueue, DirectExchange gwaiDirectExchange){
        // The exchange is direct, so only messages published with exactly this key reach the
        // queue.
        Binding binding=BindingBuilder.bind(gwaiQueue).to(gwaiDirectExchange).with("gwVideoStreamProcess.warning");
        binding.setAdminsThatShouldDeclare(zyaiRabbitAdmin);
        return binding;
    }
}
