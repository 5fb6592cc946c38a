/*
 * Exists only when the cmlc-replace-dji-enabled property is set. It takes string messages from the
 * named RabbitMQ queue through the cmlcListenerContainerFactory container and parses each as JSON.
 * When the "method" field is non-empty and a converter bean exists, it passes that method and the
 * message converted to DjiBaseMessage to sendMessageToCloud.
 */
package com.garralin.fczx.cmlc.handler;

import cn.hutool.core.util.ObjectUtil;
import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;

import com.garralin.fczx.djsk.data.message.DjiBaseMessage;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.amqp.rabbit.annotation.RabbitListener;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.stereotype.Component;

/**
 * sky队列消息接收器
 *
 */
@Component
@ConditionalOnProperty(prefix = "com.garralin.fczx.cmlc", name = "cmlc-replace-dji-enabled")
public class CmlcRbSkyHandler {
	private static final Logger log = LoggerFactory.getLogger(CmlcRbSkyHandler.class);

	/**
	 * Optional; with no AbstractCmlcToFczxHandler implementation present, every message is only
	 * logged and then dropped.
	 */
	@Autowired(required = false)
	private AbstractCmlcToFczxHandler convertHandler;

	/**
	 * 监听以sky为起点的队列
	 *
	 * @param message msg
	 */
	@RabbitListener(containerFactory = "cmlcListenerContainerFactory", queues = {"sky.topic.queue.sky-converge"})
	public void receiveFromCmlcQueue(String message) {
		log.info("Received from cmlc queue: " + message);
		if (ObjectUtil.isNotEmpty(message)) {
			JSONObject jsonObject = JSONUtil.parseObj(message);
			// Messages without a "method" value are ignored after logging, because it selects the
			// message type for conversion.
			if (ObjectUtil.isNotEmpty(jsonObject.getStr("method"))) {
				if (convertHandler != null) {
					convertHandler.sendMessageToCloud(jsonObject.getStr("method"), jsonObject.toBean(DjiBaseMessage.class));
				}
			}
		}
	}
}
