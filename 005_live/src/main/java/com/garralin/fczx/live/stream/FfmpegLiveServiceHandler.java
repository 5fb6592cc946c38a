/*
 * Records drone live streams by starting a LiveRecordThreadHandler for each request and returning
 * at once with the new record parameters. Stop reads the Redis "record:" entry for the drone,
 * deletes it, and builds the stored object key from its bizId, a path prefix and its record time.
 * The prefix is the OBS directory prefix, with the tenant value from "tenant_device:" plus the
 * serial in front when that key exists. Pull URLs come from the channel stored under "rtmp:" plus
 * the serial.
 */
package com.garralin.fczx.live.stream;

import cn.hutool.core.util.IdUtil;
import cn.hutool.core.util.ObjectUtil;

import com.garralin.fczx.live.data.LiveRecordVo;
import com.garralin.fczx.live.data.RecordVideo;
import com.garralin.fczx.live.data.property.HuaweiObsProperties;
import com.garralin.fczx.live.data.property.LiveApiProperties;
import com.garralin.fczx.live.data.yunxin.YxChannel;
import com.garralin.fczx.live.data.yunxin.YxRecordDto;
import com.garralin.fczx.live.enmus.LiveProvider;
import com.garralin.fczx.live.handler.AbstractStoreHandler;
import com.garralin.fczx.live.handler.LiveRecordThreadHandler;
import com.garralin.fczx.live.service.LiveRecordRedisService;
import com.garralin.fczx.live.util.FczxLiveTool;
import com.garralin.ue.common.data.response.OpRes;

import java.util.Date;
import java.util.List;

import lombok.extern.slf4j.Slf4j;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * 基于录制线程的直播录制处理
 */
@Slf4j
public class FfmpegLiveServiceHandler {

    @Autowired
    protected LiveRecordRedisService redisService;
    @Autowired
    protected HuaweiObsProperties obsProperties;
    @Autowired
    protected LiveApiProperties liveProperties;
    protected AbstractStoreHandler storeService;

    public FfmpegLiveServiceHandler(AbstractStoreHandler storeService){
        this.storeService = storeService;
    }

    public OpRes<LiveRecordVo> startVideoRecord(YxRecordDto data) {
        String flightId = data.getFilename();
        // With no filename, a random UUID becomes the record id.
        if(ObjectUtil.isEmpty(flightId)){
            flightId= IdUtil.randomUUID();
        }
        LiveRecordVo liveParam = new LiveRecordVo(flightId, data.getDroneSn(), new Date());
        String prefix=obsProperties.getObjectDirPrefix();
        // With tenant "t1" and prefix "video/", the prefix becomes "t1/video/".
        if(redisService.checkExist("tenant_device:"+data.getDroneSn())){
            prefix=redisService.get("tenant_device:"+data.getDroneSn())+"/"+prefix;
        }
        LiveRecordThreadHandler liveRecord=new LiveRecordThreadHandler(liveParam,prefix,liveProperties.getMaxPushDuration());
        // Any non-empty recording method, whatever its value, marks the thread as the Agora type.
        if(ObjectUtil.isNotEmpty(data.getAgoraRecordMethod())){
            liveRecord.setType(LiveProvider.agora.getType());
        }
        // The thread starts and the method returns at once, so success here does not mean
        // recording has succeeded.
        liveRecord.start();
        return new OpRes(null, liveParam, true);
    }

    public OpRes<Object> stopVideoRecord(YxRecordDto data) {
        String droneSn = data.getDroneSn();
        LiveRecordVo liveParam= redisService.getBean("record:" + droneSn, LiveRecordVo.class);
        // Without an entry or bizId, the key is still deleted and the device is reported as not
        // recording.
        if(liveParam != null && ObjectUtil.isAllNotEmpty(liveParam,liveParam.getBizId())){
            redisService.del("record:" + droneSn);
            String prefix=obsProperties.getObjectDirPrefix();
            if(redisService.checkExist("tenant_device:"+droneSn)){
                prefix=redisService.get("tenant_device:"+data.getDroneSn())+"/"+prefix;
            }
            String recordRes = FczxLiveTool.buildLiveRecordRes(liveParam.getBizId(), prefix, liveParam.getRecordTime());
            liveParam.setObsKey(recordRes);
            return new OpRes(null,liveParam, true);
        }
        redisService.del("record:" + droneSn);
        return new OpRes("设备当前不处于录制状态",null,false);
    }


    /**
     * Record times need no extra processing in this handler, so the list is returned unchanged.
     */
    public List<RecordVideo> dealRecordTime(List<RecordVideo> list) {
        return list;
    }

    public OpRes<String> getLivePullUrl(String deviceSn,Boolean transcode) {
        if (!redisService.checkExist("rtmp:" + deviceSn)) {
            return new OpRes("未开启直播推流，无法获取拉流地址", null,false);
        }
        YxChannel live = redisService.getBean("rtmp:" + deviceSn, YxChannel.class);
        return new OpRes(null, live.getRtmpPullUrl(),true);
    }
}
