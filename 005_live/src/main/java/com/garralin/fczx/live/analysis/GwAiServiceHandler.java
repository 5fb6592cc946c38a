/*
 * Implements the analysis handler contract over GwAiRestService: it lists tasks, starts analysis
 * with the VideoAnalysis converted to a map, and stops it by the id from buildAiId.
 */
package com.garralin.fczx.live.analysis;

import cn.hutool.core.util.BooleanUtil;

import com.garralin.fczx.live.data.VideoAnalysis;
import com.garralin.fczx.live.handler.AbstractAnalysisHandler;
import com.garralin.fczx.live.thirdapi.gwai.GwAiRestService;
import com.garralin.ue.common.data.response.OpRes;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.env.Environment;

public class GwAiServiceHandler extends AbstractAnalysisHandler {

    private static final Logger log = LoggerFactory.getLogger(GwAiServiceHandler.class);

    @Autowired
    private GwAiRestService gwAiRestService;

    @Resource
    private Environment environment;

    @Override
    public List<?> getTaskList(String url, Map<String, Object> params) {
        OpRes<List<?>> list = gwAiRestService.videoAnalysisList(url, params);
        // A failed call yields an empty list rather than an error.
        return list.isOpRes() ? list.getData() : Collections.emptyList();
    }

    @Override
    public OpRes<Boolean> analysisVideoStart(String url, VideoAnalysis data) {
        return gwAiRestService.videoAnalysisPush(url, data.convertMap());
    }

    @Override
    public OpRes<Boolean> analysisVideoStop(String url, VideoAnalysis data) {
        // BooleanUtil.isFalse is true only for an explicit false, so the stop endpoint is used
        // only when this debug property is set to false; when it is unset or true the task is
        // deleted instead.
        if (BooleanUtil.isFalse(environment.getProperty("com.garralin.fczx.debug.gwai-del-replace-stop", Boolean.class))) {
            return gwAiRestService.videoAnalysisStop(url, data.buildAiId());
        }
        return gwAiRestService.videoAnalysisDelete(url, data.buildAiId());
    }
}
