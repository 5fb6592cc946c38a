/*
 * Implements the live handler for an SRS media server, keeping per-drone state in Redis. In secure
 * mode, startVideoRecord pulls the drone's stream into a '/live/job/<filename>' path and adds that
 * path to the SRS record globs. stopVideoRecord removes that path again, using the 'record:' entry
 * written at start. saveVideoRecord copies a finished recording named by an SRS callback into
 * object storage.
 */
package com.garralin.fczx.live.stream;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.util.BooleanUtil;
import cn.hutool.core.util.ObjectUtil;
import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;

import com.garralin.fczx.live.data.LiveRecordVo;
import com.garralin.fczx.live.data.srs.SrsRecordCallDto;
import com.garralin.fczx.live.data.srs.SrsRecordSetting;
import com.garralin.fczx.live.data.yunxin.YxChannel;
import com.garralin.fczx.live.data.yunxin.YxRecordDto;
import com.garralin.fczx.live.enmus.LiveProvider;
import com.garralin.fczx.live.handler.AbstractLiveHandler;
import com.garralin.fczx.live.handler.AbstractStoreHandler;
import com.garralin.fczx.live.thirdapi.srs.SrsRestService;
import com.garralin.ue.common.data.response.OpRes;

import java.net.URL;
import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class SrsLiveServiceHandler extends AbstractLiveHandler<SrsRecordCallDto> {
    private static final Logger log = LoggerFactory.getLogger(SrsLiveServiceHandler.class);

    @Autowired
    private SrsRestService srsRestService;

    public SrsLiveServiceHandler(AbstractStoreHandler abstractStoreHandler) {
        super(abstractStoreHandler);
    }

    @Override
    public OpRes<LiveRecordVo> startVideoRecord(YxRecordDto data) {
        // SRS is only configured in secure mode; otherwise only the Redis record entry is written.
        if (BooleanUtil.isTrue(this.liveProperties.getEnableSecure())) {
            //1.配置录制规则
            SrsRecordSetting setting = this.srsRestService.queryGlobs();
            // Record-all is switched on only when the query reports it off. The same setting
            // object is reused in step 3, so its globs are extended rather than rebuilt.
            if (!setting.isAll()) {
                boolean flag = this.srsRestService.resetRecord(true);
                if (!flag) {
                    return new OpRes<>("下发视频录制设置失败", null, false);
                }
            }

            //2.下发转推
            YxChannel live = redisService.getBean("rtmp:" + data.getDroneSn(), YxChannel.class);
            boolean flag = srsRestService.pullToPush(live.getHttpPullUrl(), data.getFilename());
            if (!flag) {
                return new OpRes<>("SRS拉流转推失败", null, false);
            }

            //3.配置录制应用规则
            setting.getGlobs().add("/live/job/" + data.getFilename());
            flag = srsRestService.resetGlobs(setting.getGlobs());
            if (!flag) {
                return new OpRes<>("SRS开始录制失败", null, false);
            }
        }

        //4.添加redis 设备当前录制信息
        LiveRecordVo liveParam = new LiveRecordVo(data.getFilename(), data.getDeviceSn(), new Date());
        // Expires after maxPushDuration, so a record that is never stopped drops out of Redis on
        // its own.
        redisService.setWithExpire("record:" + data.getDroneSn(), JSONUtil.toJsonStr(liveParam),
                this.liveProperties.getMaxPushDuration().intValue());

        return new OpRes<>(null, liveParam, true);
    }

    @Override
    public OpRes<Object> stopVideoRecord(YxRecordDto data) {
        String droneSn = data.getDroneSn();

        if (BooleanUtil.isTrue(this.liveProperties.getEnableSecure())) {
            LiveRecordVo recordVo = redisService.getBean("record:" + droneSn, LiveRecordVo.class);
            // Without a record entry and a bizId there is no glob to remove, so the call fails
            // without touching SRS.
            if (recordVo != null && ObjectUtil.isNotEmpty(recordVo.getBizId())) {
                //1.去除录制规则
                SrsRecordSetting setting = this.srsRestService.queryGlobs();
                setting.getGlobs().remove("/live/job/" + recordVo.getBizId());

                boolean flag = this.srsRestService.resetGlobs(setting.getGlobs());
                if (flag) {
                    // The entry is cleared only after SRS accepts the new globs, so a failed
                    // update leaves the entry in place for a retry.
                    redisService.del("record:" + droneSn);
                    return new OpRes<>("", true, true);
                } else {
                    return new OpRes<>("停止录像失败", null, false);
                }
            } else {
                return new OpRes<>("设备未处于录制状态", null, false);
            }
        } else {
            //2.删除redis 设备当前录制信息
            redisService.del("record:" + droneSn);
            return new OpRes<>("停止推流即可停止录制", null, false);
        }
    }

    @Override
    public OpRes<JSONObject> saveVideoRecord(SrsRecordCallDto data) {
        if (BooleanUtil.isTrue(this.liveProperties.getEnableSecure())) {
            // Secure mode keeps only 'on_record_end' callbacks. Otherwise the param must contain
            // 'jobId=', e.g. '?jobId=7'.
            if (ObjectUtil.notEqual(data.getAction(), "on_record_end")) {
                return new OpRes<>("非任务录制视频消息，不做信息保存", null, false);
            }
        } else {
            if (!ObjectUtil.contains(data.getParam(), "jobId=")) {
                return new OpRes<>("非任务录制视频，不做信息保存", null, false);
            }
        }

        URL url = null;
        JSONObject media = null;
        try {
            if (BooleanUtil.isTrue(this.liveProperties.getEnableSecure())) {
                if (ObjectUtil.isEmpty(data.getArtifact_url())) {
                    return new OpRes<>("未发现视频原件信息", null, false);
                }
                url = new URL(data.getArtifact_url());
                if (!isHttpUrl(url)) {
                    return new OpRes<>("视频原件地址无效", null, false);
                }
                media = data.ConvertMediaFile(this.obsProperties.getObjectDirPrefix());
            } else {
                if (ObjectUtil.isEmpty(data.getFile())) {
                    return new OpRes<>("未发现视频原件信息", null, false);
                }
                // The callback's file path is made relative and appended to serverUrl to form the
                // download URL.
                url = new URL(this.liveProperties.getServerUrl() + this.getRelativeFile(data.getFile()));
                media = data.ConvertMediaFileN(this.obsProperties.getObjectDirPrefix());
            }
            // The file is stored under the media JSON's objectKey. Any parse, download or upload
            // error falls through to the catch.
            this.storeService.putObject(this.obsProperties.getBucket(), media.getStr("objectKey"), url.openStream());
        } catch (Exception e) {
            log.error("保存视频至obs失败", e);
            return new OpRes<>("保存视频至对象存储失败", null, false);
        }

        return new OpRes<>(null, media, true);
    }

    @Override
    public YxChannel openAiLiveStream(String deviceSn, int duration, Object params) {
        String channelName = "AI_" + deviceSn;

        YxChannel channel = new YxChannel();
        channel.setProvider(LiveProvider.srs.getType());
        // Pull URLs are built locally from the channel name. For example, device D1 gives 'AI_D1'
        // and '<serverUrl>AI_D1.flv'.
        channel.setPushUrl(srsRestService.createChannel(channelName).getPushUrl());
        channel.setHttpPullUrl(this.liveProperties.getServerUrl() + channelName + ".flv");
        channel.setRtcPullUrl(this.liveProperties.getRtcUrl() + channelName);

        String key = "rtmpai:" + deviceSn;
        // An existing entry keeps its remaining time. The new channel is still returned, but in
        // that case without params.
        if (!redisService.checkExist(key)) {
            if (ObjectUtil.isNotEmpty(params)) {
                channel.setParam(BeanUtil.beanToMap(params, true, true));
            }
            redisService.setWithExpire(key, JSONUtil.toJsonStr(channel), duration);
        }

        return channel;
    }

    @Override
    public OpRes<Boolean> removeAiLiveStream(String deviceSn) {
        return new OpRes<>(null, true, true);
    }

    //截取 "live/" 之后的相对路径
    private String getRelativeFile(String file) {
        // For example, '/data/live/a.flv' yields 'a.flv'. If 'live' is absent, indexOf returns -1
        // and the first four characters are dropped.
        return file.substring(file.indexOf("live") + 5);
    }

    /**
     * The check ignores case, so 'HTTPS' passes while file or ftp URLs are rejected.
     */
    private static boolean isHttpUrl(URL url) {
        String protocol = url.getProtocol();
        return "http".equalsIgnoreCase(protocol) || "https".equalsIgnoreCase(protocol);
    }
}
