/*
 * Consumes analysis callbacks from the queue named by the aiDynamicQueue bean, parses each one
 * into a GwAiMessage and dispatches on its message type. Clue messages go through handerClue,
 * which checks the dock, job, time and location fields and drops clues below the configured bus
 * probability. It then works out the discovery time and whether the source was a file or a live
 * stream, fills in the clue type, targets and description, and passes the message to the shared
 * AbstractAiEventHandler.
 */
package com.garralin.fczx.live.analysis;

import cn.hutool.core.util.BooleanUtil;
import cn.hutool.core.util.ObjectUtil;
import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;

import com.garralin.fczx.live.data.VideoAnalysis;
import com.garralin.fczx.live.data.gwai.GwAiMessage;
import com.garralin.fczx.live.data.property.AnalysisApiProperties;
import com.garralin.fczx.live.enmus.AnalysisModelType;
import com.garralin.fczx.live.enmus.AnalysisProvider;
import com.garralin.fczx.live.handler.AbstractAiEventHandler;

import java.util.Date;
import java.util.Set;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.amqp.rabbit.annotation.RabbitListener;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.stereotype.Component;

/**
 * Only created when the analysis provider property is "garralin"; the other listeners are selected
 * by their own provider values.
 */
@Component
@ConditionalOnProperty(prefix = "com.garralin.fczx.analysis", name = "provider", havingValue = "garralin")
public class GwAiRabbitHandler {

    private static final Logger log = LoggerFactory.getLogger(GwAiRabbitHandler.class);

    /**
     * Optional: when no such bean exists the field stays null and every message is ignored at the
     * first check.
     */
    @Autowired(required = false)
    private AbstractAiEventHandler aiEventHandler;

    @Resource
    private AnalysisApiProperties properties;

    /**
     * Exceptions are caught and logged here rather than rethrown to the listener container; a null
     * msgType in the switch also ends up in that catch.
     */
    @RabbitListener(containerFactory = "analysisListenerContainerFactory", queues = "#{aiDynamicQueue.name}")
    public void receiveAIMessage(String message) {
        try {
            if (aiEventHandler == null || ObjectUtil.isEmpty(message)) {
                return;
            }
            // For a bean, the isNotEmpty check below amounts to a null check.
            GwAiMessage data = JSONUtil.parseObj(message).toBean(GwAiMessage.class);
            if (ObjectUtil.isNotEmpty(data)) {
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
            }
        } catch (Exception e) {
            log.error("", e);
        }
    }

    private void handerClue(GwAiMessage message) {
        if (message == null || message.obtainBizJson() == null) {
            return;
        }
        // Dock serial, job id, time string and a non-empty location list must all be present, or
        // the clue is dropped silently.
        VideoAnalysis param = message.obtainBizJson();
        //缺少必要参数不处理
        if (!ObjectUtil.isAllNotEmpty(param.getDockSn(), param.getJobId()) || !ObjectUtil.isAllNotEmpty(message.getTimeStr(), message.getLocation())) {
            return;
        }
        // JSON copy of the message, used below to pull the type and prob of every location entry
        // by path.
        JSONObject data = new JSONObject(message);
        // One entry at or above minProbOfBus keeps the whole message; e.g. with a minimum of 0.6,
        // probs 0.4 and 0.7 pass, while 0.4 and 0.5 do not.
        boolean anyMatch = message.getLocation().stream().anyMatch(e -> ObjectUtil.compare(e.getProb(), properties.getMinProbOfBus()) >= 0);
        //无可靠性大于最小
        if (!anyMatch) {
            return;
        }

        boolean flag = true;
        String srcTipMsg = "视频文件";
        //实时视频流
        if (ObjectUtil.isEmpty(param.getFileUrl())) {
            // No file URL means a live stream, so flag becomes false and no object key is set.
            srcTipMsg = "实时视频流";
            flag = false;
        } else if (ObjectUtil.isNotEmpty(param.getFileUrl())) {
            // 10 is the length of "objectKey=", so the key is the rest of the URL after it.
            message.setObjectKey(param.getFileUrl().substring(param.getFileUrl().indexOf("objectKey=") + 10));
        }

        if (ObjectUtil.isNotEmpty(param.getStartRecordTime())) {
            // timeStr / 1000 is added as milliseconds to the start time; e.g. a start of
            // 1,700,000,000,000 and timeStr "5000000" give 1,700,000,005,000. A non-numeric
            // timeStr throws NumberFormatException, which the listener catches.
            message.setDiscoveryTime(new Date(param.getStartRecordTime() + (Long.parseLong(message.getTimeStr()) / 1000)));
        } else if (!BooleanUtil.isFalse(flag)) {
            // A file source needs the start time, so without one the clue is dropped.
            log.debug("线索识别时间无法获取");
            return;
        } else {
            // Live stream with no start time: timeStr is taken as epoch milliseconds unchanged.
            message.setDiscoveryTime(new Date(Long.parseLong(message.getTimeStr())));
        }

        // Clue type comes from the first location entry only, with hyphens turned into
        // underscores, e.g. "a-b" becomes "a_b".
        AnalysisModelType model = AnalysisModelType.byName(message.getLocation().get(0).getType().replace("-", "_"));
        message.setIsFile(flag);
        // Collects the type of every location entry into a set, so a repeated type appears once.
        message.setTargets(data.getByPath("location.type", Set.class));
        message.setVideoParam(param);
        message.setClueType(model.getDesc());
        // Lists the prob of every entry, including those below the minimum, and counts all
        // entries.
        message.setDescription(String.format("%s抓取%s%d条，可能性分别为%s。",
                srcTipMsg, model.getDesc(), message.getLocation().size(), data.getByPath("location.prob")));
        message.setProvider(AnalysisProvider.garralin);
        aiEventHandler.handResult(message);
    }

    private void handerStop(GwAiMessage message) {

    }

    private void handerStart(GwAiMessage message) {

    }

    private void handerFinish(GwAiMessage message) {

    }
}
