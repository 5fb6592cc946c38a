/*
 * Creates the publishing template and the admin that declares broker objects. Both are tied by
 * qualifier to the cmlc connection factory, so neither falls back to another connection.
 */
package com.garralin.fczx.cmlc.rabbitmq;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.amqp.rabbit.connection.ConnectionFactory;
import org.springframework.amqp.rabbit.core.RabbitAdmin;
import org.springframework.amqp.rabbit.core.RabbitTemplate;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@ConditionalOnProperty(prefix = "com.garralin.fczx.cmlc", name = "cmlc-replace-dji-enabled")
@Configuration
public class CmlcRbTemplate {

  private static final Logger log = LoggerFactory.getLogger(CmlcRbTemplate.class);

  @Bean(name = "cmlcRabbitTemplate")
  public RabbitTemplate cmlcRabbitTemplate(
      @Qualifier("cmlcConnectionFactory") ConnectionFactory connectionFactory) {
    return new RabbitTemplate(connectionFactory);
  }

  /**
   * 实例化Rabbitmq的管理的AMQP
   */
  @Bean(name = "cmlcRabbitAdmin")
  public RabbitAdmin cmlcRabbitAdmin(
      @Qualifier("cmlcConnectionFactory") ConnectionFactory connectionFactory) {
    // A RabbitAdmin declares every Queue, Exchange and Binding bean in the context whenever a
    // connection opens on its factory. That is how the cmlc queue, exchange and binding reach the
    // broker.
    return new RabbitAdmin(connectionFactory);
  }


}
