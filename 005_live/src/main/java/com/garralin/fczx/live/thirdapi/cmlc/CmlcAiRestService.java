package com.garralin.fczx.live.thirdapi.cmlc;

import com.garralin.ue.common.data.response.OpRes;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Component;

/**
 * 移动AI视频分析服务访问(由 005_live 第3部分实现, 此处仅供编译与启动)
 */
@Component
public class CmlcAiRestService {

    private static final String PENDING = "移动AI分析接口尚未接入";

    public OpRes<List<?>> videoAnalysisList(String url, Map<String, Object> params) {
        return new OpRes<>(PENDING, null, false);
    }

    public OpRes<Boolean> videoAnalysisPush(String url, Map<String, Object> params) {
        return new OpRes<>(PENDING, false, false);
    }

    public OpRes<Boolean> videoAnalysisStop(String url, String id) {
        return new OpRes<>(PENDING, false, false);
    }
}
