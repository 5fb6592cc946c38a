/*
 * Runs JouavFlightApp alone against a StandInServer context that serves the Jouav platform API
 * under /jouav, and exercises the app's device, control, wayline and hook endpoints through
 * MockMvc. Commands sent through the app are checked by querying the same remote side afterwards,
 * for example a servo command that appears in the next site listing. Plans are created through
 * savePlan and then triggered, removed or listed. One test seeds the handler's static token map by
 * reflection to show that a rejected token is renewed and the call retried.
 */
package com.garralin.fczx.jouav;

import com.garralin.fczx.jouav.data.JouavToken;
import com.garralin.fczx.jouav.handler.JouavBaseHandler;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.http.MediaType;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.test.context.ActiveProfiles;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.util.ReflectionTestUtils;
import org.springframework.test.web.servlet.ResultActions;
import standin.StandInServer;

import java.util.Map;

import static org.hamcrest.Matchers.not;
import static org.hamcrest.Matchers.startsWith;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

/**
 * JouavFlightApp standalone against the Jouav platform stand-in.
 */
@SpringBootTest(classes = JouavFlightApp.class)
@ActiveProfiles("jouav")
@AutoConfigureMockMvc
class JouavFlightAppTest {

    /**
     * Started once when the class loads, on a random port that the property source below reads; it
     * is closed after all tests.
     */
    static final ConfigurableApplicationContext STAND_IN = StandInServer.start("server.port=0");

    @DynamicPropertySource
    static void standIn(DynamicPropertyRegistry registry) {
        // Points the app at the /jouav path of that server before the application context is
        // built.
        registry.add("com.garralin.fczx.jouav.server-url", () -> "http://127.0.0.1:" + StandInServer.port(STAND_IN) + "/jouav");
    }

    @AfterAll
    static void stop() {
        STAND_IN.close();
    }

    @Autowired
    MockMvc mvc;

    @Test
    void devicesSitesAndModels() throws Exception {
        // Filtering by siteSn SITE001 gives one site; the unfiltered listing used later gives two.
        mvc.perform(get("/api/jouav/device/v1/site/list").param("siteSn", "SITE001"))
                .andExpect(jsonPath("$.total").value(1)).andExpect(jsonPath("$.list[0].customName").value("一号机场"));
        mvc.perform(get("/api/jouav/device/v1/site/info").param("id", "1001")).andExpect(jsonPath("$.info.latitude").value(30.5702));
        mvc.perform(get("/api/jouav/device/v1/model/info").param("parentModelIds", "11")).andExpect(jsonPath("$[1].typeId").value(8));
        // The radius comes back as a bare number body, not JSON.
        mvc.perform(get("/api/jouav/device/v1/orbit/radius").param("uavModelId", "11")).andExpect(content().string("150.0"));
    }

    @Test
    @SuppressWarnings("unchecked")
    void rejectedTokenIsRenewedAndTheCallRetried() throws Exception {
        // A token whose authorization the remote side refuses, given a long expiry.
        JouavToken stale = new JouavToken();
        stale.setAuthorization("Bearer revoked");
        stale.setExpiresIn(3600_000L);
        ((Map<String, JouavToken>) ReflectionTestUtils.getField(JouavBaseHandler.class, "tokenMap")).put("jouav", stale);
        // The static tokenMap is keyed here by jouav, and the app uses the seeded token first; the
        // listing still succeeds with both sites, so the refused call was repeated with a new
        // token.
        mvc.perform(get("/api/jouav/device/v1/site/list")).andExpect(jsonPath("$.total").value(2));
        // The token endpoint now hands out a different authorization from the seeded one.
        mvc.perform(post("/api/jouav/flighthub/v1/token")).andExpect(jsonPath("$.authorization", not("Bearer revoked")));
    }

    @Test
    void remoteFailureAnswersC500() throws Exception {
        // A remote failure on site id 999 answers HTTP 500 with code 500 in the body.
        mvc.perform(get("/api/jouav/device/v1/site/info").param("id", "999"))
                .andExpect(status().isInternalServerError()).andExpect(jsonPath("$.code").value(500));
    }

    @Test
    void hangarAndFlightCommandsIncludingVideoUpload() throws Exception {
        mvc.perform(post("/api/jouav/control/v1/servo/control").contentType(MediaType.APPLICATION_JSON)
                .content("{\"siteSn\":\"SITE002\",\"takeOff\":\"go\"}")).andExpect(status().isOk());
        mvc.perform(post("/api/jouav/control/v1/gimbal/track").contentType(MediaType.APPLICATION_JSON)
                .content("{\"clientId\":\"SITE001\",\"pilotId\":\"AP001\",\"data\":{\"x\":320,\"y\":240,\"width\":40,\"height\":30}}"))
                .andExpect(status().isOk());
        mvc.perform(multipart("/api/jouav/control/v1/video/operation").file(new MockMultipartFile("file", "target.png", "image/png", new byte[]{1, 2, 3}))
                .param("autopilotSn", "AP001").param("operationType", "1").param("geoJson", "{}")).andExpect(status().isOk());
        // The remote side keeps each command, so the takeOff value sent for SITE002 appears in the
        // site's control data.
        mvc.perform(get("/api/jouav/device/v1/site/list").param("siteSn", "SITE002"))
                .andExpect(jsonPath("$.list[0].control.servoControl.takeOff").value("go"));
        // The gimbal width 40 and the uploaded file size 3, the length of {1, 2, 3}, are read back
        // from UAV001's flight entry.
        mvc.perform(get("/api/jouav/device/v1/flight/list").param("uavSn", "UAV001"))
                .andExpect(jsonPath("$.list[0].control.setGimbalManualTrack.gimbalManualTrackForm.width").value(40))
                .andExpect(jsonPath("$.list[0].control.videoAppOperation.size").value(3));
    }

