/*
 * Logs each message that arrives on the fixed aiVideo queue when the provider is cmlc, then parses
 * it as JSON. There is no catch here, so text that is not a JSON object makes parseObj throw out
 * of the listener.
 */
package com.garralin.fczx.live.analysis;

import cn.hutool.json.JSONUtil;

import com.garralin.fczx.live.handler.AbstractAiEventHandler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.amqp.rabbit.annotation.RabbitListener;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.stereotype.Component;

/**
 * 监听中移AI分析服务回调
 */
@Component
@ConditionalOnProperty(prefix = "com.garralin.fczx.analysis", name = "provider", havingValue = "cmlc")
public class ZyAiRabbitHandler {

    private static final Logger log = LoggerFactory.getLogger(ZyAiRabbitHandler.class);

    @Autowired(required = false)
    private AbstractAiEventHandler aiEventHandler;

    /**
     * The queue name is fixed here, while the other listeners take theirs from a bean or a
     * property.
     */
    @RabbitListener(containerFactory = "analysisListenerContainerFactory", queues = "aiVideo")
    public void receiveAIMessage(String message) {
        log.info("接收中移AI分析消息: " + message);
        JSONUtil.parseObj(message);
    }
}
