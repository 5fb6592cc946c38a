package com.garralin.fczx.cmlc.handler;

import com.garralin.fczx.djsk.data.message.DjiBaseMessage;

import java.util.Map;

/**
 * 中移平台到飞创中心消息转换处理器
 *
 */
public abstract class AbstractCmlcToFczxHandler {

    /**
     * 发布消息到云端
     *
     * @param type    消息类型
     * @param message 消息内容
     */
    public abstract void sendMessageToCloud(String type, DjiBaseMessage<Map<String, Object>> message);
}
