/*
 * Calls a second video analysis service through start and stop endpoints, using the same shape as
 * GwAiRestService but a different success rule and result. videoAnalysisPush posts the caller's
 * parameters and returns the task id read from the response. videoAnalysisStop posts a single id
 * field. Both require an empty-checked base URL and treat a response as successful only when its
 * "status" field equals "ok".
 */
package com.garralin.fczx.live.thirdapi.gwai;

import cn.hutool.core.map.MapUtil;
import cn.hutool.core.util.BooleanUtil;
import cn.hutool.core.util.ObjectUtil;
import cn.hutool.json.JSONUtil;

import com.garralin.ue.common.data.response.OpRes;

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
public class NbAiRestService {

    private static final Logger log = LoggerFactory.getLogger(NbAiRestService.class);

    @Resource
    private RestTemplate aiApiRest;

    /**
     * 视频分析推流任务
     */
    private static final String videoAnalysisPushUrl = "/ai/start";
    /**
     * 视频分析结束推流任务
     */
    private static final String videoAnalysisStopUrl = "/ai/stop";


    /**
     * 视频分析推流任务
     */
    public OpRes<String> videoAnalysisPush(String serverUrl, Map<String, Object> param) {
        if (ObjectUtil.isEmpty(serverUrl)) {
            return new OpRes<>("未设置视频解析服务地址", null, false);
        }
        String url = serverUrl.concat(videoAnalysisPushUrl);
        // The complete request body is logged pretty-printed at error level before every push
        // request.
        log.error("{}", JSONUtil.toJsonPrettyStr(param));
        ResponseEntity<String> res = aiApiRest.postForEntity(url, new HttpEntity<>(param, buildHttpHeaders()), String.class);
        boolean flag = resolveResultBool(res);
        if (BooleanUtil.isFalse(flag)){
            log.error("视频解析推流失败：{}", res);
            // On failure only the "message" field of the body becomes the OpRes message, whereas
            // videoAnalysisStop returns the whole body.
            return new OpRes<>(JSONUtil.parseObj(res.getBody()).getStr("message"), null, false);
        }
        // The task identifier is read from the top-level "id" field; if that field is missing, the
        // result is null data while success is still true.
        return new OpRes<>(null, JSONUtil.parseObj(res.getBody()).getStr("id"), true);
    }

    /**
     * 结束视频分析推流任务
     */
    public OpRes<Boolean> videoAnalysisStop(String serverUrl, String id) {
        // The id is built into the body before the URL check, so it goes unused when serverUrl is
        // empty.
        Map<String, Object> param = MapUtil.of("id", id);
        if (ObjectUtil.isEmpty(serverUrl)) {
            return new OpRes<>("未设置视频解析服务地址", false, false);
        }
        String url = serverUrl.concat(videoAnalysisStopUrl);
        ResponseEntity<String> res = aiApiRest.postForEntity(url, new HttpEntity<>(param, buildHttpHeaders()), String.class);
        boolean flag = resolveResultBool(res);
        if (flag == false){
            log.error("视频解析结束推流失败：{}", res);
            return new OpRes<>(res.getBody(), false, false);
        }
        return new OpRes<>(null, true, true);
    }


    private HttpHeaders buildHttpHeaders() {
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        return headers;
    }

    /**
     * Success requires HTTP 200, a non-empty body and a "status" exactly equal to "ok".
     * ObjectUtil.equal is null-safe, so a body such as {"message":"x"} yields false rather than an
     * exception.
     */
    private boolean resolveResultBool(ResponseEntity<String> res) {
        if (ObjectUtil.equal(res.getStatusCode(), HttpStatus.OK) && ObjectUtil.isNotEmpty(res.getBody())) {
            return ObjectUtil.equal("ok", JSONUtil.parseObj(res.getBody()).getStr("status"));
        }else{
            return false;
        }
    }

}
