/*
 * Contract for starting and stopping video analysis through a back-end URL, each reporting success
 * as an OpRes; getTaskList throws unless a subclass overrides it.
 */
package com.garralin.fczx.live.handler;

import com.garralin.fczx.live.data.VideoAnalysis;
import com.garralin.ue.common.data.response.OpRes;

import java.util.List;
import java.util.Map;

public abstract class AbstractAnalysisHandler {

    public abstract OpRes<Boolean> analysisVideoStart(String backgroundUrl, VideoAnalysis analysisSetting);

    public abstract OpRes<Boolean> analysisVideoStop(String backgroundUrl, VideoAnalysis analysisSetting);

    public List<?> getTaskList(String serverUrl, Map<String, Object> query) {
        throw new RuntimeException("暂未实现");
    }
}
