/*
 * Drives the DjiFlighthubApp web endpoints through MockMvc while its remote API URL points at a
 * StandInServer context started once for the whole class. Each test calls the app and then checks
 * either the JSON it answers or what the remote side stored afterwards. The nested Hook
 * configuration replaces the host handler with one that records device syncs and outgoing cloud
 * messages in static lists. Those lists are shared by every test, so a test reading them clears
 * them first.
 */
package com.garralin.fczx.djsk;

import static org.hamcrest.Matchers.hasItems;
import static org.hamcrest.Matchers.hasSize;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import cn.hutool.http.HttpUtil;
import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;

import com.garralin.fczx.djsk.data.SkDevice;
import com.garralin.fczx.djsk.data.message.DjiBaseMessage;
import com.garralin.fczx.djsk.handler.AbstractDjskToFczxHandler;
import com.garralin.ue.common.data.response.OpRes;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.junit.jupiter.api.Test;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.context.TestConfiguration;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.context.annotation.Bean;
import org.springframework.http.MediaType;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.test.context.ActiveProfiles;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;
import org.springframework.test.web.servlet.MockMvc;

import standin.StandInServer;

/**
 * DjiFlighthubApp's jobs against the FlightHub 2 stand-in (standin.djfh); a recording platform hook
 * stands in for the host's.
 */
@SpringBootTest(classes = {DjiFlighthubApp.class, DjskAppTest.Hook.class})
@AutoConfigureMockMvc
@ActiveProfiles("djsk")
class DjskAppTest {

    // Static so the server is running and its random port (server.port=0) is known before
    // @DynamicPropertySource builds the application context; every test in the class talks to this
    // one process.
    private static final ConfigurableApplicationContext STANDIN = StandInServer.start("server.port=0");
    // Common prefix of the project endpoints; the tests append paths such as /org/projects or
    // /prj-001/devices to it.
    private static final String PROJECT = "/api/djsk/project/v1";

    @Resource
    private MockMvc mvc;

    @DynamicPropertySource
    static void settings(DynamicPropertyRegistry registry) {
        // Routes every remote call of the app to the /djfh path of the server started above, so
        // remote state created by one request is visible to the next.
        registry.add("com.garralin.fczx.djsk.api-url", () -> "http://127.0.0.1:" + StandInServer.port(STANDIN) + "/djfh");
    }

    // Several checks run in order in one test, because later requests reuse the wayline id created
    // partway through.
    @Test
    void projectsDevicesFilesAndWaylines() throws Exception {
        // With pageSize=1 the list holds one project while pagination.total still reports 2, which
        // shows that paging is applied after counting.
        mvc.perform(get(PROJECT + "/org/projects?pageNum=1&pageSize=1"))
                .andExpect(jsonPath("$.list", hasSize(1))).andExpect(jsonPath("$.pagination.total").value(2));
        mvc.perform(get(PROJECT + "/org/devices")).andExpect(jsonPath("$[*].sn", hasItems("DOCK001", "DOCK002")))
                .andExpect(jsonPath("$", hasSize(2)));
        // Asking for the topology of dock DOCK001 gives one entry whose host is DRONE001 in
        // project prj-001.
        mvc.perform(get(PROJECT + "/topo/devices?deviceSn=DOCK001")).andExpect(jsonPath("$", hasSize(1)))
                .andExpect(jsonPath("$[0].host.sn").value("DRONE001")).andExpect(jsonPath("$[0].project.uuid").value("prj-001"));
        // The same dock queried under prj-002 yields an empty list, so projectId narrows the
        // topology result.
        mvc.perform(get(PROJECT + "/topo/devices?projectId=prj-002&deviceSn=DOCK001")).andExpect(jsonPath("$", hasSize(0)));
        mvc.perform(get(PROJECT + "/prj-001/devices")).andExpect(jsonPath("$.list", hasSize(2)));
        mvc.perform(get(PROJECT + "/prj-001/token")).andExpect(jsonPath("$.provider").value("aliyun"));
        // The created wayline's id is read from the response, then used to find it in the listing
        // and to fetch its file.
        String id = JSONUtil.parseObj(mvc.perform(post(PROJECT + "/prj-002/wayline").contentType(MediaType.APPLICATION_JSON)
                .content("{\"name\":\"新航线\",\"object_key\":\"fh/prj-002/a/新航线.kmz\"}"))
                .andReturn().getResponse().getContentAsString()).getStr("id");
        mvc.perform(get(PROJECT + "/prj-002/waylines?page=1&size=10")).andExpect(jsonPath("$.list[0].id").value(id));
        // The file URL is the api-url, then /oss/djfh/, then the object_key sent at creation, e.g.
        // .../djfh + /oss/djfh/ + fh/prj-002/a/<name>.kmz.
        mvc.perform(get(PROJECT + "/files/" + id)).andExpect(jsonPath("$.url").value(
                "http://127.0.0.1:" + StandInServer.port(STANDIN) + "/djfh/oss/djfh/fh/prj-002/a/新航线.kmz"));
        // without page the path template cannot be filled: the code's own error
        mvc.perform(get(PROJECT + "/prj-002/waylines?size=10")).andExpect(status().isInternalServerError());
        // a wrong organisation key is refused by the remote side
        mvc.perform(get(PROJECT + "/prj-001/devices").header("X-Organization-Key", "other"))
                .andExpect(status().isInternalServerError());
    }

