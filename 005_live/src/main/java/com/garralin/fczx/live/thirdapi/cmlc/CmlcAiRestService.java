/*
 * Calls three JSON POST endpoints of a video analysis service, to list, start and stop tasks,
 * through the injected aiApiRest template. Each URL is the caller-supplied base URL plus a fixed
 * path. Every public method returns early with a failed OpRes when the base URL is empty, then
 * posts, and judges success with resolveResultBool. On failure it logs and returns an OpRes
 * carrying the raw response body and false. On success the list call returns the data array as
 * plain objects, while push and stop return true.
 */
package com.garralin.fczx.live.thirdapi.cmlc;

import cn.hutool.core.map.MapUtil;
import cn.hutool.core.util.BooleanUtil;
import cn.hutool.core.util.ObjectUtil;
import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;

import com.garralin.ue.common.data.response.OpRes;

import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Component;
import org.springframework.web.client.RestTemplate;

/**
 * 中移AI视频分析服务访问, 响应体 {code(0=成功), error_msg, data}
 */
@Component
public class CmlcAiRestService {

    private static final Logger log = LoggerFactory.getLogger(CmlcAiRestService.class);

    @Resource
    private RestTemplate aiApiRest;

    /**
     * 视频分析任务列表
     */
    private static final String videoAnalysisListUrl = "/plugin/task/list";

    /**
     * 视频分析推流任务
     */
    private static final String videoAnalysisPushUrl = "/plugin/task/start";

    /**
     * 视频分析结束推流任务
     */
    private static final String videoAnalysisStopUrl = "/plugin/task/stop";

    /**
     * 获取视频分析任务列表
     */
    public OpRes<List<?>> videoAnalysisList(String serverUrl, Map<String, Object> params) {
        if (ObjectUtil.isEmpty(serverUrl)) {
            return new OpRes<>("未设置视频解析服务地址", null, false);
        }
        ResponseEntity<String> res = post(serverUrl.concat(videoAnalysisListUrl), params);
        // Any status other than exactly 200, a body that is not a JSON object, or a code other
        // than 0 lands here.
        if (BooleanUtil.isFalse(resolveResultBool(res))) {
            log.error("中移视频解析任务列表失败：{}", res);
            return new OpRes<>(res.getBody(), null, false);
        }
        // Parses the body again after resolveResultBool has checked it, and reads its data array
        // as a list of plain objects.
        return new OpRes<>(null, JSONUtil.parseObj(res.getBody()).getBeanList("data", Object.class), true);
    }

    /**
     * 启动视频分析推流任务
     */
    public OpRes<Boolean> videoAnalysisPush(String serverUrl, Map<String, Object> param) {
        if (ObjectUtil.isEmpty(serverUrl)) {
            return new OpRes<>("未设置视频解析服务地址", false, false);
        }
        ResponseEntity<String> res = post(serverUrl.concat(videoAnalysisPushUrl), param);
        if (BooleanUtil.isFalse(resolveResultBool(res))) {
            log.error("中移视频解析推流失败：{}", res);
            return new OpRes<>(res.getBody(), false, false);
        }
        return new OpRes<>(null, true, true);
    }

    /**
     * 结束视频分析推流任务
     */
    public OpRes<Boolean> videoAnalysisStop(String serverUrl, String id) {
        if (ObjectUtil.isEmpty(serverUrl)) {
            return new OpRes<>("未设置视频解析服务地址", false, false);
        }
        // The stop body is a single-entry map whose plugin_task_id key holds the given id.
        ResponseEntity<String> res = post(serverUrl.concat(videoAnalysisStopUrl), MapUtil.of("plugin_task_id", id));
        if (BooleanUtil.isFalse(resolveResultBool(res))) {
            log.error("中移视频解析结束推流失败：{}", res);
            return new OpRes<>(res.getBody(), false, false);
        }
        return new OpRes<>(null, true, true);
    }

    private ResponseEntity<String> post(String url, Map<String, ?> body) {
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        // The content type makes the template's converters serialize the body map as JSON.
        return aiApiRest.postForEntity(url, new HttpEntity<>(body, headers), String.class);
    }

    private boolean resolveResultBool(ResponseEntity<String> res) {
        if (ObjectUtil.equal(res.getStatusCode(), HttpStatus.OK) && JSONUtil.isTypeJSONObject(res.getBody())) {
            // getInt gives null for a missing code, and null never equals 0, so such a body fails.
            // A body with code 0 and status 200 passes; the same body with status 201 fails,
            // because only exactly OK is accepted.
            return ObjectUtil.equal(new JSONObject(res.getBody()).getInt("code"), 0);
        }
        return false;
    }
}
