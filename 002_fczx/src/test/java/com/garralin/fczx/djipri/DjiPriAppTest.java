/*
 * Boots DjiPriFlighthubApp with the djipri profile and MockMvc, against an S3Proxy object store
 * and a StandInServer context configured with that store's endpoint. DynamicPropertySource points
 * the app's api-url and bridge-port at that context. The tests drive the app's controllers and
 * assert JSON paths. Some tests read results back over real HTTP with HttpUtil, either through
 * media URLs the app signs or from the server's own endpoints. The static fields must initialize
 * in their written order: STORE and STANDIN read the store's port, and BASE reads STANDIN's port.
 */
package com.garralin.fczx.djipri;

import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.hasItems;
import static org.hamcrest.Matchers.hasSize;
import static org.hamcrest.Matchers.startsWith;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import cn.hutool.core.map.MapUtil;
import cn.hutool.http.HttpUtil;
import cn.hutool.json.JSONArray;
import cn.hutool.json.JSONUtil;

import com.garralin.fczx.djipri.data.property.DjiPriProperties;
import com.garralin.fczx.djipri.enmus.DjiPriRestApi;
import com.garralin.fczx.djipri.handler.DjiPriBaseHandler;

import java.nio.charset.StandardCharsets;

import javax.annotation.Resource;

import org.gaul.s3proxy.S3Proxy;
import org.junit.jupiter.api.Test;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.http.MediaType;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.test.context.ActiveProfiles;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

import standin.StandInServer;
import standin.s3.S3Store;

/**
 * DjiPriFlighthubApp's jobs, standalone, against the FlightHub 2 private stand-in (standin.djipri).
 */
@SpringBootTest(classes = DjiPriFlighthubApp.class)
@AutoConfigureMockMvc
@ActiveProfiles("djipri")
class DjiPriAppTest {

    /**
     * Started first because the next two fields read its port, and Java runs static initializers
     * in textual order.
     */
    private static final S3Proxy S3 = s3();
    /**
     * Bucket URL prefix; signed media links are checked against it with startsWith and equality.
     */
    private static final String STORE = "http://127.0.0.1:" + S3.getPort() + "/fczx/";
    /**
     * The storage endpoint makes the media links returned by the server point at the local store.
     */
    private static final ConfigurableApplicationContext STANDIN = StandInServer.start("server.port=0",
            "standin.djipri.storage-endpoint=http://127.0.0.1:" + S3.getPort());
    /**
     * Used as the app's api-url and read directly in mqttBridge.
     */
    private static final String BASE = "http://127.0.0.1:" + StandInServer.port(STANDIN) + "/djipri";
    private static final String DEVICE = "/api/dji-pri/device/v1";
    private static final String FH = "/api/dji-pri/flighthub/v1";

    @Resource
    private MockMvc mvc;
    @Resource
    private DjiPriBaseHandler priBaseHandler;

    @DynamicPropertySource
    static void settings(DynamicPropertyRegistry registry) {
        registry.add("com.garralin.fczx.dji-pri.api-url", () -> BASE);
        // Holds the port followed by the /djipri path, not a bare port number.
        registry.add("com.garralin.fczx.dji-pri.bridge-port", () -> StandInServer.port(STANDIN) + "/djipri");
    }