    @Test
    void deployElement() throws Exception {
        // Creates a map element through the app and keeps the id it answers.
        String id = JSONUtil.parseObj(mvc.perform(post(PROJECT + "/prj-001/deploy").contentType(MediaType.APPLICATION_JSON)
                .content("{\"name\":\"点\"}")).andReturn().getResponse().getContentAsString()).getStr("id");
        // Reads the element list straight from the remote side with the organisation key,
        // bypassing the app, to prove the element was stored there with the same name and id.
        JSONObject stored = JSONUtil.parseObj(HttpUtil.createGet("http://127.0.0.1:" + StandInServer.port(STANDIN)
                + "/djfh/map/api/v1.0/projects/prj-001/elements").header("X-Organization-Key", "djfh-org-key").execute().body());
        assertEquals("点", stored.getByPath("data.list[0].name"));
        assertEquals(id, stored.getByPath("data.list[0].id"));
    }

    @Test
    void streamConvertersAndLiveCapacity() throws Exception {
        String body = "{\"converter_name\":\"c1\",\"sn\":\"DOCK001\",\"camera\":\"165-0-7\"}";
        // Starts a converter for camera 165-0-7 of DOCK001 and keeps its converterId; the same
        // body is then posted a second time.
        String id = JSONUtil.parseObj(mvc.perform(post("/api/djsk/stream/v1/converter/start")
                .contentType(MediaType.APPLICATION_JSON).content(body)).andReturn().getResponse().getContentAsString())
                .getStr("converterId");
        mvc.perform(post("/api/djsk/stream/v1/converter/start").contentType(MediaType.APPLICATION_JSON).content(body));
        // The channel name is the sn, an underscore and the camera, here DOCK001_165-0-7; the two
        // starts show up as two members.
        mvc.perform(get("/api/djsk/stream/v1/converter?channel=DOCK001_165-0-7"))
                .andExpect(jsonPath("$.members[*].converterId", hasItems(id))).andExpect(jsonPath("$.members", hasSize(2)));
        mvc.perform(post("/api/djsk/stream/v1/converter/close?convertId=" + id)).andExpect(status().isOk());
        // A second close of the same converterId fails with 500, since that converter is already
        // gone.
        mvc.perform(post("/api/djsk/stream/v1/converter/close?convertId=" + id)).andExpect(status().isInternalServerError());
        // Closing by deviceSn and payload removes the remaining member, so the next listing of the
        // channel is empty.
        mvc.perform(post("/api/djsk/flighthub/v1/close/convert?deviceSn=DOCK001&payload=165-0-7")).andExpect(status().isOk());
        mvc.perform(get("/api/djsk/stream/v1/converter?channel=DOCK001_165-0-7")).andExpect(jsonPath("$.members", hasSize(0)));

        // The drone reports camera 80-0-0 and the dock reports 165-0-7, so capacity is answered
        // per device.
        mvc.perform(get("/api/djsk/flighthub/v1/video/capacity?deviceSn=DRONE001"))
                .andExpect(jsonPath("$[0].cameras_list[0].index").value("80-0-0"))
                .andExpect(jsonPath("$[0].cameras_list[0].name").value("M3D Camera"));
        mvc.perform(get("/api/djsk/flighthub/v1/video/capacity?deviceSn=DOCK001"))
                .andExpect(jsonPath("$[0].cameras_list[0].index").value("165-0-7"));
    }

