/*
 * Drives the live module end to end over real HTTP. Each test seeds Redis keys or S3 objects,
 * calls the app's REST endpoints on its random port, and checks the replies, the listings and the
 * stored bytes. settings() starts the StandInServer context and an S3Store proxy and points the
 * app's live server URL and object-store endpoints at them. The static fields it fills must be set
 * before the context reads its properties. makeVideo() renders one 20-second clip with ffmpeg for
 * the whole class, and stop() closes both servers afterwards.
 */
package com.garralin.fczx.live;

import cn.hutool.core.io.FileUtil;
import cn.hutool.core.io.IoUtil;
import cn.hutool.core.map.MapUtil;
import cn.hutool.http.HttpRequest;
import cn.hutool.http.HttpResponse;
import cn.hutool.json.JSONArray;
import cn.hutool.json.JSONUtil;
import com.garralin.fczx.live.data.RecordVideo;
import com.garralin.fczx.live.handler.AbstractStoreHandler;
import org.gaul.s3proxy.S3Proxy;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.web.server.LocalServerPort;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;
import standin.StandInServer;
import standin.s3.S3Store;

import javax.annotation.Resource;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The jobs of DroneLiveApp with the SRS provider, against the stand-in server (SRS Stack, EMQX),
 * the S3 store, Redis and ffmpeg.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class LiveJobsTest {
    private static final String BUCKET = "fczx";
    private static ConfigurableApplicationContext standIn;
    private static S3Proxy s3;
    /**
     * Base URL of the StandInServer context; its /srs and /emqx paths are given to the app and are
     * also called by the tests directly.
     */
    private static String standInUrl;
    /**
     * Shared clip rendered once in makeVideo inside a class-level temp directory; the recording
     * and cutting tests both read it.
     */
    private static File video;

    @LocalServerPort
    private int port;
    @Resource
    private AbstractStoreHandler<?> store;
    @Resource
    private StringRedisTemplate redis;

    /**
     * By default JUnit builds a new instance for each test method, so every test gets its own
     * nanoTime value and so its own Redis keys, job names and object prefixes.
     */
    private final String id = String.valueOf(System.nanoTime());

    @DynamicPropertySource
    static void settings(DynamicPropertyRegistry registry) throws Exception {
        // server.port=0 lets the StandInServer context take a free port, which StandInServer.port
        // then reads back.
        standIn = StandInServer.start("server.port=0");
        standInUrl = "http://127.0.0.1:" + StandInServer.port(standIn);
        s3 = S3Store.start(0, "fczx", "fczx-secret", BUCKET);
        // The lambdas are read when the context is built, after standInUrl and s3 have been set
        // above.
        registry.add("com.garralin.fczx.live.server-url", () -> standInUrl + "/srs/live/");
        registry.add("com.garralin.fczx.obs.endpoint", () -> "http://127.0.0.1:" + s3.getPort());
        registry.add("com.garralin.fczx.obs.outside", () -> "http://127.0.0.1:" + s3.getPort());
    }

    @BeforeAll
    static void makeVideo(@TempDir File dir) throws Exception {
        video = new File(dir, "live.mp4");
        // testsrc2 gives a 20-second, 640x360, 25 fps synthetic picture in yuv420p; inheritIO
        // sends ffmpeg's errors to the test output.
        Process ffmpeg = new ProcessBuilder("ffmpeg", "-y", "-loglevel", "error", "-f", "lavfi", "-i",
                "testsrc2=duration=20:size=640x360:rate=25", "-pix_fmt", "yuv420p", video.getPath()).inheritIO().start();
        // A non-zero exit fails the class; if ffmpeg is not on the PATH, start() throws instead.
        assertEquals(0, ffmpeg.waitFor());
    }

    @AfterAll
    static void stop() throws Exception {
        standIn.close();
        s3.stop();
    }

    /** A docked drone that Redis marks online and live records, shows in the list, stops, and the finished recording (over 1 MB) is stored whole and listed under its job id with dashes. */
    @Test
    void recordStartListStopAndStore(@TempDir File dir) throws Exception {
        // For id 123 this gives dock D123, drone S123 and job job-123, the dashed job name that
        // the listing must keep.
        String dock = "D" + id, drone = "S" + id, job = "job-" + id;
        online(dock, drone);
        // The drone's rtmp entry points httpPullUrl at the local clip file, which is why the
        // stored copy can be compared with it byte for byte.
        redis.opsForValue().set("rtmp:" + drone, JSONUtil.createObj().set("httpPullUrl", video.toURI().toString()).toString());
        // Points the SRS hooks at the app's own record callback; post() fails the test unless this
        // answers 200.
        post("/api/srs/v1/reset/hook?all=true&opaque=t&url=" + app("/api/video/v1/srs/record/callback"), "");

        // Start must echo the job, the running recording must appear in the list, stop must answer
        // true, and the list must then drop it.
        assertTrue(post("/api/video/v1/record/start", "{\"deviceSn\":\"" + dock + "\",\"filename\":\"" + job + "\"}").contains(job));
        assertTrue(get("/api/video/v1/recording/list").contains(job));
        assertEquals("true", post("/api/video/v1/record/stop", "{\"deviceSn\":\"" + dock + "\"}"));
        assertFalse(get("/api/video/v1/recording/list").contains(job));

        // Storing follows the callback after stop, so the flight record list is polled every 200
        // ms, up to 50 times or about 10 seconds, until it is non-empty.
        JSONArray stored = new JSONArray();
        for (int i = 0; i < 50 && stored.isEmpty(); i++) {
            Thread.sleep(200);
            stored = JSONUtil.parseArray(get("/api/video/v1/flight/record?jobId=" + job));
        }
        assertEquals(1, stored.size());
        File copy = FileUtil.writeFromStream(store.getObjectStream(BUCKET, stored.getJSONObject(0).getStr("objectKey")), new File(dir, "copy.mp4"));
        assertArrayEquals(FileUtil.readBytes(video), FileUtil.readBytes(copy));
        // ffprobe exiting with 0 shows that the copy still parses as media.
        assertEquals(0, new ProcessBuilder("ffprobe", "-v", "error", copy.getPath()).inheritIO().start().waitFor());
    }

    @Test
    void offlineDockIsRefused() {
        // The D-off dock was never written to Redis; HttpRequest is used directly because post()
        // would fail on the expected 500.
        HttpResponse res = HttpRequest.post(app("/api/video/v1/record/start")).body("{\"deviceSn\":\"D-off" + id + "\"}").execute();
        assertEquals(500, res.getStatus());
        assertTrue(res.body().contains("机场离线无法进行视频录制"));
    }

    /** A flight's stored videos and track files are listed, and a track file parsed. */
    @Test
    void flightRecordAndTrack() {
        String job = "job" + id;
        store.putObject(BUCKET, "wayline/" + job + "/a.mp4", new ByteArrayInputStream(new byte[]{1}));
        // One JSON point per line; the parsed array keeps line order, so index 1 is the second
        // line, with lng 114.2.
        store.putObject(BUCKET, "wayline/" + job + "/t.track", IoUtil.toUtf8Stream("{\"lng\":114.1,\"lat\":30.5}\n{\"lng\":114.2,\"lat\":30.6}\n"));

        assertTrue(get("/api/video/v1/flight/record?jobId=" + job).contains("wayline/" + job + "/a.mp4"));
        // Without objectKey the track endpoint lists track files; with it, the endpoint parses
        // that object into points.
        assertTrue(get("/api/video/v1/flight/track?jobId=" + job).contains("t.track"));
        assertEquals(114.2, JSONUtil.parseArray(get("/api/video/v1/flight/track?jobId=" + job + "&objectKey=wayline/" + job + "/t.track"))
                .getJSONObject(1).getDouble("lng"));
    }

    /** A clip around a given time is cut from a stored MP4 and stored. */
    @Test
    void assignSegmentCutsAndStores() {
        String job = "job" + id;
        // Metadata startrecordtime 1000000 and duration 20000; the requested time 1010000 lies
        // 10000 past the start, inside the duration.
        store.putObjectWithMeta(BUCKET, "wayline/" + job + "/v.mp4", cn.hutool.core.io.FileUtil.getInputStream(video),
                MapUtil.builder("startrecordtime", "1000000").put("duration", "20000").build());

        String body = post("/api/video/v1/assign/segment", "{\"jobId\":\"" + job + "\",\"time\":1010000,\"range\":3,\"cached\":true}");
        String cut = JSONUtil.parseObj(body).getStr("data");
        // Expected key layout wayline/<job>/VIDEO_CUT/<base name>_<time>_<range>.mp4, so v.mp4
        // with time 1010000 and range 3 gives v_1010000_3.mp4.
        assertEquals("wayline/" + job + "/VIDEO_CUT/v_1010000_3.mp4", cut);
        assertTrue(store.existObject(BUCKET, cut));
    }

    /** An EMQX rule and trace capture the drone's positions, which end up as a .track object. */
    @Test
    void trackCaptureToStorage() {
        String drone = "S" + id, job = "job" + id, emqx = "{\"serverApiUrl\":\"" + standInUrl + "/emqx/api/v5\"}";
        // The EMQX address travels in the body as serverApiUrl; the test expects the literal reply
        // false.
        assertEquals("false", post("/api/video/v1/track/start?videoId=0&jobId=" + job + "&droneSn=" + drone, emqx));

        // Logs in to the EMQX API as admin/public to get the bearer token needed for the publish
        // below.
        String token = JSONUtil.parseObj(HttpRequest.post(standInUrl + "/emqx/api/v5/login")
                .body("{\"username\":\"admin\",\"password\":\"public\"}").execute().body()).getStr("token");
        // gimbal_pitch sits in a nested object under key "0"; the last assertion shows that the
        // captured point takes gimbalPitch from there.
        String osd = "{\"timestamp\":1700000000000,\"data\":{\"longitude\":114.3,\"latitude\":30.7,\"0\":{\"gimbal_pitch\":-90}}}";
        HttpRequest.post(standInUrl + "/emqx/api/v5/publish").bearerAuth(token)
                .body(JSONUtil.createObj().set("topic", "thing/product/" + drone + "/osd").set("payload", osd).toString()).execute();

        // After stop there must be exactly one object ending in track under wayline/<job>, which
        // is then parsed through the track endpoint.
        post("/api/video/v1/track/stop?droneSn=" + drone, emqx);
        List<RecordVideo> tracks = store.listObjects(BUCKET, "wayline/" + job, Collections.singletonList("track"));
        assertEquals(1, tracks.size());
        String track = get("/api/video/v1/flight/track?jobId=" + job + "&objectKey=" + tracks.get(0).getObjectKey());
        assertEquals(-90.0, JSONUtil.parseArray(track).getJSONObject(0).getDouble("gimbalPitch"));
    }

    /** The SRS and EMQX diagnostic controllers reach the hosts. */
    @Test
    void diagnosticControllers() {
        assertTrue(get("/api/srs/v1/query/secret").contains("srs-publish-secret"));
        String server = "server=" + standInUrl + "/emqx/api/v5";
        // Creates a rule with a per-test id on the EMQX API named by server, then reads it back by
        // that id.
        post("/api/emqx/v1/flow/rule?" + server, "{\"id\":\"diag" + id + "\",\"sql\":\"SELECT * FROM \\\"t/1\\\"\"}");
        assertTrue(get("/api/emqx/v1/flow/rule?ruleId=diag" + id + "&" + server).contains("diag" + id));
    }

    private void online(String dock, String drone) {
        // The dock entry links to its drone through child_device_sn; the drone entry only needs to
        // exist.
        redis.opsForValue().set("online:" + dock, "{\"child_device_sn\":\"" + drone + "\",\"children\":{\"domain\":0}}");
        redis.opsForValue().set("online:" + drone, "{}");
    }

    private String app(String path) {
        return "http://127.0.0.1:" + port + path;
    }

    /**
     * Unlike post(), this does not check the status, so an error body only fails the later
     * contains check.
     */
    private String get(String path) {
        return HttpRequest.get(app(path)).execute().body();
    }

    private String post(String path, String json) {
        HttpResponse res = HttpRequest.post(app(path)).body(json).execute();
        // The body is the failure message, so a non-200 reply shows the server's error.
        assertEquals(200, res.getStatus(), res.body());
        // Decodes the raw bytes as UTF-8 instead of leaving the charset to body().
        return new String(res.bodyBytes(), StandardCharsets.UTF_8);
    }
}
