/*
 * Handles drone video recording, AI live-stream channels and pull-URL lookup for the Agora
 * provider. For each request it picks one of three recording modes: "local" defers to the parent
 * handler, "server" hands off to the REST service's local-record calls, and any other value runs
 * cloud recording through acquire, start and stop calls on the REST service. Cloud recording state
 * lives in Redis under "record:" plus the drone serial; start writes it and stop reads it, then
 * deletes it. dealRecordTime fills in start time and duration, either by parsing the stored m3u8
 * playlist or by copying the storage object's metadata.
 */
package com.garralin.fczx.live.stream;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.io.IoUtil;
import cn.hutool.core.util.ObjectUtil;
import cn.hutool.core.util.StrUtil;
import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;

import com.garralin.fczx.live.data.LiveRecordVo;
import com.garralin.fczx.live.data.RecordVideo;
import com.garralin.fczx.live.data.agora.AgoraAcquire;
import com.garralin.fczx.live.data.agora.AgoraCallback;
import com.garralin.fczx.live.data.agora.AgoraConvert;
import com.garralin.fczx.live.data.agora.AgoraGoogleRes;
import com.garralin.fczx.live.data.agora.AgoraStartRecordRes;
import com.garralin.fczx.live.data.agora.AgoraStopRecordRes;
import com.garralin.fczx.live.data.yunxin.YxChannel;
import com.garralin.fczx.live.data.yunxin.YxRecordDto;
import com.garralin.fczx.live.enmus.AgoraRecordMethod;
import com.garralin.fczx.live.enmus.LiveProvider;
import com.garralin.fczx.live.handler.AbstractLiveHandler;
import com.garralin.fczx.live.handler.AbstractStoreHandler;
import com.garralin.fczx.live.thirdapi.agora.AgoraRestService;
import com.garralin.ue.common.data.response.OpRes;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import lombok.extern.slf4j.Slf4j;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.client.HttpClientErrorException;

@Slf4j
public class AgoraLiveServiceHandler extends AbstractLiveHandler<AgoraCallback> {

    @Autowired
    private AgoraRestService agoraRestService;

    public AgoraLiveServiceHandler(AbstractStoreHandler storeService) {
        super(storeService);
    }

    @Override
    public OpRes<LiveRecordVo> startVideoRecord(YxRecordDto data) {
        // A request without a method takes the configured default, so the configured value decides
        // the branch below.
        if(ObjectUtil.isEmpty(data.getAgoraRecordMethod())){
            data.setAgoraRecordMethod(liveProperties.getAgoraRecordMethod().getMethod());
        }
        if(ObjectUtil.equal(AgoraRecordMethod.local.getMethod(),data.getAgoraRecordMethod())){
            return super.startVideoRecord(data);
        }
        if(ObjectUtil.equal(AgoraRecordMethod.server.getMethod(),data.getAgoraRecordMethod())){
            // The DTO is rewritten to "local" before it is handed to startRecordLocal, so the
            // callee sees the local method value, not "server".
            data.setAgoraRecordMethod(AgoraRecordMethod.local.getMethod());
            return agoraRestService.startRecordLocal(data);
        }
        // In cloud mode the channel id is overwritten with the drone serial, so acquire and start
        // both use the serial as the channel.
        data.setCid(data.getDroneSn());
        AgoraAcquire acquire = agoraRestService.acquireRecord(data.getCid());
        if (acquire == null) {
            return new OpRes("获取云端录制资源失败", null, false);
        }
        // Hyphens are stripped from the filename before it is sent, e.g. "a-b-c" becomes "abc";
        // the filename must be non-null here or replaceAll throws.
        AgoraStartRecordRes res = agoraRestService.startRecord(data.getCid(), acquire.getResourceId(), data.getFilename().replaceAll("-", ""));
        if(res==null){
            return new OpRes("下发视频录制设置失败", null, false);
        }
        LiveRecordVo liveParam = new LiveRecordVo(data.getFilename(), data.getDroneSn(), new Date());
        liveParam.setResId(acquire.getResourceId());
        liveParam.setSid(res.getSid());
        // The resource id and sid are stored so stopVideoRecord can stop this session; the entry
        // expires after the configured maximum push duration, truncated to an int.
        redisService.setWithExpire("record:" + data.getDroneSn(), JSONUtil.toJsonStr(liveParam),liveProperties.getMaxPushDuration().intValue());
        return new OpRes(null, liveParam, true);
    }

