/*
 * Base for steps around a live recording whose methods by default only log, and getVideoSetting
 * returns null, so a subclass overrides the steps it needs.
 */
package com.garralin.fczx.live.handler;

import cn.hutool.json.JSONObject;

import com.garralin.fczx.live.data.VideoBaseSetting;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class LiveRecordAfterHandler {

    private static final Logger log = LoggerFactory.getLogger(LiveRecordAfterHandler.class);

    public void saveMediaFileInfo(JSONObject params){
        log.info("保存视频录制信息");
    }

    public VideoBaseSetting getVideoSetting(){
        log.info("获取视频录制配置信息");
        return null;
    }

    public void stopDeviceAllLive(String aircraftSn){
        log.info("设备{}停止推流", aircraftSn);
    }
}
