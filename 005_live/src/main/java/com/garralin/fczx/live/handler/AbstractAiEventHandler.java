/*
 * Contract for AI analysis events: handling a result message of any BaseAiMessage subtype, a start
 * notice given the stream channel, and a stop notice given the analysis settings.
 */
package com.garralin.fczx.live.handler;

import com.garralin.fczx.live.data.VideoAnalysis;
import com.garralin.fczx.live.data.gwai.BaseAiMessage;
import com.garralin.fczx.live.data.yunxin.YxChannel;

public abstract class AbstractAiEventHandler {


    /**
     * 处理线索结果数据
     */
    public abstract <T extends BaseAiMessage> void handResult(T resultMessage);

    /**
     * 通知开始
     */

    public abstract void handStartEvent(YxChannel yxChannel);

    /**
     * 通知停止
     */
    public abstract void handStopEvent(VideoAnalysis videoAnalysis);

}
