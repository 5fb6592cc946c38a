package com.garralin.fczx.cmlc.rabbitmq;

import org.springframework.amqp.rabbit.connection.CachingConnectionFactory;
import org.springframework.amqp.rabbit.connection.ConnectionFactory;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * Only registered when the cmlc-replace-dji-enabled property is set, so the separate RabbitMQ
 * connection exists only in that mode.
 */
@ConditionalOnProperty(prefix = "com.garralin.fczx.cmlc", name = "cmlc-replace-dji-enabled")
@Configuration
public class CmlcRbFactory {

  /**
   * 连接服务器的配置信息
   */
  @Bean(name = "cmlcConnectionFactory")
  @ConfigurationProperties(prefix = "spring.rabbitmq.cmlc")
  public ConnectionFactory cmlcConnectionFactory() {
    // Host, port and credentials are bound onto this instance from spring.rabbitmq.cmlc.* after
    // construction.
    return new CachingConnectionFactory();
  }
}
