/*
 * Tests the log app against an Elasticsearch and an EMQX API served by one StandInServer context.
 * The context is started in a static field, so its ports exist when settings() registers them.
 * publish() runs once the app is up and sends five device messages through EMQX, relying on the
 * rules created at startup to route them into the osd_data and event_data indices. The tests read
 * the messages back through MockMvc, and stop() closes the server after all tests.
 */
package com.garralin.fczx.log;

import cn.hutool.http.HttpRequest;
import cn.hutool.json.JSONUtil;
import com.garralin.fczx.live.data.property.EmqxProperties;
import com.garralin.fczx.live.thirdapi.emqx.EmqxRestService;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;
import org.springframework.test.web.servlet.MockMvc;
import standin.StandInServer;
import standin.es.ElasticsearchStandIn;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

@SpringBootTest
@AutoConfigureMockMvc
class DroneLogAppTest {

    static final ConfigurableApplicationContext STANDIN = StandInServer.start("server.port=0");
    /**
     * Elasticsearch has its own port, read from the ElasticsearchStandIn bean, while the EMQX API
     * sits under the context's HTTP port.
     */
    static final String ES = "http://127.0.0.1:" + STANDIN.getBean(ElasticsearchStandIn.class).port();
    static final String EMQX = "http://127.0.0.1:" + StandInServer.port(STANDIN) + "/emqx/api/v5";

    @DynamicPropertySource
    static void settings(DynamicPropertyRegistry registry) {
        registry.add("spring.elasticsearch.uris", () -> ES);
        registry.add("com.garralin.fczx.log.emqx.server-api-url", () -> EMQX);
    }

    @AfterAll
    static void stop() {
        STANDIN.close();
    }

    @Autowired
    MockMvc mvc;

    @Autowired
    EmqxRestService emqxRestService;

    @Autowired
    EmqxProperties emqxProperties;

    /** Two devices' OSD and event messages, published once before any test removes the rules. */
    @BeforeAll
    static void publish(@Autowired EmqxRestService emqx, @Autowired EmqxProperties properties) {
        String token = emqx.getToken(properties);
        // D1 gets OSD at 1000 with a position and at 2000 without one, and D2 gets one; each
        // device sends one event, and only D2's is hms.
        publish(token, "thing/product/D1/osd", "{gateway:'G1',timestamp:1000,data:{longitude:114.1,latitude:22.5,height:80.5,elevation:30.2,attitude_head:90}}");
        publish(token, "thing/product/D1/osd", "{gateway:'G1',timestamp:2000,data:{mode_code:0}}");
        publish(token, "thing/product/D2/osd", "{gateway:'G1',timestamp:1500,data:{longitude:1,latitude:2}}");
        publish(token, "thing/product/D1/events", "{bid:'b1',method:'flighttask_progress',gateway:'G1',timestamp:1000}");
        publish(token, "thing/product/D2/events", "{bid:'b2',method:'hms',gateway:'G1',timestamp:1100,data:{list:[{code:'0x16100083'}]}}");
    }

    static void publish(String token, String topic, String payload) {
        HttpRequest.post(EMQX + "/publish").header("Authorization", "Bearer " + token)
                .body(JSONUtil.createObj().set("topic", topic).set("payload", JSONUtil.parseObj(payload).toString()).toString()).execute().close();
    }

    @Test
    void browsesOsdPagesTrackPointsAndEvents() throws Exception {
        // size=1 returns the newer of D1's two documents, plus a nextSearchAfter cursor holding
        // its timestamp, 2000.
        mvc.perform(get("/api/log/v1/osd/logs?sn=D1&size=1"))
                .andExpect(jsonPath("$.total").value(2))
                .andExpect(jsonPath("$.content[0].timestamp").value(2000))
                .andExpect(jsonPath("$.nextSearchAfter[0]").value(2000));
        // Passing that cursor back yields the next older document, at 1000.
        mvc.perform(get("/api/log/v1/osd/logs?sn=D1&size=1&nextSearchAfter=2000"))
                .andExpect(jsonPath("$.content[0].timestamp").value(1000));
        // filterTrack keeps only messages with a position, so the 2000 one drops out; elevation
        // 30.2 comes back as rth, matching EsDevOsd.convertTrackDto.
        mvc.perform(get("/api/log/v1/osd/logs?sn=D1&filterTrack=true&startTime=0&endTime=3000"))
                .andExpect(jsonPath("$.content.length()").value(1))
                .andExpect(jsonPath("$.content[0].lng").value(114.1))
                .andExpect(jsonPath("$.content[0].rth").value(30.2));
        // An empty sn applies no device filter, and event=hms matches only D2's message.
        mvc.perform(get("/api/log/v1/event/logs?sn=&event=hms"))
                .andExpect(jsonPath("$.content.length()").value(1))
                .andExpect(jsonPath("$.content[0].sn").value("D2"));
    }

    @Test
    void exportsPayloadsNewestFirstAndRejectsMissingSn() throws Exception {
        String osd = mvc.perform(get("/api/log/v1/osd/logs/export?sn=D1&startTime=0&endTime=3000"))
                .andReturn().getResponse().getContentAsString();
        // One payload per line, newest first: two lines for D1, and the first has timestamp 2000.
        String[] lines = osd.trim().split("\n");
        assertEquals(2, lines.length);
        assertEquals(2000, JSONUtil.parseObj(lines[0]).getInt("timestamp"));
        String event = mvc.perform(get("/api/log/v1/event/logs/export?sn=D2&startTime=0&endTime=3000"))
                .andReturn().getResponse().getContentAsString();
        assertEquals("b2", JSONUtil.parseObj(event).getStr("bid"));
        // Without sn, the export answers with the expected error text instead of data.
        mvc.perform(get("/api/log/v1/osd/logs/export?startTime=0&endTime=3000"))
                .andExpect(content().string(org.hamcrest.Matchers.containsString("参数不能为空")));
    }

    @Test
    void startupCreatesIndicesAndRulesThatDeleteRemoves() throws Exception {
        String mapping = HttpRequest.get(ES + "/osd_data/_mapping").execute().body();
        // The mapping is read straight from Elasticsearch and must declare sn as keyword, as
        // EsDevOsd does.
        assertTrue(mapping.contains("\"sn\":{\"type\":\"keyword\"}"), mapping);
        // The event_to_es rule exists once after startup and must be gone after the delete
        // endpoint runs.
        assertEquals(1, emqxRestService.existRuleById(emqxProperties, "event_to_es").size());
        mvc.perform(delete("/api/log/v1/mqtt/es/rule"));
        assertTrue(emqxRestService.existRuleById(emqxProperties, "event_to_es").isEmpty());
    }

    @Test
    void recoveryWithoutHostAnswersEmpty() throws Exception {
        // With only sn given, recovery answers an empty JSON object.
        mvc.perform(post("/api/log/v1/mqtt/recovery?sn=D1")).andExpect(content().json("{}"));
    }
}