    @Override
    public OpRes<Object> stopVideoRecord(YxRecordDto data) {
        String droneSn = data.getDroneSn();
        if(ObjectUtil.isEmpty(data.getAgoraRecordMethod())){
            data.setAgoraRecordMethod(liveProperties.getAgoraRecordMethod().getMethod());
        }
        // The existence check runs before the mode is chosen, so local and server stops also fail
        // when no "record:" entry exists.
        boolean flag = redisService.checkExist("record:" + droneSn);
        if (!flag) {
            return new OpRes("未找到录制信息或视频已结束录制", null,false);
        }
        if(ObjectUtil.equal(AgoraRecordMethod.local.getMethod(),data.getAgoraRecordMethod())){
            // Local mode returns the parent's result as it is.
            return super.stopVideoRecord(data);
        }else if(ObjectUtil.equal(AgoraRecordMethod.server.getMethod(),data.getAgoraRecordMethod())){
            data.setAgoraRecordMethod(AgoraRecordMethod.local.getMethod());
            return agoraRestService.stopRecordLocal(data);
        }else{
            // Cloud branch: resource id and sid come from the entry written by startVideoRecord.
            LiveRecordVo record = redisService.getBean("record:" + droneSn, LiveRecordVo.class);
            // If the entry lacks a resource id or sid, the remote stop is skipped but the key is
            // still deleted below.
            if (record != null && ObjectUtil.isAllNotEmpty(record.getResId(),record.getSid())) {
                // A new acquire is made only to obtain the channel name for the stop call. If
                // acquire returns null, a failure is returned and the record key is kept.
                AgoraAcquire acquire = agoraRestService.acquireRecord(record.getAircraftSn());
                if (acquire == null) {
                    return new OpRes("获取云端录制资源失败", null, false);
                }

                try {
                    AgoraStopRecordRes res = agoraRestService.stopRecord(acquire.getCname(), record.getResId(), record.getSid());
                    if (res == null) {
                        return new OpRes("停止云端录制失败", null, false);
                    }
                } catch (HttpClientErrorException e) {
                    // A 404 from the stop call is treated as already stopped and falls through to
                    // key deletion; any other client error returns failure and keeps the key.
                    if (!ObjectUtil.equal(e.getRawStatusCode(), 404)) {
                        return new OpRes("停止云端录制异常", null, false);
                    }
                }

            }
            // Reached after a successful stop, after a 404, or when the entry is incomplete.
            redisService.del("record:" + droneSn);
        }
        // Only the cloud branch reaches this line; the success flag is true even though the
        // message text is the same as in the missing-record case.
        return new OpRes("未找到录制信息或视频已结束录制", null,true);
    }

    @Override
    public OpRes<JSONObject> saveVideoRecord(AgoraCallback data) {
        // The payload null check comes first because the argument list reads details through the
        // payload.
        boolean flag = data.getPayload() != null && ObjectUtil.isAllNotEmpty(data.getPayload(), data.getPayload().getDetails(), data.getPayload().getDetails().getFileList());
        if (!flag) {
            return new OpRes("未发现视频原件信息", null, false);
        }
        // File entries are turned into media JSON under the OBS object directory prefix.
        JSONObject media = data.ConvertMediaFile(obsProperties.getObjectDirPrefix());
        return new OpRes(null, media, true);
    }


    @Override
    public YxChannel openAiLiveStream(String deviceSn, int duration, Object params) {
        if (ObjectUtil.isEmpty(liveProperties.getRtmpUrl())) {
            log.error("未设置cdn或rtmp推流地址");
            return null;
        }
        // For device "D1" the key is "rtmpai:D1" and the channel "AI_D1", so the push URL is
        // rtmpUrl + "AI_D1" and the HTTP pull URL is cdnUrl + "AI_D1.flv".
        String key = "rtmpai:" + deviceSn;
        String channelName = "AI_" + deviceSn;
        // A cached channel is reused only while the key exists with a positive TTL; if the key
        // exists without one, a fresh channel is built but not stored.
        if (redisService.checkExist(key) && redisService.getExpire(key) > 0) {
            return redisService.getBean(key, YxChannel.class);
        }
        YxChannel channel = new YxChannel();
        channel.setProvider(LiveProvider.agora.getType());
        channel.setName(channelName);
        channel.setPushUrl(liveProperties.getRtmpUrl() + channelName);
        channel.setRtcPullUrl(liveProperties.getRtcUrl() + channelName);
        channel.setRtmpPullUrl(liveProperties.getRtmpUrl() + channelName);
        channel.setHttpPullUrl(liveProperties.getCdnUrl() + channelName + ".flv");
        // Params are converted with underscore-case keys and null values dropped, and they are
        // attached only when the channel is newly stored for the given duration.
        if (!redisService.checkExist(key)) {
            if(ObjectUtil.isNotEmpty(params)){
                channel.setParam(BeanUtil.beanToMap(params,true,true));
            }
            redisService.setWithExpire(key, JSONUtil.toJsonStr(channel), duration);
        }
        return channel;
    }

    @Override
    public OpRes<Boolean> removeAiLiveStream(String deviceSn) {
        if (ObjectUtil.isEmpty(liveProperties.getRtmpUrl())) {
            return new OpRes("未设置cdn或rtmp推流地址", false, false);
        }
        List<AgoraConvert> data = agoraRestService.queryConverter(deviceSn);
        // Null means the query failed; an empty list means no converters exist, which still counts
        // as success.
        if (data == null) {
            return new OpRes("获取旁路推流转码器失败", false, false);
        }
        if (!data.isEmpty()) {
            log.info("旁路推流转码器{}", data);
            // A converter may carry both a converterId and an id; each non-empty one is removed on
            // its own new thread, so the method returns true before removals finish and their
            // failures never reach the caller.
            data.forEach(e -> {
                if (ObjectUtil.isNotEmpty(e.getConverterId())) {
                    new Thread(() -> agoraRestService.removeConvert(e.getConverterId())).start();
                }
                if (ObjectUtil.isNotEmpty(e.getId())) {
                    new Thread(() -> agoraRestService.removeConvert(e.getId())).start();
                }
            });
        }
        return new OpRes(null, true, true);
    }

