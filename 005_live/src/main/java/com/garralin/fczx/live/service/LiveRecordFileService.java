package com.garralin.fczx.live.service;

import java.util.Map;

/**
 * @apiNote 直播视频文件
 **/
public interface LiveRecordFileService {

    /**
     * 创建截屏
     * @param recordId
     */
    boolean createScreenshot(String recordId);

    /**
     * 将录像文件转存至数据仓库
     * @param filePath
     * @param videoName
     * @param extraFormParams
     */
    void saveAttachToStore(String filePath, String videoName, Map<String, String> extraFormParams);
}
