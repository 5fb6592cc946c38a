/*
 * Runs HostExampleApp on a random port and drives each plug-in through MockMvc, Redis or RabbitMQ,
 * then checks what reached the matching Hook's in-memory collections. The plug-ins' HTTP endpoints
 * point at a local server started once per class by StandInServer, alongside its Elasticsearch
 * endpoint and an S3Proxy object store. settings wires their URLs in before the context starts.
 * Hooks are singletons shared by every test, so tests clear what they assert on. Asynchronous
 * paths are polled up to 50 times at 200 ms, about ten seconds.
 */
package com.garralin.fczx.example.host;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import cn.hutool.core.io.FileUtil;
import cn.hutool.http.HttpRequest;
import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;

import com.garralin.fczx.cmlc.constant.ClmcConst;
import com.garralin.fczx.live.data.gwai.BaseAiMessage;

import java.io.File;
import java.util.concurrent.TimeUnit;

import javax.annotation.Resource;

import org.gaul.s3proxy.S3Proxy;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.springframework.amqp.rabbit.core.RabbitTemplate;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.server.LocalServerPort;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.http.MediaType;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;
import org.springframework.test.web.servlet.MockMvc;

import standin.StandInServer;
import standin.es.ElasticsearchStandIn;
import standin.s3.S3Store;

