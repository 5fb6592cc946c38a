/*
 * Uploads finished recording files to object storage through the injected store handler, into the
 * bucket named in the Huawei OBS settings; the bean is created only when a DroneLiveApp bean is
 * present.
 */
package com.garralin.fczx.live.handler;

import cn.hutool.core.io.FileUtil;

import com.garralin.fczx.live.DroneLiveApp;
import com.garralin.fczx.live.data.property.HuaweiObsProperties;
import com.garralin.fczx.live.service.LiveRecordFileService;

import java.util.Map;

import javax.annotation.Resource;

import org.springframework.boot.autoconfigure.condition.ConditionalOnBean;
import org.springframework.stereotype.Component;

@Component
@ConditionalOnBean(DroneLiveApp.class)
public class LiveRecordFileHandler implements LiveRecordFileService {

    @Resource
    private HuaweiObsProperties obsProperties;


    @Resource
    private AbstractStoreHandler storeService;

    @Override
    public boolean createScreenshot(String objectKey) {
        // Does nothing and always reports false; the recording thread calls it but does not use
        // the result.
        return false;
    }

    @Override
    public void saveAttachToStore(String output, String storeDir, Map<String, String> meta) {
        // Opens the local file at output as a stream and uploads it with meta attached, using
        // storeDir as the object key.
        storeService.putObjectWithMeta(obsProperties.getBucket(), storeDir, FileUtil.getInputStream(output), meta);
    }
}
