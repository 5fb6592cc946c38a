/*
 * Keeps each stored recording's extra form fields, keyed by video name. A screenshot is reported
 * as created only for an id already saved that way, so createScreenshot succeeds only after
 * saveAttachToStore has run for the same name.
 */
package com.garralin.fczx.example.host;

import com.garralin.fczx.live.service.LiveRecordFileService;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * 直播录像文件: 转存的录像(名称与附加信息)保存在内存, 截屏只对已保存的录像成功
 */
@Component
public class RecordFileHook implements LiveRecordFileService {
    private static final Logger log = LoggerFactory.getLogger(RecordFileHook.class);

    public final Map<String, Map<String, String>> attaches = new ConcurrentHashMap<>();

    @Override
    public boolean createScreenshot(String recordId) {
        log.info("录像{}截屏", recordId);
        return attaches.containsKey(recordId);
    }

    @Override
    public void saveAttachToStore(String filePath, String videoName, Map<String, String> extraFormParams) {
        log.info("录像{}转存{}: {}", filePath, videoName, extraFormParams);
        // Keyed by videoName, not filePath; saving the same name again replaces its fields.
        attaches.put(videoName, extraFormParams);
    }
}
