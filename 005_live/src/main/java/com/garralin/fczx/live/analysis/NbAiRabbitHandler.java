/*
 * Consumes analysis callbacks when the provider is internal, parses each one into an NbAiMessage
 * and dispatches on its type. Clue messages get the same filtering and enrichment as in the
 * garralin listener, but read a numeric time and a clues list and are tagged as internal. Start,
 * stop and finish messages act only on tasks whose channel is cached in Redis under "rtmpai:" plus
 * the task's AI id, the same entry NbAiServiceHandler updates when a push succeeds. A start
 * message refreshes that entry's expiry and reports a start event, while stop and finish report a
 * stop event.
 */
package com.garralin.fczx.live.analysis;

import cn.hutool.core.util.BooleanUtil;
import cn.hutool.core.util.ObjectUtil;
import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;

import com.garralin.fczx.live.data.VideoAnalysis;
import com.garralin.fczx.live.data.gwai.NbAiMessage;
import com.garralin.fczx.live.data.property.AnalysisApiProperties;
import com.garralin.fczx.live.data.property.LiveApiProperties;
import com.garralin.fczx.live.data.yunxin.YxChannel;
import com.garralin.fczx.live.enmus.AnalysisModelType;
import com.garralin.fczx.live.enmus.AnalysisProvider;
import com.garralin.fczx.live.handler.AbstractAiEventHandler;
import com.garralin.fczx.live.service.LiveRecordRedisService;

import java.util.Date;
import java.util.Set;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.amqp.rabbit.annotation.RabbitListener;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.stereotype.Component;

@Component
@ConditionalOnProperty(prefix = "com.garralin.fczx.analysis", name = "provider", havingValue = "internal")
public class NbAiRabbitHandler {

    private static final Logger log = LoggerFactory.getLogger(NbAiRabbitHandler.class);

    /**
     * Optional: with no such bean every message is dropped at the first check.
     */
    @Autowired(required = false)
    private AbstractAiEventHandler aiEventHandler;

    @Autowired
    private LiveRecordRedisService redisService;

    @Resource
    private AnalysisApiProperties properties;

    @Resource
    private LiveApiProperties liveProperties;

    /**
     * Queue name comes from the ai-consumer-queue property (hello_world when unset).
     */
    @RabbitListener(containerFactory = "analysisListenerContainerFactory", queues = "#{@analysisApiProperties.aiConsumerQueue}")
    public void receiveAIMessage(String message) {
        // Any exception, including a null msgType reaching the switch, is logged and not rethrown
        // to the container.
        try {
            if (aiEventHandler == null || ObjectUtil.isEmpty(message)) {
                return;
            }
            NbAiMessage data = JSONUtil.parseObj(message).toBean(NbAiMessage.class);
            if (data == null) {
                return;
            }
            switch (data.getMsgType()) {
                case clue:
                    log.info("推送线索消息{}", message);
                    handerClue(data);
                    break;
                case stop:
                    log.debug("推送stop消息{}", message);
                    handerStop(data);
                    break;
                case start:
                    log.debug("推送start消息{}", message);
                    handerStart(data);
                    break;
                case finish:
                    log.debug("推送finish消息{}", message);
                    handerFinish(data);
                    break;
            }
        } catch (Exception e) {
            log.error("", e);
        }
    }

    private void handerClue(NbAiMessage message) {
        if (message == null || message.getBizData() == null) {
            return;
        }
        // Dock serial, job id, a non-null time and a non-empty clues list are all required.
        VideoAnalysis param = message.getBizData();
        //缺少必要参数不处理
        if (!ObjectUtil.isAllNotEmpty(param.getDockSn(), param.getJobId()) || !ObjectUtil.isAllNotEmpty(message.getTime(), message.getClues())) {
            return;
        }
        JSONObject data = new JSONObject(message);
        // At least one clue must reach minProbOfBus; e.g. with a minimum of 0.6, probs 0.4 and 0.7
        // keep the whole message.
        boolean anyMatch = message.getClues().stream().anyMatch(e -> ObjectUtil.compare(e.getProb(), properties.getMinProbOfBus()) >= 0);
        //无可靠性大于最小
        if (!anyMatch) {
            return;
        }

        boolean flag = true;
        String srcTipMsg = "视频文件";
        //实时视频流
        if (ObjectUtil.isEmpty(param.getFileUrl())) {
            // No file URL marks a live stream, which switches flag to false.
            srcTipMsg = "实时视频流";
            flag = false;
        } else if (ObjectUtil.isNotEmpty(param.getFileUrl())) {
            // Same extraction as the garralin handler: without "objectKey=" the key starts at index
            // 9.
            message.setObjectKey(param.getFileUrl().substring(param.getFileUrl().indexOf("objectKey=") + 10));
        }

        if (ObjectUtil.isNotEmpty(param.getStartRecordTime())) {
            // time / 1000 is added to the start time as milliseconds; e.g. a time of 5,000,000
            // adds 5,000 ms.
            message.setDiscoveryTime(new Date(param.getStartRecordTime() + (message.getTime() / 1000)));
        } else if (!BooleanUtil.isFalse(flag)) {
            // A file source needs a start time, so the clue is dropped without one.
            log.debug("线索识别时间无法获取");
            return;
        } else {
            // Without a start time, time / 1000 is used directly as epoch milliseconds, unlike the
            // garralin handler, which uses its value undivided.
            message.setDiscoveryTime(new Date(message.getTime() / 1000));
        }

        // Clue type is taken from the first clue only, with hyphens replaced by underscores.
        AnalysisModelType model = AnalysisModelType.byName(message.getClues().get(0).getType().replace("-", "_"));
        message.setIsFile(flag);
        // Gathers each clue's type into a set, so duplicates collapse.
        message.setTargets(data.getByPath("clues.type", Set.class));
        message.setVideoParam(param);
        message.setClueType(model.getDesc());
        // The count and the prob list cover every clue, including those below the minimum.
        message.setDescription(String.format("%s抓取%s%d条，可能性分别为%s。",
                srcTipMsg, model.getDesc(), message.getClues().size(), data.getByPath("clues.prob")));
        message.setProvider(AnalysisProvider.internal);
        aiEventHandler.handResult(message);
    }

    /**
     * A stop message is handled exactly like finish, so it also needs a video path.
     */
    private void handerStop(NbAiMessage message) {
        handerFinish(message);
    }

    private void handerStart(NbAiMessage message) {
        // Needs both the task data and an output video; otherwise the message has no effect.
        if (ObjectUtil.isAllNotEmpty(message.getBizData(), message.getOutVideo())) {
            String key = "rtmpai:" + message.getBizData().buildAiId();
            // Only tasks whose channel is already cached are handled; others are ignored.
            if (redisService.checkExist(key)) {
                YxChannel channel = redisService.getBean(key, YxChannel.class);
                // Rewrites the same channel to reset its expiry to maxPushDuration, replacing the
                // shorter wait that NbAiServiceHandler set when the push succeeded.
                redisService.setWithExpire(key, JSONUtil.toJsonStr(channel), liveProperties.getMaxPushDuration());
                aiEventHandler.handStartEvent(channel);
            }
        }
    }

    private void handerFinish(NbAiMessage message) {
        // Requires the task data, a video path and a cached channel; the entry is only checked
        // here and is left in place.
        if (ObjectUtil.isAllNotEmpty(message.getBizData(), message.getVideoPath())) {
            String key = "rtmpai:" + message.getBizData().buildAiId();
            if (redisService.checkExist(key)) {
                aiEventHandler.handStopEvent(message.getBizData());
            }
        }
    }
}
