/*
 * Boots the app with the live provider set to yidong, and with its analysis and live server URLs
 * aimed at the /cmlcai and /yidong paths of one StandInServer context. It then exercises the app
 * over HTTP through TestRestTemplate. Before calling any endpoint, each test writes its own online
 * and rtmp keys and deletes record or AI keys through LiveRecordRedisService, so results do not
 * depend on earlier runs.
 */
package com.garralin.fczx.live;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.hutool.json.JSONUtil;

import com.garralin.fczx.live.service.LiveRecordRedisService;

import javax.annotation.Resource;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;

import standin.StandInServer;

/**
 * 移动: 录制开始/结束得到处理器自己的答复(暂未实现); AI分析开始、结束、再开始; 移动诊断接口经签名的SDK替身访问移动直播
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class YidongLiveTest {

    /**
     * Started while the class loads, so its port is already known when settings() registers the
     * URLs.
     */
    static final ConfigurableApplicationContext standIn = StandInServer.start("server.port=0");

    @DynamicPropertySource
    static void settings(DynamicPropertyRegistry registry) {
        registry.add("com.garralin.fczx.live.provider", () -> "yidong");
        registry.add("com.garralin.fczx.analysis.server-url", () -> "http://127.0.0.1:" + StandInServer.port(standIn) + "/cmlcai");
        registry.add("com.garralin.fczx.live.server-url", () -> "http://127.0.0.1:" + StandInServer.port(standIn) + "/yidong");
    }

    @AfterAll
    static void stop() {
        standIn.close();
    }

    @Resource
    private TestRestTemplate rest;
    @Resource
    private LiveRecordRedisService redisService;

    @Test
    void recordAnswersNotImplemented() {
        redisService.set("online:YD5DOCK", "{\"child_device_sn\":\"YD5DRONE\",\"children\":{\"domain\":0}}");
        redisService.set("online:YD5DRONE", "{}");
        redisService.set("rtmp:YD5DRONE", "{}");
        redisService.del("record:YD5DRONE");
        // Start and stop both answer with the handler's not-implemented text in the message field.
        for (String action : new String[]{"start", "stop"}) {
            ResponseEntity<String> res = rest.postForEntity("/api/video/v1/record/" + action, json("{\"deviceSn\":\"YD5DOCK\"}"), String.class);
            assertEquals("暂未实现", JSONUtil.parseObj(res.getBody()).getStr("message"));
        }
    }

    @Test
    void aiAnalysisStartsStopsAndStartsAgain() {
        redisService.set("online:YD5ADOCK", "{\"child_device_sn\":\"YD5ADRONE\",\"children\":{\"domain\":0}}");
        redisService.set("online:YD5ADRONE", "{}");
        redisService.set("rtmp:YD5ADRONE", "{\"rtmpPullUrl\":\"rtmp://127.0.0.1:1935/live/yd5a\"}");
        redisService.del("rtmpai:YD5ADRONE");
        // Two rounds show that analysis can start again after a stop; param must report the job_id
        // sent to each start.
        for (int i = 0; i < 2; i++) {
            rest.postForObject("/api/video/v1/analysis/start", json("{\"dockSn\":\"YD5ADOCK\",\"jobId\":\"yd5-ai\",\"target\":[\"gongchengche\"]}"), String.class);
            assertEquals("yd5-ai", JSONUtil.parseObj(rest.getForObject("/api/video/v1/analysis/param?droneSn=YD5ADRONE", String.class)).getByPath("param.job_id"));
            assertEquals(200, rest.postForEntity("/api/video/v1/analysis/stop", json("{\"dockSn\":\"YD5ADOCK\"}"), String.class).getStatusCodeValue());
        }
        // After the last stop, no channel titled AI_<drone> is left in the list.
        assertEquals(0, JSONUtil.parseArray(rest.postForObject("/api/yidong/v1/list/channel", json("{\"title\":\"AI_YD5ADRONE\"}"), String.class)).size());
    }

    @Test
    void diagnostics() {
        // post() strips the quotes, so the JSON string reply becomes the bare channel id used
        // below.
        String id = post("/api/yidong/v1/create/channel?deviceSn=YD5DIAG");
        assertEquals(1, JSONUtil.parseArray(rest.postForObject("/api/yidong/v1/list/channel", json("{\"title\":\"YD5DIAG\"}"), String.class)).size());
        assertTrue(post("/api/yidong/v1/channel/push?cid=" + id).contains("rtmp://127.0.0.1:1935/live/" + id));
        assertTrue(post("/api/yidong/v1/channel/pull?cid=" + id).contains("transcodeList"));
        assertEquals("true", post("/api/yidong/v1/remove/channel?cid=" + id));
        // Once the channel is removed, a state query for it answers 500.
        assertEquals(500, rest.postForEntity("/api/yidong/v1/channel/state?cid=" + id, null, String.class).getStatusCodeValue());
    }

    private String post(String path) {
        // Removes every double quote, for example "abc" becomes abc and "true" becomes true, so
        // callers compare bare values.
        return rest.postForObject(path, null, String.class).replace("\"", "");
    }

    /**
     * Sets Content-Type application/json so that the controllers read the string as a JSON body.
     */
    private static HttpEntity<String> json(String body) {
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        return new HttpEntity<>(body, headers);
    }
}
