/*
 * Handles a file-upload MQTT message by logging the received topic header and the payload, then
 * returning the payload unchanged. Because it matches the airport advisor's pointcut, an encoder
 * may run first.
 */
package com.garralin.fczx.core.handler.mqtt;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * 机场文件上传(file_upload_callback)消息处理, 参数为 MQTT 消息头与消息体
 */
@Component
public class FileUploadHandler {

    private static final Logger log = LoggerFactory.getLogger(FileUploadHandler.class);

    public String doHandle(Map<String, Object> headers, String payload) {
        log.info("文件上传 {}: {}", headers.get("mqtt_receivedTopic"), payload);
        return payload;
    }
}