    /**
     * 补充录制视频的开始时间、时长等元数据
     *
     * @param list 需要处理的视频数据
     * @return 处理后的视频数据
     */
    @Override
    public List<RecordVideo> dealRecordTime(List<RecordVideo> list) {
        // Items are updated in place; an item whose metadata already has "startrecordtime" is left
        // unchanged.
        for (RecordVideo data : list) {
            Map<String, Object> map = (Map<String, Object>) data.getMetadata();
            boolean flag = map != null && map.containsKey("startrecordtime");
            // The branch follows the configured recording method, not the method used when the
            // video was recorded.
            if (ObjectUtil.equal(liveProperties.getAgoraRecordMethod(),AgoraRecordMethod.cloud)) {
                if (!flag) {
                    // Playlist key derivation: "dir/abc_0.mp4" becomes "dir/abc_0", is cut at the
                    // last "_" to "dir/abc", and gets ".m3u8" appended; the key must contain "_".
                    String m3u8 = data.getObjectKey().replace(".mp4", "");
                    BufferedReader reader = new BufferedReader(new InputStreamReader(storeService.getObjectStream(obsProperties.getBucket(), m3u8.substring(0, m3u8.lastIndexOf("_")) + ".m3u8")));
                    try {
                        String line;
                        float duration = 0;
                        while ((line = reader.readLine()) != null) {
                            if (ObjectUtil.isNotEmpty(line) && line.contains(".ts")) {
                                String[] arr = line.replace(".ts", "").split("_");
                                if (arr.length == 3) {
                                    if (map == null) {
                                        map = new HashMap<>();
                                    }
                                    SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmssSSS");
                                    format.setTimeZone(TimeZone.getTimeZone("UTC"));
                                    if (!map.containsKey("startrecordtime")) {
                                        // Segment names are split on "_", and only names with
                                        // exactly three parts are used. The third part is read as
                                        // yyyyMMddHHmmssSSS in UTC and stored as epoch millis.
                                        // Only the first matching segment sets the start time.
                                        map.put("startrecordtime", "" + format.parse(arr[2]).getTime());
                                    }
                                }
                            } else if (ObjectUtil.isNotEmpty(line) && line.startsWith("#EXTINF:")) {
                                String ts = line.replace("#EXTINF:", "");
                                if (ObjectUtil.isNotEmpty(ts)) {
                                    // The #EXTINF value is the number before the comma, as in "4.000,".
                                    duration += Float.parseFloat(StrUtil.subBefore(ts, ",", false));
                                }
                            }
                        }
                        // Segment lengths are summed in seconds and stored as milliseconds, e.g.
                        // three "#EXTINF:4.000," lines give "12000.0".
                        map.put("duration", "" + duration * 1000);
                        data.setMetadata(map);
                        IoUtil.close(reader);
                    } catch (Exception e) {
                        log.error("", e);
                        // Any read or parse failure aborts the whole list; items processed earlier
                        // keep their updated metadata.
                        throw new RuntimeException("读取轨迹文件失败");
                    }
                }
            }else{
                if (!flag) {
                    // Outside cloud mode, storage object metadata is copied in and overwrites
                    // entries that have the same key.
                    Map<String, String> meta = storeService.getObjectMeta(obsProperties.getBucket(), data.getObjectKey());
                    if (map == null) {
                        map = new HashMap<>();
                    }
                    for (String key : meta.keySet()) {
                        map.put(key, meta.get(key));
                    }
                    data.setMetadata(map);
                }
            }
        }
        return list;
    }

    @Override
    public OpRes<String> getLivePullUrl(String deviceSn, Boolean transcode) {
        if (ObjectUtil.isEmpty(liveProperties.getRtmpUrl())) {
            return new OpRes("未设置cdn或rtmp推流地址", null, false);
        }
        // The first existing converter's RTMP URL is reused; if none exists, one is created that
        // pushes to rtmpUrl + deviceSn, and that push URL is returned as the pull URL.
        List<AgoraConvert> data = agoraRestService.queryConverter(deviceSn);
        if (data == null) {
            return new OpRes("获取旁路推流转码器失败", null, false);
        }
        if (!data.isEmpty()) {
            return new OpRes(null, data.get(0).getRtmpUrl(), true);
        } else {
            String pushUrl = liveProperties.getRtmpUrl() + deviceSn;
            AgoraGoogleRes res = agoraRestService.createConvert(deviceSn, pushUrl, transcode);
            if (res == null) {
                return new OpRes("创建旁路推流转码器失败",null,false);
            }
            return new OpRes(null, pushUrl, true);
        }
    }

}
