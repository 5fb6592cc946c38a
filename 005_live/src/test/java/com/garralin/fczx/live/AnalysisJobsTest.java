package com.garralin.fczx.live;

import cn.hutool.http.HttpRequest;
import cn.hutool.http.HttpUtil;
import cn.hutool.json.JSONArray;
import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;
import com.garralin.fczx.live.data.VideoAnalysis;
import com.garralin.fczx.live.data.gwai.BaseAiMessage;
import com.garralin.fczx.live.data.yunxin.YxChannel;
import com.garralin.fczx.live.enmus.AnalysisProvider;
import com.garralin.fczx.live.handler.AbstractAiEventHandler;
import standin.StandInServer;

import java.util.Collections;
import java.util.Date;
import java.util.EnumMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.EnumSource;
import org.springframework.amqp.core.Queue;
import org.springframework.amqp.rabbit.connection.CachingConnectionFactory;
import org.springframework.amqp.rabbit.core.RabbitAdmin;
import org.springframework.amqp.rabbit.core.RabbitTemplate;
import org.springframework.boot.builder.SpringApplicationBuilder;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.data.redis.core.StringRedisTemplate;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * AI analysis of a drone's live stream (SRS provider) for each analysis provider, against the AI
 * hosts of the stand-in server, and AI results published on RabbitMQ reaching the AI event hook.
 * One DroneLiveApp per provider, on a free port.
 */
class AnalysisJobsTest {
    /**
     * Rows are picked by AnalysisProvider ordinal, so their order must match the enum's
     * declaration order; each row holds the JSON paths of the input and output streams in that
     * provider's task listing.
     */
    private static final String[][] IN_OUT = {{"request.input.rtmp", "request.output.rtmp"},
            {"ifsaddress", "ofsaddress"}, {"in_video", "out_stream"}};
    /**
     * Keeps each started app so later tests for the same provider reuse it instead of booting
     * another.
     */
    private static final Map<AnalysisProvider, ConfigurableApplicationContext> apps = new EnumMap<>(AnalysisProvider.class);
    private static ConfigurableApplicationContext standIn;
    private static String host;

    /**
     * The host's hook, as a test-scope stand-in: keeps the clue results it is handed.
     */
    static class Hook extends AbstractAiEventHandler {
        /**
         * A thread-safe queue, since results may be added on a thread other than the test's, and
         * the test polls it with a timeout.
         */
        final BlockingQueue<BaseAiMessage> results = new LinkedBlockingQueue<>();

        @Override
        public <T extends BaseAiMessage> void handResult(T resultMessage) {
            results.add(resultMessage);
        }

        /**
         * Start and stop events are ignored; only results are checked.
         */
        @Override
        public void handStartEvent(YxChannel yxChannel) {
        }

        @Override
        public void handStopEvent(VideoAnalysis videoAnalysis) {
        }
    }

    @BeforeAll
    static void start() {
        standIn = StandInServer.start("server.port=0");
        host = "http://127.0.0.1:" + StandInServer.port(standIn);
        // the internal AI service owns its result queue
        CachingConnectionFactory rabbit = new CachingConnectionFactory("127.0.0.1");
        RabbitAdmin admin = new RabbitAdmin(rabbit);
        // Declares and empties hello_world, so messages left from earlier runs cannot satisfy the
        // result test.
        admin.declareQueue(new Queue("hello_world"));
        admin.purgeQueue("hello_world", false);
        // The connection is needed only for this setup and is released before any app starts.
        rabbit.destroy();
    }

    @AfterAll
    static void stop() {
        apps.values().forEach(ConfigurableApplicationContext::close);
        standIn.close();
    }

    private static ConfigurableApplicationContext app(AnalysisProvider provider) {
        return apps.computeIfAbsent(provider, p -> new SpringApplicationBuilder(DroneLiveApp.class, Hook.class).run(
                "--server.port=0", "--com.garralin.fczx.analysis.provider=" + p,
                "--com.garralin.fczx.analysis.server-url=" + host + (p == AnalysisProvider.cmlc ? "/cmlcai" : ""),
                "--com.garralin.fczx.live.provider=srs", "--com.garralin.fczx.live.enable-secure=false",
                "--com.garralin.fczx.live.server-url=" + host + "/srs/live/", "--com.garralin.fczx.live.rtmp-url=rtmp://127.0.0.1:1935/live/",
                "--com.garralin.fczx.obs.provider=minio", "--com.garralin.fczx.obs.endpoint=http://127.0.0.1:19000",
                "--com.garralin.fczx.obs.access-key=fczx", "--com.garralin.fczx.obs.secret-key=fczx-secret"));
    }

    private static String api(AnalysisProvider provider, String path) {
        // local.server.port holds the port actually bound, since server.port is 0.
        return "http://127.0.0.1:" + app(provider).getEnvironment().getProperty("local.server.port") + "/api/video/v1/analysis" + path;
    }