    @Test
    void flightTasks() throws Exception {
        String task = "{\"name\":\"巡检\",\"sn\":\"DRONE001\",\"wayline_uuid\":\"wl-001\"}";
        // The uuid of the new task is taken from task.uuid in the response and then used for the
        // detail and track calls.
        String uuid = JSONUtil.parseObj(mvc.perform(post("/api/djsk/task/v1/create/flight?projectId=prj-001")
                .contentType(MediaType.APPLICATION_JSON).content(task)).andReturn().getResponse().getContentAsString())
                .getByPath("task.uuid", String.class);
        mvc.perform(get("/api/djsk/task/v1/" + uuid + "/detail?projectId=prj-001"))
                .andExpect(jsonPath("$.sn").value("DRONE001")).andExpect(jsonPath("$.waylineUuid").value("wl-001"));
        mvc.perform(get("/api/djsk/task/v1/" + uuid + "/track?projectId=prj-001"))
                .andExpect(jsonPath("$.track.droneSn").value("DRONE001"));
        mvc.perform(post("/api/djsk/task/v1/execute/cmd?projectId=prj-001").contentType(MediaType.APPLICATION_JSON)
                .content("{\"device_cmd_method\":\"return_home\",\"device_sn\":\"DRONE001\"}")).andExpect(status().isOk());

        String deliver = "{\"name\":\"巡检\",\"sn\":\"%s\",\"wayline_uuid\":\"wl-001\",\"project_uuid\":\"prj-001\"}";
        // With withCheck=true delivery to DRONE001 succeeds with one data entry, while the same
        // body for DOCK002 answers opRes false.
        mvc.perform(post("/api/djsk/flighthub/v1/deliver/task?withCheck=true").contentType(MediaType.APPLICATION_JSON)
                .content(String.format(deliver, "DRONE001"))).andExpect(jsonPath("$.opRes").value(true))
                .andExpect(jsonPath("$.data", hasSize(1)));
        mvc.perform(post("/api/djsk/flighthub/v1/deliver/task?withCheck=true").contentType(MediaType.APPLICATION_JSON)
                .content(String.format(deliver, "DOCK002"))).andExpect(jsonPath("$.opRes").value(false));
    }

    @Test
    void uploadWayline() throws Exception {
        MockMultipartFile file = new MockMultipartFile("file", "测绘.kmz", "application/octet-stream", "kmz".getBytes());
        // The body is a JSON string, so its quotes are stripped to get the plain wayline id.
        String id = mvc.perform(multipart("/api/djsk/flighthub/v1/upload/wayline").file(file)
                        .param("projectId", "prj-002").param("withNotice", "true"))
                .andExpect(status().isOk()).andReturn().getResponse().getContentAsString().replace("\"", "");
        // the file of the new wayline is the uploaded object
        String url = JSONUtil.parseObj(mvc.perform(get(PROJECT + "/files/" + id)).andReturn().getResponse()
                .getContentAsString(StandardCharsets.UTF_8)).getStr("url");
        assertTrue(url.endsWith("/测绘.kmz"));
        // Fetching the file URL returns the uploaded bytes, so the stored object is the uploaded
        // file itself.
        assertEquals("kmz", HttpUtil.get(url));
        // A file named a.txt with a null content type is answered with 500.
        mvc.perform(multipart("/api/djsk/flighthub/v1/upload/wayline").file(new MockMultipartFile("file", "a.txt", null, new byte[1]))
                .param("projectId", "prj-002")).andExpect(status().isInternalServerError());
    }

