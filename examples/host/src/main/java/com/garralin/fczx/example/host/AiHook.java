/*
 * Logs each AI analysis callback and appends it to thread-safe public lists. Clue results go to
 * results, while start channels and stopped analyses share the events list in arrival order.
 */
package com.garralin.fczx.example.host;

import com.garralin.fczx.live.data.VideoAnalysis;
import com.garralin.fczx.live.data.gwai.BaseAiMessage;
import com.garralin.fczx.live.data.yunxin.YxChannel;
import com.garralin.fczx.live.handler.AbstractAiEventHandler;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * AI分析事件: 线索结果、开始与停止的分析保存在内存
 */
@Component
public class AiHook extends AbstractAiEventHandler {
    private static final Logger log = LoggerFactory.getLogger(AiHook.class);

    /**
     * CopyOnWriteArrayList lets the callbacks add entries while other threads read the lists.
     */
    public final List<BaseAiMessage> results = new CopyOnWriteArrayList<>();
    /**
     * Typed as Object because it mixes YxChannel and VideoAnalysis entries, so readers must check
     * each entry's type.
     */
    public final List<Object> events = new CopyOnWriteArrayList<>();

    @Override
    public <T extends BaseAiMessage> void handResult(T resultMessage) {
        log.info("AI线索结果{}", resultMessage);
        results.add(resultMessage);
    }

    @Override
    public void handStartEvent(YxChannel yxChannel) {
        log.info("AI分析开始{}", yxChannel);
        events.add(yxChannel);
    }

    @Override
    public void handStopEvent(VideoAnalysis videoAnalysis) {
        log.info("AI分析停止{}", videoAnalysis);
        events.add(videoAnalysis);
    }
}
