/*
 * Turns each message forwarded from the CMLC side into a JSON string of its type and body, logs
 * it, and appends it to a thread-safe public list for readers.
 */
package com.garralin.fczx.example.host;

import cn.hutool.json.JSONUtil;

import com.garralin.fczx.cmlc.handler.AbstractCmlcToFczxHandler;
import com.garralin.fczx.djsk.data.message.DjiBaseMessage;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * 中移: 转发的消息(类型与消息体)保存在内存
 */
@Component
public class CmlcHook extends AbstractCmlcToFczxHandler {
    private static final Logger log = LoggerFactory.getLogger(CmlcHook.class);

    public final List<String> messages = new CopyOnWriteArrayList<>();

    @Override
    public void sendMessageToCloud(String type, DjiBaseMessage<Map<String, Object>> message) {
        // Hutool serialises the message bean into the nested message field.
        String text = JSONUtil.createObj().set("type", type).set("message", message).toString();
        log.info("中移消息: {}", text);
        messages.add(text);
    }
}
