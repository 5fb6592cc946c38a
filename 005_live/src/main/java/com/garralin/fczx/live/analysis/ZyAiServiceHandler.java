/*
 * Implements the analysis handler contract by passing each call to CmlcAiRestService: listing
 * tasks with the given parameters, starting analysis with the VideoAnalysis converted by
 * converCmlcMap, and stopping by the id from buildAiId.
 */
package com.garralin.fczx.live.analysis;

import com.garralin.fczx.live.data.VideoAnalysis;
import com.garralin.fczx.live.handler.AbstractAnalysisHandler;
import com.garralin.fczx.live.thirdapi.cmlc.CmlcAiRestService;
import com.garralin.ue.common.data.response.OpRes;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class ZyAiServiceHandler extends AbstractAnalysisHandler {

    private static final Logger log = LoggerFactory.getLogger(ZyAiServiceHandler.class);

    @Autowired
    private CmlcAiRestService cmlcAiRestService;

    @Override
    public List<?> getTaskList(String url, Map<String, Object> params) {
        OpRes<List<?>> list = cmlcAiRestService.videoAnalysisList(url, params);
        // A failed listing returns an empty list, so callers cannot tell a failure from having no
        // tasks.
        return list.isOpRes() ? list.getData() : Collections.emptyList();
    }

    @Override
    public OpRes<Boolean> analysisVideoStart(String url, VideoAnalysis data) {
        return cmlcAiRestService.videoAnalysisPush(url, data.converCmlcMap());
    }

    @Override
    public OpRes<Boolean> analysisVideoStop(String url, VideoAnalysis data) {
        // The service's stop result is returned unchanged.
        return cmlcAiRestService.videoAnalysisStop(url, data.buildAiId());
    }
}