    @Test
    void uploadWaylineWithoutNotice() throws Exception {
        MockMultipartFile file = new MockMultipartFile("file", "w1.kmz", "application/octet-stream", "kmz".getBytes());
        // With withNotice=false the answer is the object key, e.g. fh/prj-002/<segment>/w1.kmz,
        // rather than a wayline id.
        String key = mvc.perform(multipart("/api/djsk/flighthub/v1/upload/wayline").file(file)
                        .param("projectId", "prj-002").param("withNotice", "false"))
                .andExpect(status().isOk()).andReturn().getResponse().getContentAsString().replace("\"", "");
        assertTrue(key.startsWith("fh/prj-002/") && key.endsWith("/w1.kmz"));
        JSONObject token = JSONUtil.parseObj(mvc.perform(get(PROJECT + "/prj-002/token")).andReturn().getResponse().getContentAsString());
        // The object is reached through the project token's endpoint and bucket, followed by the
        // key, and holds the uploaded bytes.
        assertEquals("kmz", HttpUtil.get(token.getStr("endpoint") + "/" + token.getStr("bucket") + "/" + key));
    }

    @Test
    void webhooksAndDeviceSync() throws Exception {
        // Hook.messages is static and shared by every test, so it is cleared before counting.
        Hook.messages.clear();
        // Waypoint 3 of 10 becomes a progress percent of 30, and status 5 becomes the output
        // status ok.
        String progress = "{\"notify_type\":\"flighttask_progress\",\"sn\":\"DOCK001\",\"uuid\":\"t1\",\"status\":5,\"current_waypoint_index\":3,\"total_waypoints\":10}";
        mvc.perform(post("/api/djsk/flighthub/v1/call").contentType(MediaType.APPLICATION_JSON).content(progress))
                .andExpect(status().isOk());
        // The webhook endpoint takes camelCase field names, while the call endpoint takes
        // snake_case; here status 3 becomes paused.
        mvc.perform(post("/api/djsk/webhook/v1/task/progress").contentType(MediaType.APPLICATION_JSON)
                .content("{\"notifyType\":\"flighttask_progress\",\"sn\":\"DOCK001\",\"uuid\":\"t2\",\"status\":3}"))
                .andExpect(status().isOk());
        // An unknown notify_type fails with 500 and records no message, which is why exactly two
        // messages are expected.
        mvc.perform(post("/api/djsk/flighthub/v1/call").contentType(MediaType.APPLICATION_JSON).content("{\"notify_type\":\"x\"}"))
                .andExpect(status().isInternalServerError());
        assertEquals(2, Hook.messages.size());
        // The topic is built from the device sn as thing/product/<sn>/events.
        assertEquals("thing/product/DOCK001/events", Hook.messages.get(0).getStr("topic"));
        assertEquals("ok", Hook.messages.get(0).getByPath("message.data.output.status"));
        assertEquals(30, Hook.messages.get(0).getByPath("message.data.output.progress.percent"));
        assertEquals("paused", Hook.messages.get(1).getByPath("message.data.output.status"));

        mvc.perform(post("/api/djsk/flighthub/v1/sync/devices")).andExpect(status().isOk());
        // After the sync, the handler holds the three devices it was given.
        assertEquals(3, Hook.devices.size());
    }

    @TestConfiguration
    static class Hook {
        /**
         * Static so tests can read what the bean recorded without looking the bean up.
         */
        static final List<JSONObject> messages = new ArrayList<>();
        static final List<SkDevice> devices = new ArrayList<>();

        @Bean
        AbstractDjskToFczxHandler djskToFczxHandler() {
            return new AbstractDjskToFczxHandler() {
                @Override
                public String queryOrgKey() {
                    return null;
                }

                @Override
                public String queryOrgUuid() {
                    return null;
                }

                @Override
                public OpRes<Boolean> syncDjskDevices(Collection<SkDevice> list) {
                    // Cleared first, so the list holds only the devices of the most recent sync.
                    devices.clear();
                    devices.addAll(list);
                    return new OpRes<>(null, true, true);
                }

                @Override
                public void sendSkMessageToCloud(String topic, DjiBaseMessage<Map<String, Object>> data) {
                    // The message is turned into JSON so tests can read nested paths such as
                    // message.data.output.status.
                    messages.add(JSONUtil.createObj().set("topic", topic).set("message", JSONUtil.parseObj(data)));
                }
            };
        }
    }
}
