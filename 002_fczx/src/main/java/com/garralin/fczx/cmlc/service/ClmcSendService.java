/*
 * Publishes a string through the cmlc RabbitTemplate, under the same property that enables that
 * template.
 */
package com.garralin.fczx.cmlc.service;

import org.springframework.amqp.rabbit.core.RabbitTemplate;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.stereotype.Component;

@Component
@ConditionalOnProperty(prefix = "com.garralin.fczx.cmlc", name = "cmlc-replace-dji-enabled")
public class ClmcSendService {
  @Autowired
  @Qualifier("cmlcRabbitTemplate")
  private RabbitTemplate cmlcRabbitTemplate;

  public void sendToQueueUseCmlc(String message) {
    // The exchange and routing key are literals, not read from ClmcConst. The template's converter
    // turns the string into the message body.
    cmlcRabbitTemplate.convertAndSend("first.exchange", "first.routing.key", message);
  }

}