    @Test
    void routesAndPlans() throws Exception {
        // Two target points give routeCount 2; maxAltitude 620.0 is datumElevation 500 plus
        // relativeHeight 120.
        mvc.perform(post("/api/jouav/wayline/v1/generate/route").contentType(MediaType.APPLICATION_JSON).content("{\"planName\":\"r\","
                + "\"generationTargetForms\":[{\"latitude\":[30.57,30.58],\"longitude\":[104.06,104.06],\"datumElevation\":500,\"relativeHeight\":120}]}"))
                .andExpect(jsonPath("$.missionPlanParamVO.routeCount").value(2)).andExpect(jsonPath("$.missionPlanParamVO.maxAltitude").value(620.0));
        String planNo = savePlan("测试计划");
        mvc.perform(get("/api/jouav/wayline/v1/plan/info").param("planNo", planNo)).andExpect(jsonPath("$.planName").value("测试计划"));
        mvc.perform(get("/api/jouav/wayline/v1/record/files").param("recordNo", "R20240301093500")).andExpect(jsonPath("$.total").value(2));
        // After posting to plan/{planNo}, listing that plan number finds none.
        mvc.perform(post("/api/jouav/wayline/v1/plan/" + planNo)).andExpect(status().isOk());
        mvc.perform(get("/api/jouav/wayline/v1/plan/list").param("planNo", planNo)).andExpect(jsonPath("$.total").value(0));
    }

    @Test
    void tokenAndDeviceLive() throws Exception {
        mvc.perform(post("/api/jouav/flighthub/v1/token")).andExpect(jsonPath("$.authorization", startsWith("Bearer ")));
        // Type 3 for site SITE001 answers an RTMP URL with an _out suffix; type 0 for autopilot
        // AP001 answers an HLS .m3u8 URL.
        mvc.perform(post("/api/jouav/flighthub/v1/device/live").param("sn", "SITE001").param("type", "3"))
                .andExpect(jsonPath("$.rtmpPullUrl").value("rtmp://127.0.0.1:1935/live/SITE001_out"));
        mvc.perform(post("/api/jouav/flighthub/v1/device/live").param("sn", "AP001").param("type", "0"))
                .andExpect(jsonPath("$.hlsPullUrl").value("http://127.0.0.1:1935/live/AP001.m3u8"));
    }

    @Test
    void triggerAndExitMission() throws Exception {
        String flown = savePlan("起飞计划");
        // Triggering with takeoff=true creates one flight record for the plan.
        ok(mvc.perform(post("/api/jouav/flighthub/v1/mission/trigger").param("planNo", flown).param("takeoff", "true")));
        mvc.perform(get("/api/jouav/wayline/v1/record/list").param("planNo", flown)).andExpect(jsonPath("$.total").value(1));
        String dropped = savePlan("退出计划");
        // Triggering without takeoff and then exiting with removal leaves no plan under that
        // number.
        ok(mvc.perform(post("/api/jouav/flighthub/v1/mission/trigger").param("planNo", dropped)));
        ok(mvc.perform(post("/api/jouav/flighthub/v1/exit/remove").param("planNo", dropped)));
        mvc.perform(get("/api/jouav/wayline/v1/plan/list").param("planNo", dropped)).andExpect(jsonPath("$.total").value(0));
    }

    /**
     * Without a host's AbstractJouavToFczxHandler the hook jobs answer as the program does alone.
     */
    @Test
    void hookJobsWithoutHost() throws Exception {
        // Each hook job answers without error, and only the access flag or the message text is
        // checked.
        mvc.perform(get("/api/jouav/flighthub/v1/check/access")).andExpect(jsonPath("$.access").value(false));
        mvc.perform(post("/api/jouav/flighthub/v1/access/platform").contentType(MediaType.APPLICATION_JSON)
                .content("{\"name\":\"jo\",\"serverUrl\":\"http://127.0.0.1:1\",\"username\":\"u\",\"password\":\"p\"}"))
                .andExpect(jsonPath("$.message").value("接入纵横平台失败"));
        mvc.perform(post("/api/jouav/flighthub/v1/sync/devices")).andExpect(jsonPath("$.message").value("同步设备列表失败"));
        mvc.perform(post("/api/jouav/flighthub/v1/flight/convert").param("planNo", "PLAN20240301093000a1b2c3")
                .contentType(MediaType.APPLICATION_JSON).content("{}")).andExpect(jsonPath("$.message").value("蜂巢暂未实现该方法"));
        mvc.perform(post("/api/jouav/flighthub/v1/mission/notice").contentType(MediaType.APPLICATION_JSON)
                .content("{\"action\":\"takeOff\",\"data\":{\"planNo\":\"PLAN20240302100000d4e5f6\"}}"))
                .andExpect(jsonPath("$.message").value("订阅任务通知失败"));
    }

    /**
     * Creates a plan starting at SITE001 and returns its planNo; the body is a JSON string, so its
     * quotes are stripped.
     */
    private String savePlan(String name) throws Exception {
        String body = mvc.perform(post("/api/jouav/wayline/v1/replace/plan").contentType(MediaType.APPLICATION_JSON)
                        .content("{\"planName\":\"" + name + "\",\"categoryId\":1,\"startSiteSn\":\"SITE001\"}"))
                .andExpect(status().isOk()).andReturn().getResponse().getContentAsString();
        return body.replace("\"", "");
    }

    private static void ok(ResultActions result) throws Exception {
        // Both the HTTP status and the code field inside the body must be 200.
        result.andExpect(status().isOk()).andExpect(jsonPath("$.code").value(200));
    }
}