    @ParameterizedTest
    @EnumSource(AnalysisProvider.class)
    void liveStreamAnalysisStartsIsListedAndStops(AnalysisProvider provider) {
        // The serials include the provider, so each parameterized run uses its own Redis keys.
        String dockSn = "DOCK-" + provider, droneSn = "DRONE-" + provider, pull = "rtmp://127.0.0.1:1935/live/" + droneSn;
        StringRedisTemplate redis = app(provider).getBean(StringRedisTemplate.class);
        redis.opsForValue().set("online:" + dockSn, new JSONObject().set("child_device_sn", droneSn)
                .set("children", new JSONObject().set("domain", 0)).toString());
        redis.opsForValue().set("online:" + droneSn, "{}");
        redis.opsForValue().set("rtmp:" + droneSn, new JSONObject().set("rtmpPullUrl", pull).toString());
        // Clears any AI stream entry left for this drone by an earlier run.
        redis.delete("rtmpai:" + droneSn);

        // The model list must offer gongchengche, the target requested below.
        assertTrue(JSONUtil.parseObj(HttpUtil.get(api(provider, "/model"))).containsKey("gongchengche"));
        JSONObject channel = JSONUtil.parseObj(HttpUtil.post(api(provider, "/start"), new JSONObject().set("dockSn", dockSn)
                .set("jobId", "job-1").set("target", Collections.singletonList("gongchengche")).toString()));
        // The push URL is the RTMP base with AI_ prefixed to the drone serial.
        assertEquals("rtmp://127.0.0.1:1935/live/AI_" + droneSn, channel.getStr("pushUrl"));
        assertEquals("job-1", JSONUtil.parseObj(HttpUtil.get(api(provider, "/param?droneSn=" + droneSn))).getByPath("param.job_id"));

        JSONArray tasks = JSONUtil.parseArray(provider == AnalysisProvider.internal ? HttpUtil.get(host + "/ai") : HttpUtil.get(api(provider, "/list")));
        assertEquals(1, tasks.size());
        // For the provider with ordinal 1, for example, the input is read at ifsaddress and the
        // output at ofsaddress.
        String[] inOut = IN_OUT[provider.ordinal()];
        assertEquals(pull, tasks.getJSONObject(0).getByPath(inOut[0]));
        assertEquals(channel.getStr("pushUrl"), tasks.getJSONObject(0).getByPath(inOut[1]));

        // Stop is sent with only the dock serial and its status is not checked; the assertions
        // below confirm its effect.
        HttpRequest.post(api(provider, "/stop")).body(new JSONObject().set("dockSn", dockSn).toString()).execute();
        assertEquals("[]", provider == AnalysisProvider.internal ? HttpUtil.get(host + "/ai") : HttpUtil.get(api(provider, "/list")));
        assertEquals("{}", HttpUtil.get(api(provider, "/param?droneSn=" + droneSn)));
    }

    @ParameterizedTest
    @EnumSource(value = AnalysisProvider.class, names = {"garralin", "internal"})
    void aiResultsOnRabbitReachTheHook(AnalysisProvider provider) throws InterruptedException {
        JSONObject biz = new JSONObject().set("dockSn", "DOCK-R").set("jobId", "job-2").set("droneSn", "DRONE-R");
        JSONArray targets = JSONUtil.parseArray("[{\"type\":\"gongchengche\",\"prob\":0.95},{\"type\":\"gongchengche\",\"prob\":0.5}]");
        RabbitTemplate rabbit = app(provider).getBean("analysisRabbitTemplate", RabbitTemplate.class);
        if (provider == AnalysisProvider.garralin) {
            // garralin clues go through a named exchange and routing key, with the time as a
            // millisecond string, bizData as a JSON string and the targets under location.
            rabbit.convertAndSend("exchange.gwVideoStreamProcess", "gwVideoStreamProcess.warning", new JSONObject().set("msgType", "clue")
                    .set("timeStr", "1700000000000").set("bizData", biz.toString()).set("location", targets).toString());
        } else {
            // internal clues go straight to the hello_world queue through the default exchange,
            // with the time in microseconds, bizData as a nested object and the targets under
            // clues.
            rabbit.convertAndSend("hello_world", new JSONObject().set("msgType", "clue")
                    .set("time", 1700000000000000L).set("bizData", biz).set("clues", targets).toString());
        }
        // Waits up to 10 seconds; null means the hook never received a result.
        BaseAiMessage result = app(provider).getBean(Hook.class).results.poll(10, TimeUnit.SECONDS);
        assertNotNull(result);
        assertEquals(provider, result.getProvider());
        assertEquals("DOCK-R", result.getDockSn());
        // Both time encodings must resolve to the same millisecond instant.
        assertEquals(new Date(1700000000000L), result.getDiscoveryTime());
        // The two detections share one type, so the target set has a single entry, while the
        // description must mention a count of 2.
        assertEquals(Collections.singleton("gongchengche"), result.getTargets());
        assertTrue(result.getDescription().contains("2条"), result.getDescription());
    }
}