    /**
     * Checked exceptions are wrapped in IllegalStateException because a static field initializer
     * cannot throw them.
     */
    private static S3Proxy s3() {
        try {
            return S3Store.start(0, "fczx", "fczx-secret", "fczx");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static MockHttpServletRequestBuilder json(MockHttpServletRequestBuilder request, String body) {
        return request.contentType(MediaType.APPLICATION_JSON).content(body);
    }

    /**
     * Requires status 200 and decodes the body as UTF-8, which the Chinese names in later tests
     * rely on.
     */
    private String answer(MockHttpServletRequestBuilder request) throws Exception {
        return mvc.perform(request).andExpect(status().isOk()).andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8);
    }

    @Test
    void projectsDevicesAndDeviceControl() throws Exception {
        mvc.perform(get(FH + "/project/list")).andExpect(jsonPath("$.list[*].uuid", hasItems("pp-001", "pp-002")));
        // pageNum=2 with pageSize=1 yields only the second project, pp-002, while the total still
        // counts both projects.
        mvc.perform(get("/api/dji-pri/project/v1/org/projects?pageNum=2&pageSize=1"))
                .andExpect(jsonPath("$.list[0].uuid").value("pp-002")).andExpect(jsonPath("$.pagination.total").value(2));
        mvc.perform(get("/api/dji-pri/project/v1/org/devices")).andExpect(jsonPath("$", hasSize(2)));
        // The X-Project-Uuid header selects project pp-002, whose gateway is PDOCK02.
        mvc.perform(get("/api/dji-pri/project/v1/devices").header("X-Project-Uuid", "pp-002"))
                .andExpect(jsonPath("$.list[0].gateway.sn").value("PDOCK02"));
        // Without the header, the token's key prefix belongs to project pp-001.
        mvc.perform(get("/api/dji-pri/project/v1/token")).andExpect(jsonPath("$.provider").value("minio"))
                .andExpect(jsonPath("$.objectKeyPrefix").value("fh2/pp-001"));
        mvc.perform(get(DEVICE + "/hms?deviceList=PDOCK02")).andExpect(jsonPath("$.list", hasSize(1)))
                .andExpect(jsonPath("$.list[0].key").value("dock_tip_0x1b02"));

        // These commands return nothing to check here; their effects are read back from the device
        // state below.
        answer(json(post(DEVICE + "/execute/cmd"), "{\"device_sn\":\"PDOCK01\",\"device_cmd_method\":\"return_home\"}"));
        answer(json(post(DEVICE + "/change/camera"), "{\"sn\":\"PDOCK01\",\"cameraIndex\":\"165-0-7\",\"cameraPosition\":\"outdoor\"}"));
        answer(json(post(DEVICE + "/change/lens"), "{\"sn\":\"PDRONE01\",\"cameraIndex\":\"81-0-0\",\"lensType\":\"ir\"}"));
        answer(json(put(DEVICE + "/set/quality"), "{\"sn\":\"PDRONE01\",\"cameraIndex\":\"81-0-0\",\"qualityType\":\"smooth\"}"));
        mvc.perform(json(post(DEVICE + "/get/control"), "{\"droneSn\":\"PDRONE01\",\"payloadIndex\":[\"81-0-0\",\"82-0-0\"]}"))
                .andExpect(jsonPath("$.controls[0].payloadIndex").value("81-0-0"));
        // Releases 81-0-0 only, so the drone's payload_control later contains exactly 82-0-0.
        mvc.perform(json(delete(DEVICE + "/put/control"), "{\"droneSn\":\"PDRONE01\",\"payloadIndex\":[\"81-0-0\"]}"))
                .andExpect(status().isOk());
        String rtk = "{\"deviceSn\":\"PDRONE01\",\"host\":\"127.0.0.1\",\"port\":\"2101\",\"account\":\"rtk\",\"password\":\"p\",\"mountPoint\":\"RTCM33\"}";
        answer(json(post(DEVICE + "/set/rtk"), rtk));
        // The same body without host is expected to fail with status 500.
        mvc.perform(json(post(DEVICE + "/set/rtk"), rtk.replace("\"host\":\"127.0.0.1\",", ""))).andExpect(status().isInternalServerError());
        mvc.perform(get(DEVICE + "/PDOCK01/state")).andExpect(jsonPath("$.deviceState.device_command").value("return_home"))
                .andExpect(jsonPath("$.deviceState.camera_position").value("outdoor"));
        mvc.perform(get(DEVICE + "/PDRONE01/state")).andExpect(jsonPath("$.deviceState.lens_type").value("ir"))
                .andExpect(jsonPath("$.deviceState.quality_type").value("smooth"))
                .andExpect(jsonPath("$.deviceState.rtk.mount_point").value("RTCM33"))
                .andExpect(jsonPath("$.deviceState.payload_control", contains("82-0-0")));
        // a device of another project, and a token the remote side refuses
        mvc.perform(get(DEVICE + "/PDOCK02/state")).andExpect(status().isInternalServerError());
        // With X-User-Token set to other, the error message from the remote side is passed through
        // in the response.
        mvc.perform(get(FH + "/project/list").header("X-User-Token", "other"))
                .andExpect(status().isInternalServerError()).andExpect(jsonPath("$.message").value("user token invalid"));
    }

    @Test
    void liveConvertersCapacityAndMediaUrl() throws Exception {
        // The live URL combines the sn and cameraIndex: PDRONE01 with 81-0-0 gives
        // PDRONE01-81-0-0.
        mvc.perform(json(post("/api/dji-pri/live/v1/start"), "{\"sn\":\"PDRONE01\",\"cameraIndex\":\"81-0-0\",\"videoExpire\":60}"))
                .andExpect(jsonPath("$.url").value("webrtc://127.0.0.1/live/PDRONE01-81-0-0"));
        String id = JSONUtil.parseObj(answer(json(post("/api/dji-pri/live/v1/converter/create"),
                "{\"converterName\":\"c1\",\"sn\":\"PDOCK01\",\"cameraIndex\":\"165-0-7\",\"schema\":\"rtmp\"}"))).getStr("converterId");
        // Turning off autoPushStream is visible in the next listing; after the delete the list is
        // empty, and a second delete fails with status 500.
        answer(json(put("/api/dji-pri/live/v1/" + id + "/switch"), "{\"convertId\":\"" + id + "\",\"autoPushStream\":false}"));
        mvc.perform(get("/api/dji-pri/live/v1/converter")).andExpect(jsonPath("$.list[0].autoPushStream").value(false));
        answer(delete("/api/dji-pri/live/v1/" + id));
        mvc.perform(get("/api/dji-pri/live/v1/converter")).andExpect(jsonPath("$.list", hasSize(0)));
        mvc.perform(delete("/api/dji-pri/live/v1/" + id)).andExpect(status().isInternalServerError());

        // The dock has two capacity entries, and the first camera of the second entry reports a
        // wide video. The drone has none, so the next call answers with an error message.
        mvc.perform(get(FH + "/video/capacity?deviceSn=PDOCK01")).andExpect(jsonPath("$", hasSize(2)))
                .andExpect(jsonPath("$[1].cameras_list[0].videos_list[0].type").value("wide"));
        mvc.perform(get(FH + "/video/capacity?deviceSn=PDRONE01")).andExpect(jsonPath("$.message").value("未找到相关设备负载信息"));
        // A signed link is the store URL, the object key, and then a query string.
        mvc.perform(post(FH + "/obtain/media?objectKey=fh2/pp-001/a.jpg"))
                .andExpect(jsonPath("$", startsWith(STORE + "fh2/pp-001/a.jpg?")));
    }

    @Test
    void flightTasks() throws Exception {
        String task = "{\"name\":\"巡检\",\"sn\":\"PDOCK01\",\"waylineUuid\":\"pwl-001\",\"rthAltitude\":100,"
                + "\"outOfControlActionInFlight\":\"continue_task\",\"projectUuid\":\"pp-001\"}";
        // Creating a task returns its taskUuid; setting the status to suspended is then seen in
        // the detail and in the filtered list.
        String uuid = JSONUtil.parseObj(answer(json(post("/api/dji-pri/task/v1/create"), task))).getStr("taskUuid");
        answer(put("/api/dji-pri/task/v1/" + uuid + "/status?status=suspended"));
        mvc.perform(get("/api/dji-pri/task/v1/" + uuid + "/detail")).andExpect(jsonPath("$.status").value("suspended"))
                .andExpect(jsonPath("$.waylineUuid").value("pwl-001"));
        mvc.perform(get("/api/dji-pri/task/v1/list?status=suspended")).andExpect(jsonPath("$.list[0].uuid").value(uuid))
                .andExpect(jsonPath("$.list", hasSize(1)));
        // Media and track are read for task ptask-001, which exists before the tests run; the
        // media URL is built from STORE and the task's object key.
        mvc.perform(get("/api/dji-pri/task/v1/ptask-001/media"))
                .andExpect(jsonPath("$.list[0].original_url").value(STORE + "fh2/pp-001/ptask-001/DJI_0001.jpg"));
        mvc.perform(get("/api/dji-pri/task/v1/ptask-001/track")).andExpect(jsonPath("$.track.points", hasSize(2)));
        mvc.perform(get("/api/dji-pri/task/v1/obs/url?objectKey=fh2/k.jpg")).andExpect(status().isOk());

        // Delivering the task returns opRes true with one entry, while an unknown wayline uuid
        // fails with status 500.
        mvc.perform(json(post(FH + "/deliver/task"), task)).andExpect(jsonPath("$.opRes").value(true))
                .andExpect(jsonPath("$.data", hasSize(1)));
        mvc.perform(json(post(FH + "/deliver/task"), task.replace("pwl-001", "none"))).andExpect(status().isInternalServerError());
    }

    @Test
    void waylinesAndModels() throws Exception {
        // The upload notice under pp-002 returns an id, and the following listing holds only that
        // wayline.
        String id = JSONUtil.parseObj(answer(json(post("/api/dji-pri/wayline/v1/upload/notice"),
                "{\"name\":\"新航线\",\"object_key\":\"fh2/pp-002/新航线.kmz\"}").header("X-Project-Uuid", "pp-002"))).getStr("id");
        mvc.perform(get("/api/dji-pri/wayline/v1/project/waylines").header("X-Project-Uuid", "pp-002"))
                .andExpect(jsonPath("$.list[0].id").value(id)).andExpect(jsonPath("$.list", hasSize(1)));
        mvc.perform(get("/api/dji-pri/wayline/v1/" + id + "/detail").header("X-Project-Uuid", "pp-002"))
                .andExpect(jsonPath("$.objectKey").value("fh2/pp-002/新航线.kmz"));

        answer(json(post("/api/dji-pri/model/v1/create"), "{\"name\":\"新模型\",\"reconstructionType\":\"model_3d\",\"taskFolderId\":\"101\"}"));
        // The model list is read from this path, and the new model is expected at index 1, after
        // one existing model.
        String model = JSONUtil.parseObj(answer(get("/api/dji-pri/model/v1/project/waylines")))
                .getByPath("list[1].uuid", String.class);
        mvc.perform(get("/api/dji-pri/model/v1/" + model + "/detail")).andExpect(jsonPath("$.name").value("新模型"))
                .andExpect(jsonPath("$.status").value("waiting"));
    }

    @Test
    void uploadWayline() throws Exception {
        MockMultipartFile file = new MockMultipartFile("file", "测绘.kmz", "application/octet-stream", "kmz".getBytes());
        // With withNotice=true the answer is the wayline id as a JSON string; replace strips its
        // quotes.
        String id = answer(multipart(FH + "/upload/wayline").file(file).param("withNotice", "true")).replace("\"", "");
        String key = JSONUtil.parseObj(answer(get("/api/dji-pri/wayline/v1/" + id + "/detail"))).getStr("objectKey");
        // The object key starts with the project prefix and ends with the uploaded file name.
        assertTrue(key.startsWith("fh2/pp-001/") && key.endsWith("/测绘.kmz"));
        // the uploaded object, read back through the media URL the program signs
        String url = JSONUtil.parseObj(answer(post(FH + "/obtain/media?pretty=no&objectKey=" + key))).getStr("data");
        assertEquals("kmz", HttpUtil.get(url));
        // A .txt file is refused with status 500.
        mvc.perform(multipart(FH + "/upload/wayline").file(new MockMultipartFile("file", "a.txt", null, new byte[1])))
                .andExpect(status().isInternalServerError());
    }

    @Test
    void uploadWaylineWithoutNotice() throws Exception {
        MockMultipartFile file = new MockMultipartFile("file", "w1.kmz", "application/octet-stream", "kmz".getBytes());
        // With withNotice=false the answer is the object key itself rather than a wayline id.
        String key = answer(multipart(FH + "/upload/wayline").file(file).param("withNotice", "false")).replace("\"", "");
        assertTrue(key.startsWith("fh2/pp-001/") && key.endsWith("/w1.kmz"));
        assertEquals("kmz", HttpUtil.get(JSONUtil.parseObj(answer(post(FH + "/obtain/media?pretty=no&objectKey=" + key))).getStr("data")));
    }

    @Test
    void mqttBridge() throws Exception {
        answer(post(FH + "/mqtt/bridge"));
        JSONArray bridges = JSONUtil.parseArray(HttpUtil.get(BASE + "/bridges/v1/resources"));
        assertEquals("127.0.0.1:1883", bridges.getByPath("[0].config.address"));
    }

    /**
     * Standalone there is no platform hook: the hook jobs answer with the code's own errors.
     */
    @Test
    void hookJobsStandalone() throws Exception {
        mvc.perform(json(post(FH + "/call"), "{\"notify_type\":\"flighttask_progress\",\"sn\":\"PDOCK01\",\"uuid\":\"t1\"}"))
                .andExpect(jsonPath("$.message").value("接收数据转换异常"));
        mvc.perform(json(post(FH + "/call"), "{\"notify_type\":\"x\"}")).andExpect(jsonPath("$.message").value("未知消息通知"));
        mvc.perform(post(FH + "/sync/devices")).andExpect(jsonPath("$.message").value("同步设备列表失败"));
        mvc.perform(post(FH + "/sync/wayline?waylineId=pwl-001&projectId=pp-001")).andExpect(jsonPath("$.message").value("同步航线文件失败"));
        // An unknown wayline gives status 500 instead of a message in a normal response.
        mvc.perform(post(FH + "/sync/wayline?waylineId=none&projectId=pp-001")).andExpect(status().isInternalServerError());
    }

    @Test
    void withoutApiUrl() {
        // An empty DjiPriProperties has no API URL, so forwardDjiRequest throws before any request
        // is sent.
        RuntimeException e = assertThrows(RuntimeException.class, () -> priBaseHandler.forwardDjiRequest(
                new DjiPriProperties(), DjiPriRestApi.getOrgProjects, MapUtil.empty(), MapUtil.empty()));
        assertEquals("大疆司空2私有版访问地址未知", e.getMessage());
    }
}
