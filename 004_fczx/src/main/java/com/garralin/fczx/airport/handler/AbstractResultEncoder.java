package com.garralin.fczx.airport.handler;

import org.springframework.aop.MethodBeforeAdvice;

/**
 * 机场成果消息处理前置(加密)处理, 在 MQTT 消息处理方法 doHandle(headers, payload) 执行前调用
 */
public interface AbstractResultEncoder extends MethodBeforeAdvice {
}
