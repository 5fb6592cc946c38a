/*
 * Wraps four POST endpoints of a video analysis service: listing tasks, starting a push, stopping
 * a push and deleting a task record. Each public method receives the service base URL per call and
 * returns a failed OpRes with a fixed message when that URL is empty. Otherwise it posts a JSON
 * body through the injected aiApiRest template and lets resolveResultBool decide success. On
 * failure the raw response body becomes the OpRes message. No state is kept between calls apart
 * from the injected template, so the methods can be called in any order.
 */
package com.garralin.fczx.live.thirdapi.gwai;

import cn.hutool.core.map.MapUtil;
import cn.hutool.core.util.BooleanUtil;
import cn.hutool.core.util.ObjectUtil;
import cn.hutool.json.JSONUtil;

import com.garralin.ue.common.data.response.OpRes;

import java.util.HashMap;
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
 * 视频分析服务访问
 */
@Component
public class GwAiRestService {

    private static final Logger log = LoggerFactory.getLogger(GwAiRestService.class);

    @Resource
    private RestTemplate aiApiRest;

    /**
     * 视频分析任务列表
     */
    private static final String videoAnalysisListUrl = "/gw/event_post_task_list";

    /**
     * 视频分析推流任务
     */
    private static final String videoAnalysisPushUrl = "/gw/event_post_push";

    /**
     * 视频分析结束推流任务
     */
    private static final String videoAnalysisStopUrl = "/gw/event_post_close";

    /**
     * 删除视频分析任务
     */
    private static final String videoAnalysisDelUrl = "/gw/event_post_delete_task";


    /**
     * 获取视频分析任务列表
     */
    public OpRes<List<?>> videoAnalysisList(String serverUrl, Map<String, Object> params) {
        if (ObjectUtil.isEmpty(serverUrl)) {
            return new OpRes<>("未设置视频解析服务地址", null, false);
        }
        // The endpoint paths begin with a slash, so serverUrl should not end with one; a base
        // ending in "/" would produce a double slash before "gw/event_post_task_list".
        String url = serverUrl.concat(videoAnalysisListUrl);
        // The params map becomes the JSON request body, and the response is read as a raw String
        // so that both resolveResultBool and this method can parse it with Hutool.
        ResponseEntity<String> res = aiApiRest.postForEntity(url, new HttpEntity<>(params, buildHttpHeaders()), String.class);
        boolean flag = resolveResultBool(res);
        if (BooleanUtil.isFalse(flag)){
            log.error("视频解析任务列表失败：{}", res);
            // The raw body, which may be empty, is passed back as the message so the caller sees
            // the service's own error text.
            return new OpRes<>(res.getBody(), null, false);
        }
        // The task list sits under the key "200" of the response object, and each element is
        // converted with Object as the target type, so no typed bean mapping happens.
        return new OpRes<>(null ,JSONUtil.parseObj(res.getBody()).getBeanList("200", Object.class), true);
    }

    /**
     * 启动视频分析推流任务
     */
    public OpRes<Boolean> videoAnalysisPush(String serverUrl, Map<String, Object> param) {
        if (ObjectUtil.isEmpty(serverUrl)) {
            return new OpRes<>("未设置视频解析服务地址", false, false);
        }
        String url = serverUrl.concat(videoAnalysisPushUrl);
        ResponseEntity<String> res = aiApiRest.postForEntity(url, new HttpEntity<>(param, buildHttpHeaders()), String.class);
        boolean flag = resolveResultBool(res);
        if (BooleanUtil.isFalse(flag)){
            log.error("视频解析推流失败：{}", res);
            return new OpRes<>(res.getBody(), false, false);
        }
        return new OpRes<>(null, true, true);
    }

    /**
     * 结束视频分析推流任务
     */
    public OpRes<Boolean> videoAnalysisStop(String serverUrl, String id) {
        // The id is the only body field, and this map is built before the serverUrl check, so it
        // is discarded when the URL is empty.
        Map<String, Object> param = new HashMap<>();
        param.put("id", id);
        if (ObjectUtil.isEmpty(serverUrl)) {
            return new OpRes<>("未设置视频解析服务地址", false, false);
        }
        String url = serverUrl.concat(videoAnalysisStopUrl);
        ResponseEntity<String> res = aiApiRest.postForEntity(url, new HttpEntity<>(param, buildHttpHeaders()), String.class);
        boolean flag = resolveResultBool(res);
        if (BooleanUtil.isFalse(flag)){
            log.error("视频解析结束推流失败：{}", res);
            return new OpRes<>(res.getBody(), false, false);
        }
        return new OpRes<>(null, true, true);
    }

    /**
     * 删除后台视频分析记录
     */
    public OpRes<Boolean> videoAnalysisDelete(String serverUrl, String id) {
        // MapUtil.of builds the same single-entry body that videoAnalysisStop builds by hand.
        Map<String, Object> param = MapUtil.of("id", id);
        if (ObjectUtil.isEmpty(serverUrl)) {
            return new OpRes<>("未设置视频解析服务地址", false, false);
        }
        String url = serverUrl.concat(videoAnalysisDelUrl);
        ResponseEntity<String> res = aiApiRest.postForEntity(url, new HttpEntity<>(param, buildHttpHeaders()), String.class);
        boolean flag = resolveResultBool(res);
        if (BooleanUtil.isFalse(flag)){
            log.error("删除视频解析记录失败：{}", res.getBody());
            return new OpRes<>(res.getBody(), false, false);
        }
        return new OpRes<>(null, true, true);
    }

    /**
     * Each request declares a JSON content type, so the template's message converter serializes
     * the map as JSON.
     */
    private HttpHeaders buildHttpHeaders() {
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        return headers;
    }

    /**
     * A call succeeds only with HTTP 200, a non-empty body and a top-level key "200" in the JSON.
     * For example, a 200 response with body {"200": []} passes, while a body of {"500": "x"} or a
     * 201 status fails. The value under the key is not checked, so an empty list still counts as
     * success.
     */
    private boolean resolveResultBool(ResponseEntity<String> res) {
        if (ObjectUtil.equal(res.getStatusCode(), HttpStatus.OK) && ObjectUtil.isNotEmpty(res.getBody())) {
            return JSONUtil.parseObj(res.getBody()).containsKey("200");
        }else{
            return false;
        }
    }

}
