/*
 * Provides AI live channels through a REST channel service that looks channels up by title, and
 * caches the results in Redis. openAiLiveStream finds or creates the channel titled
 * 'AI_<deviceSn>'. It reads the channel's single push address and first transcoded pull address,
 * then stores the assembled channel under 'rtmpai:' for the given duration. removeAiLiveStream
 * resolves the channel id the same way before deleting the channel.
 */
package com.garralin.fczx.live.stream;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.util.ObjectUtil;
import cn.hutool.json.JSONArray;
import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;

import com.garralin.fczx.live.data.LiveRecordVo;
import com.garralin.fczx.live.data.yidong.YdCamera;
import com.garralin.fczx.live.data.yunxin.YxChannel;
import com.garralin.fczx.live.data.yunxin.YxRecordDto;
import com.garralin.fczx.live.handler.AbstractLiveHandler;
import com.garralin.fczx.live.handler.AbstractStoreHandler;
import com.garralin.fczx.live.thirdapi.yidong.YdRestService;
import com.garralin.ue.common.data.response.OpRes;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class YdLiveServiceHandler extends AbstractLiveHandler {
    private static final Logger log = LoggerFactory.getLogger(YdLiveServiceHandler.class);

    @Autowired
    private YdRestService ydRestService;

    public YdLiveServiceHandler(AbstractStoreHandler storeService) {
        super(storeService);
    }

    @Override
    public OpRes<LiveRecordVo> startVideoRecord(YxRecordDto data) {
        //TODO 暂未实现
        log.error("暂未实现");
        return new OpRes<>("暂未实现", null, false);
    }

    @Override
    public OpRes<Object> stopVideoRecord(YxRecordDto data) {

        String droneSn = data.getDroneSn();

        //TODO 暂未实现
        log.error("暂未实现");
        return new OpRes<>("暂未实现", null, false);
    }

    @Override
    public OpRes<JSONObject> saveVideoRecord(Object data) {
        //TODO 暂未实现
        log.error("暂未实现");
        return new OpRes<>("暂未实现", null, false);
    }

    @Override
    public YxChannel openAiLiveStream(String deviceSn, int duration, Object params) {
        String channelName = "AI_" + deviceSn;
        YxChannel channel = new YxChannel();

        Map<String, Object> param = new HashMap<>();
        param.put("title", channelName);
        String channelId = "";
        JSONArray list = this.ydRestService.listChannel(param);
        // An existing channel is reused only when the title search returns exactly one entry; zero
        // or several matches create a new channel.
        if (list == null || list.size() != 1) {
            channelId = this.ydRestService.createChannel(channelName, 0);
        } else {
            // The channel id is read from the 'id' field of the single match.
            channelId = list.toList(JSONObject.class).get(0).getStr("id");
        }

        JSONArray push = this.ydRestService.getPushAddress(channelId);
        // The service must return exactly one push address; otherwise the call throws instead of
        // returning a partial channel.
        if (push == null || push.size() != 1) {
            throw new RuntimeException("获取防盗推流地址失败");
        } else {
            channel.setPushUrl(push.toList(YdCamera.class).get(0).getUrl());
        }

        JSONArray pull = this.ydRestService.getPullAddress(channelId);
        if (pull == null || pull.size() != 1) {
            throw new RuntimeException("获取防盗推流地址失败");
        } else {
            // Takes the first transcode of the first pull entry. The plain flv and hls URLs are
            // preferred, with their https variants used when they are empty.
            YdCamera camera = pull.toList(JSONObject.class).get(0).getByPath("transcodeList", JSONArray.class).toList(YdCamera.class).get(0);
            channel.setRtmpPullUrl(camera.getUrlRtmp());
            channel.setHttpPullUrl(camera.getUrlFlv());
            if (ObjectUtil.isEmpty(camera.getUrlFlv())) {
                channel.setHttpPullUrl(camera.getUrlHttpsFlv());
            }
            channel.setHlsPullUrl(camera.getUrlHls());
            if (ObjectUtil.isEmpty(camera.getUrlHls())) {
                channel.setHlsPullUrl(camera.getUrlHttpsHls());
            }
        }

        String key = "rtmpai:" + deviceSn;
        // The cache is written only when no entry exists, so an earlier entry keeps its TTL and
        // params. In that case the returned channel carries no params.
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
        String channelName = "AI_" + deviceSn;

        Map<String, Object> param = new HashMap<>();
        param.put("title", channelName);
        String channelId = "";
        JSONArray list = this.ydRestService.listChannel(param);
        // Uses the same lookup as openAiLiveStream: if the search does not find exactly one
        // channel, one is created here, and its id is then removed.
        if (list == null || list.size() != 1) {
            channelId = this.ydRestService.createChannel(channelName, 0);
        } else {
            channelId = list.toList(JSONObject.class).get(0).getStr("id");
        }

        // An empty id skips removal and still reports success. A failed removal returns false data
        // with the message.
        if (ObjectUtil.isNotEmpty(channelId)) {
            boolean flag = this.ydRestService.removeChannel(channelId);
            if (!flag) {
                return new OpRes<>("删除通道失败", false, false);
            }
        }
        return new OpRes<>(null, true, true);
    }

}
