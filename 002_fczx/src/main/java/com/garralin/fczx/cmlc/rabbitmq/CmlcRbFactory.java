/*
 * Builds the beans for a second RabbitMQ connection. All of them exist only when
 * com.garralin.fczx.cmlc.cmlc-replace-dji-enabled is set and not false. The connection factory
 * feeds a listener container factory. A queue, a topic exchange and the binding between them are
 * registered as beans, so a RabbitAdmin on the same connection can declare them on the broker.
 */
package com.garralin.fczx.cmlc.rabbitmq;

import com.garralin.fczx.cmlc.constant.ClmcConst;

import org.springframework.amqp.core.Binding;
import org.springframework.amqp.core.BindingBuilder;
import org.springframework.amqp.core.Queue;
import org.springframework.amqp.core.TopicExchange;
import org.springframework.amqp.rabbit.config.SimpleRabbitListenerContainerFactory;
import org.springframework.amqp.rabbit.connection.CachingConnectionFactory;
import org.springframework.amqp.rabbit.connection.ConnectionFactory;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Primary;

@ConditionalOnProperty(prefix = "com.garralin.fczx.cmlc", name = "cmlc-replace-dji-enabled")
@Configuration
public class CmlcRbFactory {

  /**
   * 连接服务器的配置信息; 与直播AI分析的连接并存时, Spring Boot 默认的 RabbitMQ 组件使用本连接
   */
  @Bean(name = "cmlcConnectionFactory")
  @Primary
  @ConfigurationProperties(prefix = "spring.rabbitmq.cmlc")
  public ConnectionFactory cmlcConnectionFactory() {
    // The factory is returned empty. Spring Boot then binds each spring.rabbitmq.cmlc.* property,
    // such as host or username, onto it through its setters.
    return new CachingConnectionFactory();
  }

  /**
   * sky队列监听容器工厂
   */
  @Bean(name = "cmlcListenerContainerFactory")
  public SimpleRabbitListenerContainerFactory cmlcListenerContainerFactory(
      @Qualifier("cmlcConnectionFactory") ConnectionFactory connectionFactory) {
    SimpleRabbitListenerContainerFactory factory = new SimpleRabbitListenerContainerFactory();
    factory.setConnectionFactory(connectionFactory);
    return factory;
  }

  /**
   * sky队列、交换空间及绑定，由 cmlcRabbitAdmin 声明
   */
  @Bean
  public Queue cmlcSkyQueue() {
    return new Queue(ClmcConst.QUEUE);
  }

  @Bean
  public TopicExchange cmlcCenterExchange() {
    return new TopicExchange(ClmcConst.EXCHANGE);
  }

  @Bean
  public Binding cmlcSkyBinding() {
    // Inside a @Configuration class these calls return the singleton queue and exchange beans, not
    // new instances, so the binding names the same objects that are declared.
    return BindingBuilder.bind(cmlcSkyQueue()).to(cmlcCenterExchange()).with(ClmcConst.ROUTE_KEY);
  }
}
