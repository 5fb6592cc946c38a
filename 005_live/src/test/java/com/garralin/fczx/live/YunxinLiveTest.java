/*
 * Boots the app with the yunxin live provider, record callbacks enabled and objects stored in a
 * local S3Store proxy. It then drives recording, AI analysis and the yunxin diagnostic endpoints
 * through TestRestTemplate. The callback URL must name the app's own port before the context
 * starts, so a port is picked up front with NetUtil and fixed with DEFINED_PORT. A recording ends
 * with that callback storing the video, which the test polls for and reads back from the bucket.
 */
package com.garralin.fczx.live;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.hutool.core.io.IoUtil;
import cn.hutool.core.net.NetUtil;
import cn.hutool.core.thread.ThreadUtil;
import cn.hutool.json.JSONArray;
import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;

import com.garralin.fczx.live.handler.AbstractStoreHandler;
import com.garralin.fczx.live.service.LiveRecordRedisService;

import javax.annotation.Resource;

import org.gaul.s3proxy.S3Proxy;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;

import standin.StandInServer;
import standin.s3.S3Store;

/**
 * 云信: 录制开始、列表、结束, 结束后云信回调把录像存入对象存储; AI分析开始、结束、再开始; 云信诊断接口
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.DEFINED_PORT)
class YunxinLiveTest {

    static final ConfigurableApplicationContext standIn = StandInServer.start("server.port=0");
    /**
     * A free port chosen at class load; registering it as server.port lets record-callback-url
     * point at this same running app.
     */
    static final int port = NetUtil.getUsableLocalPort();
    static S3Proxy s3;

    @DynamicPropertySource
    static void settings(DynamicPropertyRegistry registry) throws Exception {
        // Creates bucket fczx, from which the recording test later reads the stored video.
        s3 = S3Store.start(0, "fczx", "fczx-secret", "fczx");
        registry.add("com.garralin.fczx.obs.endpoint", () -> "http://127.0.0.1:" + s3.getPort());
        registry.add("server.port", () -> port);
        registry.add("com.garralin.fczx.live.provider", () -> "yunxin");
        registry.add("com.garralin.fczx.analysis.server-url", () -> "http://127.0.0.1:" + StandInServer.port(standIn) + "/cmlcai");
        registry.add("com.garralin.fczx.live.server-url", () -> "http://127.0.0.1:" + StandInServer.port(standIn) + "/yunxin/");
        // Enables the record callback and sends it to /api/video/v1/yx/record/callback on the
        // app's fixed port.
        registry.add("com.garralin.fczx.live.enable-record-callback", () -> true);
        registry.add("com.garralin.fczx.live.record-callback-url", () -> "http://127.0.0.1:" + port + "/api/video/v1/yx/record/callback");
    }

    @AfterAll
    static void stop() throws Exception {
        standIn.close();
        s3.stop();
    }

    @Resource
    private TestRestTemplate rest;
    @Resource
    private LiveRecordRedisService redisService;
    @Resource
    private AbstractStoreHandler<?> store;

    @Test
    void recordsAndStoresTheCallbackVideo() {
        redisService.set("online:YX5DOCK", "{\"child_device_sn\":\"YX5DRONE\",\"children\":{\"domain\":0}}");
        redisService.set("online:YX5DRONE", "{}");
        redisService.set("rtmp:YX5DRONE", "{\"rtmpPullUrl\":\"rtmp://127.0.0.1:1935/live/yxcid0001\"}");
        // yunxin:<drone> holds the channel id, which start must report back as bizId.
        redisService.set("yunxin:YX5DRONE", "yxcid0001");
        // Clears any record state left for this drone, so each run starts without it.
        redisService.del("record:YX5DRONE");

        JSONObject started = post("/api/video/v1/record/start", "{\"deviceSn\":\"YX5DOCK\",\"filename\":\"yx5-job\"}");
        assertEquals("yxcid0001", started.getStr("bizId"));
        // While recording, the list filtered by aircraftSn holds exactly one entry; after stop it
        // must be empty.
        assertEquals(1, JSONUtil.parseArray(rest.getForObject("/api/video/v1/recording/list?aircraftSn=YX5DRONE", String.class)).size());

        post("/api/video/v1/record/stop", "{\"deviceSn\":\"YX5DOCK\"}");
        assertTrue(rest.getForObject("/api/video/v1/recording/list?aircraftSn=YX5DRONE", JSONArray.class).isEmpty());
        // The video reaches the store only after the callback, so the flight record list is polled
        // every 200 ms for up to about 10 seconds.
        JSONArray stored = new JSONArray();
        for (int i = 0; i < 50 && stored.isEmpty(); i++) {
            ThreadUtil.sleep(200);
            stored = JSONUtil.parseArray(rest.getForObject("/api/video/v1/flight/record?jobId=yx5-job", String.class));
        }
        // The stored text must start with the callback's recording content for yx5-job followed by
        // an underscore, tying it to the filename sent to start.
        assertTrue(IoUtil.readUtf8(store.getObjectStream("fczx", stored.getJSONObject(0).getStr("objectKey"))).startsWith("stand-in recording yx5-job_"));
    }

    @Test
    void aiAnalysisStartsStopsAndStartsAgain() {
        redisService.set("online:YX5ADOCK", "{\"child_device_sn\":\"YX5ADRONE\",\"children\":{\"domain\":0}}");
        redisService.set("online:YX5ADRONE", "{}");
        redisService.set("rtmp:YX5ADRONE", "{\"rtmpPullUrl\":\"rtmp://127.0.0.1:1935/live/yx5a\"}");
        redisService.del("rtmpai:YX5ADRONE");
        // Clears both the AI stream key and the yunxin AI key, so the first start begins from
        // nothing.
        redisService.del("yunxinai:YX5ADRONE");
        // Two rounds show that analysis restarts after a stop; each start must return a pushUrl
        // and each stop code 200.
        for (int i = 0; i < 2; i++) {
            assertNotNull(post("/api/video/v1/analysis/start", "{\"dockSn\":\"YX5ADOCK\",\"target\":[\"gongchengche\"]}").getStr("pushUrl"));
            assertEquals(200, post("/api/video/v1/analysis/stop", "{\"dockSn\":\"YX5ADOCK\"}").getInt("code"));
        }
    }

    @Test
    void diagnostics() {
        String cid = post("/api/yunxin/v1/create/channel?deviceSn=YX5DIAG", "").getStr("cid");
        // A new channel reports status 0, and address/again must hand out a push address.
        assertEquals(0, post("/api/yunxin/v1/channel/state?cid=" + cid, "").getInt("status"));
        assertNotNull(post("/api/yunxin/v1/address/again?cid=" + cid, "").getStr("pushUrl"));
        assertEquals(200, post("/api/yunxin/v1/remove/channel?cid=" + cid, "").getInt("code"));
        // After removal, the state query answers 500.
        assertEquals(500, rest.postForEntity("/api/yunxin/v1/channel/state?cid=" + cid, null, String.class).getStatusCodeValue());
    }

    /**
     * Every call sends JSON and parses the reply as a JSON object, so a reply that is not an
     * object fails in parseObj.
     */
    private JSONObject post(String path, String body) {
        org.springframework.http.HttpHeaders headers = new org.springframework.http.HttpHeaders();
        headers.setContentType(org.springframework.http.MediaType.APPLICATION_JSON);
        String res = rest.postForObject(path, new org.springframework.http.HttpEntity<>(body, headers), String.class);
        return JSONUtil.parseObj(res);
    }
}
