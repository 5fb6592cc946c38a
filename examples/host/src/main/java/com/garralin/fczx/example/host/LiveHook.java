/*
 * Records what the live-recording module reports after a recording: each saved media file's
 * parameters and each serial whose streams were stopped. Both are public append-only lists that
 * tests read and clear.
 */
package com.garralin.fczx.example.host;

import cn.hutool.json.JSONObject;

import com.garralin.fczx.live.handler.LiveRecordAfterHandler;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * 视频录制后置处理: 录像文件信息与停止推流的设备保存在内存
 */
@Component
public class LiveHook extends LiveRecordAfterHandler {
    private static final Logger log = LoggerFactory.getLogger(LiveHook.class);

    public final List<JSONObject> mediaFiles = new CopyOnWriteArrayList<>();
    public final List<String> stoppedDevices = new CopyOnWriteArrayList<>();

    @Override
    public void saveMediaFileInfo(JSONObject params) {
        log.info("保存视频录制信息{}", params);
        mediaFiles.add(params);
    }

    @Override
    public void stopDeviceAllLive(String aircraftSn) {
        log.info("设备{}停止推流", aircraftSn);
        // Duplicates are kept, so the list shows every stop call in order.
        stoppedDevices.add(aircraftSn);
    }
}
