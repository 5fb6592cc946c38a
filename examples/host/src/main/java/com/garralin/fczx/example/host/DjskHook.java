/*
 * Implements the platform side of the Djsk plug-in handler. The org key and uuid come from Spring
 * properties. Devices passed to syncDjskDevices are kept in a map keyed by serial number, and each
 * message passed to sendSkMessageToCloud is kept as a JSON string of topic and message. Both
 * collections are concurrent and held only in memory. The accessors return the live collections,
 * so a caller such as the test can read or clear them directly.
 */
package com.garralin.fczx.example.host;

import cn.hutool.json.JSONUtil;

import com.garralin.fczx.djsk.data.SkDevice;
import com.garralin.fczx.djsk.data.message.DjiBaseMessage;
import com.garralin.fczx.djsk.handler.AbstractDjskToFczxHandler;
import com.garralin.fczx.log.annotation.FczxLog;
import com.garralin.ue.common.data.response.OpRes;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * 大疆司空2: 组织密钥取自平台配置, 同步的设备与转发的消息保存在内存
 */
@Component
public class DjskHook extends AbstractDjskToFczxHandler {
    private static final Logger log = LoggerFactory.getLogger(DjskHook.class);

    @Value("${com.garralin.fczx.host.djsk-org-key}")
    private String orgKey;
    /**
     * The empty default after the colon lets the context start without this property, while orgKey
     * has no default and must be configured.
     */
    @Value("${com.garralin.fczx.host.djsk-org-uuid:}")
    private String orgUuid;

    private final Map<String, SkDevice> devices = new ConcurrentHashMap<>();
    private final List<String> messages = new CopyOnWriteArrayList<>();

    @Override
    public String queryOrgKey() {
        return orgKey;
    }

    @Override
    public String queryOrgUuid() {
        return orgUuid;
    }

    @Override
    @FczxLog(Desc = "同步大疆司空设备")
    public OpRes<Boolean> syncDjskDevices(Collection<SkDevice> list) {
        // put replaces an earlier entry with the same serial, so a repeated sync updates devices
        // rather than duplicating them; devices missing from a later list stay in the map.
        list.forEach(device -> devices.put(device.getDeviceSn(), device));
        log.info("同步大疆司空设备{}台: {}", list.size(), devices.keySet());
        return new OpRes<>(null, true, true);
    }

    @Override
    public void sendSkMessageToCloud(String topic, DjiBaseMessage<Map<String, Object>> data) {
        String message = JSONUtil.createObj().set("topic", topic).set("message", data).toString();
        log.info("大疆司空消息: {}", message);
        messages.add(message);
    }

    /**
     * 已同步的设备(按SN)
     */
    public Map<String, SkDevice> devices() {
        return devices;
    }

    /**
     * 已转发的消息(topic与消息体)
     */
    public List<String> messages() {
        return messages;
    }
}