/**
 * The plug-ins' jobs that pass through the platform's hooks, in HostExampleApp against the
 * in-process stand-in server and the local services.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
@AutoConfigureMockMvc
class HostExampleTest {

    static final ConfigurableApplicationContext STANDIN = StandInServer.start("server.port=0", "standin.es.port=0");
    static final String HOST = "http://127.0.0.1:" + StandInServer.port(STANDIN);
    static final String ES = "http://127.0.0.1:" + STANDIN.getBean(ElasticsearchStandIn.class).port();
    static S3Proxy s3;

    @DynamicPropertySource
    static void settings(DynamicPropertyRegistry registry) throws Exception {
        // Started here, before the context is created, so the obs endpoint can carry the port it
        // picked; kept in s3 so stop can shut it down.
        s3 = S3Store.start(0, "fczx", "fczx-secret", "fczx");
        registry.add("com.garralin.fczx.obs.endpoint", () -> "http://127.0.0.1:" + s3.getPort());
        registry.add("com.garralin.fczx.djsk.api-url", () -> HOST + "/djfh");
        registry.add("com.garralin.fczx.dji-pri.api-url", () -> HOST + "/djipri");
        registry.add("com.garralin.fczx.jouav.server-url", () -> HOST + "/jouav");
        registry.add("com.garralin.fczx.cmlc.center-url", () -> HOST + "/cmlc");
        // Unlike the other entries, this value has no scheme or host: just the port followed by a
        // path.
        registry.add("com.garralin.fczx.dji-pri.bridge-port", () -> StandInServer.port(STANDIN) + "/djipri");
        registry.add("com.garralin.fczx.live.server-url", () -> HOST + "/srs/live/");
        registry.add("com.garralin.fczx.analysis.server-url", () -> HOST);
        registry.add("spring.elasticsearch.uris", () -> ES);
        registry.add("com.garralin.fczx.log.emqx.server-api-url", () -> HOST + "/emqx/api/v5");
    }

    @AfterAll
    static void stop() throws Exception {
        STANDIN.close();
        s3.stop();
    }

    @Resource
    private MockMvc mvc;
    @Resource
    private DjskHook djskHook;
    @LocalServerPort
    private int port;
    @Resource
    private StringRedisTemplate redis;
    @Resource
    private LiveHook liveHook;
    @Resource
    private AiHook aiHook;
    @Resource
    private DjiPriHook djiPriHook;
    @Resource
    private JouavHook jouavHook;
    @Resource
    private LogHook logHook;
    @Resource(name = "analysisRabbitTemplate")
    private RabbitTemplate analysisRabbit;
    @Resource
    private CmlcHook cmlcHook;
    @Resource(name = "cmlcRabbitTemplate")
    private RabbitTemplate cmlcRabbit;

    @Test
    void djskDevicesAndWebhooksReachTheHook() throws Exception {
        // The sync goes through the Djsk plug-in to the local server and must bring both listed
        // serials into the hook.
        mvc.perform(post("/api/djsk/flighthub/v1/sync/devices")).andExpect(status().isOk());
        assertTrue(djskHook.devices().keySet().containsAll(java.util.Arrays.asList("DOCK001", "DRONE001")), djskHook.devices().keySet().toString());

        // Cleared so the size and index checks below count only the two webhooks sent here.
        djskHook.messages().clear();
        // Each webhook posted to /call ends in one sendSkMessageToCloud call, giving exactly two
        // messages in posting order; the second still carries the file's object_key.
        call("{\"notify_type\":\"flighttask_progress\",\"sn\":\"DOCK001\",\"uuid\":\"t1\",\"status\":5}");
        call("{\"notify_type\":\"way_line_file_upload_complete\",\"sn\":\"DOCK001\",\"task_info\":{\"task_id\":\"t1\"},\"folder_info\":{\"expected_file_count\":1},"
                + "\"files\":[{\"name\":\"a.jpeg\",\"object_key\":\"fh/a.jpeg\"}]}");
        assertEquals(2, djskHook.messages().size());
        assertTrue(djskHook.messages().get(0).contains("flighttask_progress"));
        assertTrue(djskHook.messages().get(1).contains("\"object_key\":\"fh/a.jpeg\""), djskHook.messages().get(1));
    }

    @Test
    void recordStopReachesTheAfterHandler(@TempDir File dir) throws Exception {
        File video = new File(dir, "live.mp4");
        FileUtil.writeUtf8String("mp4", video);
        // Seeds Redis with the online records of a dock and its child aircraft, plus the
        // aircraft's pull URL, which here is the file URI of the temp video.
        redis.opsForValue().set("online:HDOCK", "{\"child_device_sn\":\"HDRONE\",\"children\":{\"domain\":0}}");
        redis.opsForValue().set("online:HDRONE", "{}");
        redis.opsForValue().set("rtmp:HDRONE", new JSONObject().set("httpPullUrl", video.toURI().toString()).toString());
        // Points the record callback at this app's own random port, so the recording result comes
        // back into this context.
        mvc.perform(post("/api/srs/v1/reset/hook?all=true&opaque=t&url=http://127.0.0.1:" + port + "/api/video/v1/srs/record/callback"));
        // Cleared after the reset so only media files from this test count; the aircraft's record
        // key is removed so the test starts without an earlier recording.
        liveHook.mediaFiles.clear();
        redis.delete("record:HDRONE");

        record("start", "{\"deviceSn\":\"HDOCK\",\"filename\":\"hjob\"}");
        record("stop", "{\"deviceSn\":\"HDOCK\"}");
        // Asserted at once, so the dock serial must reach stopDeviceAllLive before the stop
        // request answers; the media file arrives later, hence the poll.
        assertTrue(liveHook.stoppedDevices.contains("HDOCK"));
        for (int i = 0; i < 50 && liveHook.mediaFiles.isEmpty(); i++) {
            TimeUnit.MILLISECONDS.sleep(200);
        }
        // The object key starts with wayline/ followed by the filename given at start.
        assertTrue(liveHook.mediaFiles.get(0).getStr("objectKey").startsWith("wayline/hjob/"), liveHook.mediaFiles.toString());
    }

    @Test
    void aiResultOnRabbitReachesTheHook() throws Exception {
        aiHook.results.clear();
        JSONObject biz = new JSONObject().set("dockSn", "DOCK-H").set("jobId", "job-h").set("droneSn", "DRONE-H");
        // bizData travels as a JSON string inside the JSON body, and the dock serial asserted
        // below is taken from it.
        analysisRabbit.convertAndSend("exchange.gwVideoStreamProcess", "gwVideoStreamProcess.warning", new JSONObject()
                .set("msgType", "clue").set("timeStr", "1700000000000").set("bizData", biz.toString())
                .set("location", JSONUtil.parseArray("[{\"type\":\"gongchengche\",\"prob\":0.9}]")).toString());
        for (int i = 0; i < 50 && aiHook.results.isEmpty(); i++) {
            TimeUnit.MILLISECONDS.sleep(200);
        }
        BaseAiMessage result = aiHook.results.get(0);
        assertEquals("DOCK-H", result.getDockSn());
    }

    @Test
    void cmlcSkyMessageOnRabbitReachesTheHook() throws Exception {
        cmlcRabbit.convertAndSend(ClmcConst.EXCHANGE, "sky.topic.queue.host",
                "{\"method\":\"flighttask_progress\",\"gateway\":\"GW-H\",\"data\":{\"progress\":50}}");
        for (int i = 0; i < 50 && cmlcHook.messages.isEmpty(); i++) {
            TimeUnit.MILLISECONDS.sleep(200);
        }
        assertTrue(cmlcHook.messages.get(0).contains("GW-H"), cmlcHook.messages.toString());
    }

    @Test
    void djiPriDevicesWaylinesJobsAndWebhooksReachTheHook() throws Exception {
        String fh = "/api/dji-pri/flighthub/v1";
        mvc.perform(post(fh + "/sync/devices")).andExpect(status().isOk());
        assertEquals(2, djiPriHook.devices.size());
        mvc.perform(post(fh + "/sync/wayline?waylineId=pwl-001&projectId=pp-001")).andExpect(status().isOk());
        assertTrue(djiPriHook.waylines.containsKey("pwl-001"));
        String task = "{\"name\":\"巡检\",\"sn\":\"PDOCK01\",\"waylineUuid\":\"pwl-001\",\"rthAltitude\":100,"
                + "\"outOfControlActionInFlight\":\"continue_task\",\"projectUuid\":\"pp-001\"}";
        // The delivery answers with the new task uuid as the first element of data, and the hook's
        // job is keyed by that uuid.
        String uuid = JSONUtil.parseObj(mvc.perform(post(fh + "/deliver/task").contentType(MediaType.APPLICATION_JSON).content(task))
                .andReturn().getResponse().getContentAsString()).getJSONArray("data").getStr(0);
        assertEquals(uuid, djiPriHook.jobs.get(uuid).getTaskUuid());
        mvc.perform(post(fh + "/call").contentType(MediaType.APPLICATION_JSON)
                .content("{\"notify_type\":\"flighttask_progress\",\"sn\":\"PDOCK01\",\"uuid\":\"" + uuid + "\",\"status\":5}"))
                .andExpect(status().isOk());
        // Only the newest message is checked, since the shared list may keep earlier entries.
        assertTrue(djiPriHook.messages.get(djiPriHook.messages.size() - 1).contains(uuid));
    }

    @Test
    void jouavPlatformMissionsDevicesAndJobsPassTheHook() throws Exception {
        String fh = "/api/jouav/flighthub/v1";
        // Before any access, queryJouavConfig finds no platform, so check/access reports false.
        mvc.perform(get(fh + "/check/access")).andExpect(jsonPath("$.access").value(false));
        String platform = "{\"name\":\"jo\",\"serverUrl\":\"" + HOST + "/jouav\",\"username\":\"fczx\",\"password\":\"fczx123\"}";
        mvc.perform(post(fh + "/access/platform").contentType(MediaType.APPLICATION_JSON).content(platform)).andExpect(status().isOk());
        // Accessing again under the same name is refused because accessJouavPlatform is called
        // without force, and the refusal surfaces as status 500.
        mvc.perform(post(fh + "/access/platform").contentType(MediaType.APPLICATION_JSON).content(platform))
                .andExpect(status().isInternalServerError());
        mvc.perform(get(fh + "/check/access")).andExpect(jsonPath("$.access").value(true)).andExpect(jsonPath("$.name").value("jo"));

        mvc.perform(post(fh + "/sync/devices")).andExpect(status().isOk());
        // At least three, because docks and aircraft land in one list.
        assertTrue(jouavHook.devices.size() >= 3, jouavHook.devices.toString());
        mvc.perform(post(fh + "/sync/plans")).andExpect(status().isOk());
        assertTrue(jouavHook.jobs.containsKey("PLAN20240301093000a1b2c3"), jouavHook.jobs.keySet().toString());
        mvc.perform(post(fh + "/SITE001/bind?pilotSn=AP001")).andExpect(status().isOk());
        assertEquals("AP001", jouavHook.bindings.get("SITE001"));
        // Cleared so that converting one plan leaves exactly one job.
        jouavHook.jobs.clear();
        mvc.perform(post(fh + "/flight/convert?planNo=PLAN20240302100000d4e5f6").contentType(MediaType.APPLICATION_JSON).content("{}"))
                .andExpect(status().isOk());
        assertEquals(1, jouavHook.jobs.size());

        mvc.perform(post(fh + "/subscribe/mission").contentType(MediaType.APPLICATION_JSON)
                .content("{\"workspaceId\":\"w1\",\"call\":\"http://127.0.0.1/api/jouav/flighthub/v1/mission/notice\"}"))
                .andExpect(status().isOk());
        // Unsubscribing by the same workspace id empties subscriptions, so noticeMission returns
        // false for the notice below.
        mvc.perform(post(fh + "/unsubscribe/mission?id=w1")).andExpect(status().isOk());
        // without a subscription the noticed take-off becomes a job
        jouavHook.jobs.clear();
        mvc.perform(post(fh + "/mission/notice").contentType(MediaType.APPLICATION_JSON)
                .content("{\"action\":\"takeOff\",\"data\":{\"planNo\":\"PLAN20240301093000a1b2c3\"}}")).andExpect(status().isOk());
        assertEquals(1, jouavHook.notices.size());
        assertTrue(jouavHook.jobs.containsKey("PLAN20240301093000a1b2c3"));

        // Releasing removes the platform by name, so queryJouavConfig returns null again and
        // check/access reports false.
        mvc.perform(post(fh + "/release/platform?name=jo")).andExpect(status().isOk());
        mvc.perform(get(fh + "/check/access")).andExpect(jsonPath("$.access").value(false));
    }

    @Test
    void operationLogsAreStoredReadAndRecovered() throws Exception {
        // The Djsk sync is annotated with @FczxLog, so after this clear its entry is the first one
        // read back.
        logHook.logs.clear();
        mvc.perform(post("/api/djsk/flighthub/v1/sync/devices")).andExpect(status().isOk());
        mvc.perform(get("/api/log/v1/system")).andExpect(jsonPath("$[0].desc").value("同步大疆司空设备"));
        // The widest range passes getLogs' inclusive time bounds for every entry.
        String export = mvc.perform(get("/api/log/v1/system/logs/export?startTime=0&endTime=" + Long.MAX_VALUE))
                .andReturn().getResponse().getContentAsString(java.nio.charset.StandardCharsets.UTF_8);
        assertTrue(export.contains("同步大疆司空设备"), export);

        logHook.recovered.clear();
        // Writes one event document for serial H1 straight into the Elasticsearch endpoint;
        // recovery for that serial must hand its topic to mqttLogRecovery exactly once.
        HttpRequest.put(ES + "/event_data/_doc/h1").body("{\"sn\":\"H1\",\"bid\":\"b1\",\"event\":\"hms\",\"topic\":\"thing/product/H1/events\","
                + "\"timestamp\":1000,\"payload\":{\"method\":\"hms\"}}").execute().close();
        mvc.perform(post("/api/log/v1/mqtt/recovery?sn=H1")).andExpect(status().isOk());
        assertEquals(1, logHook.recovered.size());
        assertTrue(logHook.recovered.get(0).contains("thing/product/H1/events"));
    }

    /**
     * Posts a JSON body to the video record endpoint for the given action and requires status 200.
     */
    private void record(String action, String body) throws Exception {
        mvc.perform(post("/api/video/v1/record/" + action).contentType(MediaType.APPLICATION_JSON).content(body))
                .andExpect(status().isOk());
    }

    /**
     * Sends one Djsk webhook body to /call and requires status 200.
     */
    private void call(String body) throws Exception {
        mvc.perform(post("/api/djsk/flighthub/v1/call").contentType(MediaType.APPLICATION_JSON).content(body))
                .andExpect(status().isOk());
    }
}
