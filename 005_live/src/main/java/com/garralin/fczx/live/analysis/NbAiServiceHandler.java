/*
 * Implements the analysis handler contract over NbAiRestService, using the channel cached in Redis
 * under "rtmpai:" plus the task's AI id as shared state. Starting stores the id returned by the
 * push in that channel's cid and sets the entry to expire after the short wait below. Stopping
 * reads the cid back so the right analysis is stopped. Listing tasks is not supported and always
 * throws.
 */
package com.garralin.fczx.live.analysis;

import cn.hutool.json.JSONUtil;

import com.garralin.fczx.live.data.VideoAnalysis;
import com.garralin.fczx.live.data.yunxin.YxChannel;
import com.garralin.fczx.live.handler.AbstractAnalysisHandler;
import com.garralin.fczx.live.service.LiveRecordRedisService;
import com.garralin.fczx.live.thirdapi.gwai.NbAiRestService;
import com.garralin.ue.common.data.response.OpRes;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class NbAiServiceHandler extends AbstractAnalysisHandler {

    private static final Logger log = LoggerFactory.getLogger(NbAiServiceHandler.class);

    /**
     * 等待AI请求结果缓存最大时长
     */
    private static final Integer WAIT_AI_RESULT = (int)Duration.ofMinutes(3).getSeconds();

    @Autowired
    private NbAiRestService nbAiRestService;

    @Autowired
    private LiveRecordRedisService redisService;

    @Override
    public List<?> getTaskList(String url, Map<String, Object> params) {
        throw new RuntimeException("该方法暂未实现");
    }

    @Override
    public OpRes<Boolean> analysisVideoStart(String url, VideoAnalysis data) {
        OpRes<String> res = nbAiRestService.videoAnalysisPush(url, data.convertNbMap());
        if (res.isOpRes()) {
            String key = "rtmpai:" + data.buildAiId();
            // The returned id is recorded only when a channel is already cached; no entry is
            // created here.
            if (redisService.checkExist(key)) {
                YxChannel channel = redisService.getBean(key, YxChannel.class);
                channel.setCid(res.getData());
                redisService.setWithExpire(key, JSONUtil.toJsonStr(channel), WAIT_AI_RESULT);
            }
        }
        // Rebuilds a Boolean result from the push's error description and success flag, dropping
        // the returned id.
        return new OpRes<>(res.getErrorDesc(), res.isOpRes(), res.isOpRes());
    }

    @Override
    public OpRes<Boolean> analysisVideoStop(String url, VideoAnalysis data) {
        String key = "rtmpai:" + data.buildAiId();
        // Without a cached channel there is no cid to stop, so success is reported without calling
        // the service.
        if (redisService.checkExist(key)) {
            YxChannel channel = redisService.getBean(key, YxChannel.class);
            return nbAiRestService.videoAnalysisStop(url, channel.getCid());
        }
        return new OpRes<>(null, true, true);
    }
}
