/*
 * Implements the live handler over a cloud channel service, using Redis to map each drone to its
 * channel and to cache AI stream addresses. Starting and stopping a recording both need a channel
 * id already stored under 'yunxin:<droneSn>'. A 'record:' entry marks a running recording between
 * the two calls. AI streams use two keys: 'yunxinai:' holds the channel id with no expiry, so the
 * id outlives the address cache, and 'rtmpai:' holds the address JSON for the requested duration.
 */
package com.garralin.fczx.live.stream;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.util.ObjectUtil;
import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;

import com.garralin.fczx.live.data.LiveRecordVo;
import com.garralin.fczx.live.data.yunxin.YxChannel;
import com.garralin.fczx.live.data.yunxin.YxRecordCallDto;
import com.garralin.fczx.live.data.yunxin.YxRecordDto;
import com.garralin.fczx.live.handler.AbstractLiveHandler;
import com.garralin.fczx.live.handler.AbstractStoreHandler;
import com.garralin.fczx.live.thirdapi.yunxin.YxRestService;
import com.garralin.ue.common.data.response.OpRes;

import java.net.URL;
import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class YxLiveServiceHandler extends AbstractLiveHandler<YxRecordCallDto> {
    private static final Logger log = LoggerFactory.getLogger(YxLiveServiceHandler.class);

    @Autowired
    private YxRestService yxRestService;

    public YxLiveServiceHandler(AbstractStoreHandler abstractStoreHandler) {
        super(abstractStoreHandler);
    }

    @Override
    public OpRes<LiveRecordVo> startVideoRecord(YxRecordDto data) {
        String channelId = redisService.getStr("yunxin:" + data.getDroneSn());
        if (ObjectUtil.isEmpty(channelId)) {
            log.error("未找到设备{}视频通道信息", data.getDroneSn());
            return new OpRes<>("未找到设备云信视频通道信息", null, false);
        } else {
            // The id is set before convertMap, so the configuration map is built from data that
            // includes it.
            data.setCid(channelId);
        }

        //1.配置录制规则
        Object set = this.yxRestService.recordConfig_v1(data.convertMap());
        // A null reply from either service call counts as failure, and no record entry is written.
        if (set == null) {
            return new OpRes<>("下发视频录制设置失败", null, false);
        }

        //2.开始录制
        Object res = this.yxRestService.startRecord_v1(channelId);
        if (res == null) {
            return new OpRes<>("开始录制失败", null, false);
        }

        //3.添加redis 设备当前录制信息
        LiveRecordVo liveParam = new LiveRecordVo(channelId, data.getDroneSn(), new Date());
        redisService.setWithExpire("record:" + data.getDroneSn(), JSONUtil.toJsonStr(liveParam),
                this.liveProperties.getMaxPushDuration().intValue());

        return new OpRes<>(null, liveParam, true);
    }

    @Override
    public OpRes<Object> stopVideoRecord(YxRecordDto data) {
        String droneSn = data.getDroneSn();
        String channelId = redisService.getStr("yunxin:" + droneSn);
        if (ObjectUtil.isEmpty(channelId)) {
            log.error("未找到设备{}视频通道信息", droneSn);
            return new OpRes<>("未找到设备视频通道信息", null, false);
        }

        YxChannel channel = this.yxRestService.channelStatus_v1(channelId);
        // Recording is stopped only when the channel reports status 3. Any other status, or a null
        // channel, clears the record entry and returns success with the channel, which may be
        // null.
        if (channel == null || ObjectUtil.notEqual(channel.getStatus(), 3)) {
            //2.删除redis 设备当前录制信息
            redisService.del("record:" + droneSn);
            return new OpRes<>(null, channel, true);
        }

        //1.停止录制
        Object res = this.yxRestService.stopRecord_v1(channelId);
        if (res != null) {
            //2.删除redis 设备当前录制信息
            redisService.del("record:" + droneSn);
            return new OpRes<>(null, res, true);
        } else {
            // On failure the record entry is kept.
            return new OpRes<>("", null, false);
        }
    }

    @Override
    public OpRes<JSONObject> saveVideoRecord(YxRecordCallDto data) {

        if (ObjectUtil.isEmpty(data.getOrigUrl())) {
            return new OpRes<>("未发现视频原件信息", null, false);
        }

        // The media JSON is built before the URL is checked; its objectKey names the stored
        // object.
        JSONObject media = data.ConvertMediaFile(this.obsProperties.getObjectDirPrefix());

        try {
            // A malformed URL, a failed download or a failed upload all land in the catch below.
            URL url = new URL(data.getOrigUrl());
            if (!isHttpUrl(url)) {
                return new OpRes<>("视频原件地址无效", null, false);
            }
            this.storeService.putObject(this.obsProperties.getBucket(), media.getStr("objectKey"), url.openStream());
        } catch (Exception e) {
            log.error("保存视频至obs失败", e);
            return new OpRes<>("保存视频至对象存储失败", null, false);
        }

        return new OpRes<>(null, media, true);
    }

    @Override
    public YxChannel openAiLiveStream(String deviceSn, int duration, Object params) {
        String key = "rtmpai:" + deviceSn;
        String channelKey = "yunxinai:" + deviceSn;
        String channelName = "AI_" + deviceSn;

        // The cache is used only while the key reports a positive remaining time.
        if (redisService.checkExist(key) && redisService.getExpire(key) > 0L) {
            return redisService.getBean(key, YxChannel.class);
        }

        if (redisService.checkExist(channelKey)) {
            String cid = redisService.get(channelKey);

            // A known channel id gets fresh addresses from the service instead of a new channel. A
            // null or empty reply returns null and caches nothing.
            YxChannel channel = this.yxRestService.againAddress_v1(cid);
            if (ObjectUtil.isNotEmpty(channel)) {
                if (ObjectUtil.isNotEmpty(params)) {
                    channel.setParam(BeanUtil.beanToMap(params, true, true));
                }
                redisService.setWithExpire(key, JSONUtil.toJsonStr(channel), duration);
                return channel;
            } else {
                return null;
            }
        } else {
            YxChannel channel = this.yxRestService.createChannel_v1(channelName);
            if (ObjectUtil.isNotEmpty(channel)) {
                if (ObjectUtil.isNotEmpty(params)) {
                    channel.setParam(BeanUtil.beanToMap(params, true, true));
                }
                // The channel id is stored without expiry, so later calls take the branch above
                // once the address cache expires.
                redisService.set(channelKey, channel.getCid());
                redisService.setWithExpire(key, JSONUtil.toJsonStr(channel), duration);
                return channel;
            } else {
                return null;
            }
        }
    }

    @Override
    public OpRes<Boolean> removeAiLiveStream(String deviceSn) {
        String key = "rtmpai:" + deviceSn;
        String channelKey = "yunxinai:" + deviceSn;

        // The remote channel is deleted only when an id is stored. A null reply returns failure
        // and keeps both keys.
        String cid = redisService.get(channelKey);
        if (ObjectUtil.isNotEmpty(cid)) {
            Object isDeleted = this.yxRestService.removeChannel_v1(cid);
            if (isDeleted == null) {
                return new OpRes<>("删除视频解析流媒体服务通道失败", false, false);
            }
        }

        // Both keys are cleared whenever no delete failed, including when no channel id was
        // stored.
        redisService.del(key);
        redisService.del(channelKey);
        return new OpRes<>(null, true, true);
    }

    private static boolean isHttpUrl(URL url) {
        String protocol = url.getProtocol();
        return "http".equalsIgnoreCase(protocol) || "https".equalsIgnoreCase(protocol);
    }
}
