package com.garralin.fczx.live;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.ArgumentMatchers.argThat;
import static org.mockito.Mockito.verify;

import cn.hutool.core.net.NetUtil;
import cn.hutool.core.thread.ThreadUtil;
import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;

import com.garralin.fczx.live.data.RecordVideo;
import com.garralin.fczx.live.handler.AbstractStoreHandler;
import com.garralin.fczx.live.handler.LiveRecordAfterHandler;
import com.garralin.fczx.live.service.LiveRecordRedisService;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.gaul.s3proxy.S3Proxy;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.mock.mockito.MockBean;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;

import standin.StandInServer;
import standin.s3.S3Store;

/**
 * 声网: 云端录制开始、结束, 回调后录像列入飞行视频; 本地录制线程经录制SDK替身上传录像; 声网诊断接口(含真实的RTC Token)
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.DEFINED_PORT)
class AgoraLiveTest {

    static final int port = NetUtil.getUsableLocalPort();
    static ConfigurableApplicationContext standIn;
    static S3Proxy s3;

    @DynamicPropertySource
    static void settings(DynamicPropertyRegistry registry) throws Exception {
        s3 = S3Store.start(0, "fczx", "fczx-secret", "fczx");
        standIn = StandInServer.start("server.port=0", "standin.agora.storage-endpoint=http://127.0.0.1:" + s3.getPort(),
                "standin.agora.callback-url=http://127.0.0.1:" + port + "/api/video/v1/agora/record/callback");
        registry.add("server.port", () -> port);
        registry.add("com.garralin.fczx.obs.endpoint", () -> "http://127.0.0.1:" + s3.getPort());
        registry.add("com.garralin.fczx.live.provider", () -> "agora");
        registry.add("com.garralin.fczx.analysis.server-url", () -> "http://127.0.0.1:" + StandInServer.port(standIn) + "/cmlcai");
        registry.add("com.garralin.fczx.live.server-url", () -> "http://127.0.0.1:" + StandInServer.port(standIn) + "/agora");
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
    /**
     * A Mockito mock replaces the real after-record handler, so the test can verify the media info
     * it receives.
     */
    @MockBean
    private LiveRecordAfterHandler after;

    @Test
    void cloudRecordingBecomesAFlightVideo() {
        online("AG5DOCK", "AG5DRONE");
        // Taken before the start request, so the recorded start time can be checked to within 2000
        // ms.
        long now = System.currentTimeMillis();
        JSONObject started = post("/api/video/v1/record/start", "{\"deviceSn\":\"AG5DOCK\",\"filename\":\"ag5-job\"}");
        assertEquals(32, started.getStr("sid").length());
        assertEquals(200, rest.postForEntity("/api/video/v1/record/stop", json("{\"deviceSn\":\"AG5DOCK\"}"), String.class).getStatusCodeValue());
        // The record key for the drone must be gone after stop; the local test polls for the same
        // key to appear after start.
        assertTrue(!redisService.checkExist("record:AG5DRONE"));
        // The filename ag5-job must appear without its hyphen as ag5job, followed by the recording
        // sid.
        verify(after).saveMediaFileInfo(argThat(media -> media.getStr("objectKey").startsWith("wayline/ag5job/" + started.getStr("sid"))));

        JSONObject video = JSONUtil.parseArray(rest.getForObject("/api/video/v1/flight/record?jobId=ag5-job", String.class)).getJSONObject(0);
        assertTrue(video.getByPath("metadata.duration", Double.class) >= 1000);
        assertTrue(Math.abs(video.getByPath("metadata.startrecordtime", Long.class) - now) < 2000);
    }

    @Test
    void localRecordingUploadsTheSdkOutput() {
        online("AG5LDOCK", "AG5LDRONE");
        String body = "{\"deviceSn\":\"AG5LDOCK\",\"filename\":\"ag5-local\",\"agoraRecordMethod\":\"local\"}";
        post("/api/video/v1/record/start", body);
        // Polls up to 50 times at 100 ms, about 5 seconds, for the recording thread to create the
        // drone's record key.
        for (int i = 0; i < 50 && !redisService.checkExist("record:AG5LDRONE"); i++) {
            ThreadUtil.sleep(100);
        }
        // Lets the recording run for 1.5 s, so that the later check for a duration of at least
        // 1000 can pass.
        ThreadUtil.sleep(1500);
        // Stop is sent with the same body as start.
        assertEquals(200, rest.postForEntity("/api/video/v1/record/stop", json(body), String.class).getStatusCodeValue());
        List<RecordVideo> stored = Collections.emptyList();
        // Because the upload finishes after stop returns, the store is listed up to 100 times at
        // 200 ms, about 20 seconds, for mp4 objects under wayline/ag5local.
        for (int i = 0; i < 100 && stored.isEmpty(); i++) {
            ThreadUtil.sleep(200);
            stored = store.listObjects("fczx", "wayline/ag5local", Collections.singletonList("mp4"));
        }
        // The metadata values are read as strings, so the duration is parsed as a long.
        Map<String, String> meta = (Map<String, String>) stored.get(0).getMetadata();
        assertTrue(Long.parseLong(meta.get("duration")) >= 1000);
    }

    @Test
    void diagnostics() {
        // The reply body is a JSON string, so it starts with a quote before the token text.
        assertTrue(rest.getForObject("/api/agora/v1/make/token?channelName=AG5DIAG&uid=1", String.class).startsWith("\"007"));
        assertEquals(1, get("/api/agora/v1/channel/user?channel=DRONE001").getJSONArray("broadcasters").size());
        assertEquals(32, get("/api/agora/v1/create/channel?channelName=AG5DIAG").getStr("resourceId").length());
        // Creates a converter that pushes the channel to an RTMP URL without transcoding, and
        // keeps its id for the update and delete below.
        String id = post("/api/agora/v1/convert?channel=AG5DIAG&rtmp=rtmp://127.0.0.1/live/AG5DIAG&transcode=false", "")
                .getByPath("converter.id", String.class);
        post("/api/agora/v1/convert/patch?convertId=" + id + "&rtmp=rtmp://127.0.0.1/live/other", "");
        assertEquals("rtmp://127.0.0.1/live/other",
                JSONUtil.parseArray(rest.getForObject("/api/agora/v1/convert?channel=AG5DIAG", String.class)).getJSONObject(0).getStr("rtmpUrl"));
        rest.exchange("/api/agora/v1/convert?convertId=" + id, HttpMethod.DELETE, null, String.class);
        assertEquals("[]", rest.getForObject("/api/agora/v1/convert?channel=AG5DIAG", String.class));
    }

    private void online(String dockSn, String droneSn) {
        // The dock's presence entry names the drone as its child, and the drone entry and its RTMP
        // pull URL let recording find a stream. Any record key left from an earlier run is
        // deleted.
        redisService.set("online:" + dockSn, "{\"child_device_sn\":\"" + droneSn + "\",\"children\":{\"domain\":0}}");
        redisService.set("online:" + droneSn, "{}");
        redisService.set("rtmp:" + droneSn, "{\"rtmpPullUrl\":\"rtmp://127.0.0.1:1935/live/" + droneSn + "\"}");
        redisService.del("record:" + droneSn);
    }

    private JSONObject get(String path) {
        return JSONUtil.parseObj(rest.getForObject(path, String.class));
    }

    private JSONObject post(String path, String body) {
        return JSONUtil.parseObj(rest.postForObject(path, json(body), String.class));
    }

    /**
     * The JSON content type makes the controllers read the string body as JSON.
     */
    private static HttpEntity<String> json(String body) {
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        return new HttpEntity<>(body, headers);
    }
}
