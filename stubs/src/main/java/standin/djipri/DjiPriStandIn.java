package standin.djipri;

import cn.hutool.core.util.IdUtil;
import cn.hutool.core.util.ObjectUtil;
import cn.hutool.core.util.StrUtil;
import cn.hutool.json.JSONArray;
import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import standin.StandInServer;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Stand-in for the DJI FlightHub 2 private deployment OpenAPI (prefix /djipri/openapi/...):
 * projects, devices and their state, HMS, device commands, camera, lens, payload control, stream
 * quality and RTK settings (kept in the device's state), live streams and stream converters, flight
 * tasks with their media and track, waylines, 3-D models and the storage STS token; and its MQTT
 * bridge API (/djipri/bridges/v1/resources). Calls carry X-User-Token, and X-Project-Uuid for
 * project APIs; answers use the envelope {code:0,message,data}, a non-zero code for a wrong token,
 * project or a missing thing. The STS token points at the local S3 store (provider minio, setting
 * standin.djipri.storage-endpoint). State lives in memory, seeded from standin/djipri.json.
 */
@RestController
@RequestMapping(value = "/djipri", produces = "application/json")
public class DjiPriStandIn {

    private static final String API = "/openapi/v0.1";

    private final JSONObject state = StandInServer.seed("djipri");

    @Value("${standin.djipri.storage-endpoint:http://127.0.0.1:19000}")
    private String storageEndpoint;

    @GetMapping(API + "/project")
    public synchronized JSONObject projects(@RequestHeader("X-User-Token") String token, Integer page,
                                            @RequestParam(value = "page_size", required = false) Integer size) {
        JSONObject denied = denied(token, null);
        return denied != null ? denied : page(state.getJSONArray("projects"), page, size);
    }

    @GetMapping(API + "/device")
    public synchronized JSONObject orgDevices(@RequestHeader("X-User-Token") String token) {
        JSONObject denied = denied(token, null);
        JSONArray all = new JSONArray();
        state.getJSONObject("devices").values().forEach(list -> all.addAll((JSONArray) list));
        return denied != null ? denied : page(all, null, null);
    }

    @GetMapping(API + "/project/device")
    public synchronized JSONObject projectDevices(@RequestHeader("X-User-Token") String token,
                                                  @RequestHeader(value = "X-Project-Uuid", required = false) String project) {
        JSONObject denied = denied(token, project);
        return denied != null ? denied : page(state.getJSONObject("devices").getJSONArray(project), null, null);
    }

    @GetMapping(API + "/project/sts-token")
    public synchronized JSONObject stsToken(@RequestHeader("X-User-Token") String token,
                                            @RequestHeader(value = "X-Project-Uuid", required = false) String project) {
        JSONObject denied = denied(token, project);
        return denied != null ? denied : ok(JSONUtil.parseObj(state.getJSONObject("storage").toString())
                .set("endpoint", storageEndpoint).set("object_key_prefix", "fh2/" + project));
    }

    @GetMapping(API + "/device/{sn}/state")
    public synchronized JSONObject deviceState(@RequestHeader("X-User-Token") String token, @PathVariable String sn,
                                               @RequestHeader(value = "X-Project-Uuid", required = false) String project) {
        JSONObject denied = denied(token, project);
        if (denied != null || device(project, sn) == null) {
            return denied != null ? denied : error(20001, "device not found");
        }
        return ok(JSONUtil.createObj().set("sn", sn).set("callsign", device(project, sn).getStr("callsign"))
                .set("device_state", deviceStates(sn)));
    }

    @GetMapping(API + "/device/hms")
    public synchronized JSONObject hms(@RequestHeader("X-User-Token") String token,
                                       @RequestParam("device_sn_list") String sns) {
        List<String> list = Arrays.asList(sns.split(","));
        return denied(token, null) != null ? denied(token, null) : ok(JSONUtil.createObj().set("list",
                state.getJSONArray("hms").stream().filter(e -> list.contains(((JSONObject) e).getStr("sn")))
                        .collect(Collectors.toList())));
    }

    @PostMapping(API + "/device/{sn}/command")
    public synchronized JSONObject command(@RequestHeader("X-User-Token") String token, @PathVariable String sn,
                                           @RequestHeader(value = "X-Project-Uuid", required = false) String project,
                                           @RequestBody JSONObject body) {
        return setState(token, project, sn, "device_command", body.getStr("device_command"));
    }

    @PostMapping(API + "/device/change-camera")
    public synchronized JSONObject changeCamera(@RequestHeader("X-User-Token") String token,
                                                @RequestHeader(value = "X-Project-Uuid", required = false) String project,
                                                @RequestBody JSONObject body) {
        return setState(token, project, body.getStr("sn"), "camera_position", body.getStr("camera_position"));
    }

    @PostMapping(API + "/device/change-lens")
    public synchronized JSONObject changeLens(@RequestHeader("X-User-Token") String token, @RequestBody JSONObject body) {
        return setState(token, null, body.getStr("sn"), "lens_type", body.getStr("lens_type"));
    }

    /**
     * Takes payload control: every payload index is granted (code 0) and kept in the drone's state.
     */
    @PostMapping(API + "/device/control")
    public synchronized JSONObject control(@RequestHeader("X-User-Token") String token,
                                           @RequestHeader(value = "X-Project-Uuid", required = false) String project,
                                           @RequestBody JSONObject body) {
        JSONArray indexes = body.getJSONArray("payload_index");
        JSONObject res = setState(token, project, body.getStr("drone_sn"), "payload_control", indexes);
        if (res.getInt("code") != 0) {
            return res;
        }
        return ok(JSONUtil.createObj().set("drone_sn", body.getStr("drone_sn")).set("controls", indexes.stream()
                .map(i -> JSONUtil.createObj().set("payload_index", i).set("code", 0)).collect(Collectors.toList())));
    }

    @PutMapping(API + "/device/stream/quality")
    public synchronized JSONObject quality(@RequestHeader("X-User-Token") String token,
                                           @RequestHeader(value = "X-Project-Uuid", required = false) String project,
                                           @RequestBody JSONObject body) {
        return setState(token, project, body.getStr("sn"), "quality_type", body.getStr("quality_type"));
    }

    @PostMapping(API + "/device/{sn}/rtk")
    public synchronized JSONObject rtk(@RequestHeader("X-User-Token") String token, @PathVariable String sn,
                                       @RequestHeader(value = "X-Project-Uuid", required = false) String project,
                                       @RequestBody JSONObject body) {
        return setState(token, project, sn, "rtk", body);
    }

    @PostMapping(API + "/live-stream/start")
    public synchronized JSONObject startLive(@RequestHeader("X-User-Token") String token,
                                             @RequestHeader(value = "X-Project-Uuid", required = false) String project,
                                             @RequestBody JSONObject body) {
        String url = "webrtc://127.0.0.1/live/" + body.getStr("sn") + "-" + body.getStr("camera_index");
        JSONObject live = JSONUtil.createObj().set("url", url).set("url_type", "webrtc")
                .set("expire_ts", System.currentTimeMillis() / 1000 + body.getInt("video_expire", 3600));
        JSONObject res = setState(token, project, body.getStr("sn"), "live", live);
        return res.getInt("code") != 0 ? res : ok(live);
    }

    @PostMapping(API + "/live-stream/converter")
    public synchronized JSONObject createConverter(@RequestHeader("X-User-Token") String token, @RequestBody JSONObject body) {
        if (denied(token, null) != null || findDevice(body.getStr("sn")) == null) {
            return denied(token, null) != null ? denied(token, null) : error(20001, "device not found");
        }
        long now = System.currentTimeMillis();
        body.set("converter_id", IdUtil.fastSimpleUUID()).set("converter_state", "running").set("create_ts", now)
                .set("update_ts", now).set("auto_push_stream", true);
        state.getJSONArray("converters").add(body);
        return ok(body);
    }

    @PutMapping(API + "/live-stream/converter/{id}")
    public synchronized JSONObject switchConverter(@RequestHeader("X-User-Token") String token, @PathVariable String id,
                                                   @RequestBody JSONObject body) {
        JSONObject converter = converter(id);
        if (denied(token, null) != null || converter == null) {
            return denied(token, null) != null ? denied(token, null) : error(20002, "converter not found");
        }
        boolean push = body.getBool("auto_push_stream", false);
        converter.set("auto_push_stream", push).set("converter_state", push ? "running" : "stopped")
                .set("update_ts", System.currentTimeMillis());
        return ok(null);
    }

    @GetMapping(API + "/live-stream/converter")
    public synchronized JSONObject converters(@RequestHeader("X-User-Token") String token) {
        return denied(token, null) != null ? denied(token, null) : page(state.getJSONArray("converters"), null, null);
    }

    @DeleteMapping(API + "/live-stream/converter/{id}")
    public synchronized JSONObject deleteConverter(@RequestHeader("X-User-Token") String token, @PathVariable String id) {
        if (denied(token, null) != null || converter(id) == null) {
            return denied(token, null) != null ? denied(token, null) : error(20002, "converter not found");
        }
        state.getJSONArray("converters").remove(converter(id));
        return ok(null);
    }

    /**
     * Creates one task on a wayline of the project, waiting to run.
     */
    @PostMapping(API + "/flight-task")
    public synchronized JSONObject createTask(@RequestHeader("X-User-Token") String token,
                                              @RequestHeader(value = "X-Project-Uuid", required = false) String project,
                                              @RequestBody JSONObject body) {
        JSONObject denied = denied(token, project);
        if (denied != null || wayline(project, body.getStr("wayline_uuid")) == null) {
            return denied != null ? denied : error(30001, "wayline not found");
        }
        String uuid = IdUtil.fastSimpleUUID();
        state.getJSONArray("tasks").add(body.set("uuid", uuid).set("project_uuid", project).set("status", "waiting")
                .set("task_type", body.getStr("task_type", "immediate")));
        return ok(JSONUtil.createObj().set("task_uuid", uuid));
    }

    @PutMapping(API + "/flight-task/{uuid}/status")
    public synchronized JSONObject taskStatus(@RequestHeader("X-User-Token") String token, @PathVariable String uuid,
                                              @RequestHeader(value = "X-Project-Uuid", required = false) String project,
                                              @RequestBody JSONObject body) {
        JSONObject task = task(token, project, uuid);
        if (task == null) {
            return error(30002, "task not found");
        }
        task.set("status", body.getStr("status"));
        return ok(null);
    }

    @GetMapping(API + "/flight-task/{uuid}")
    public synchronized JSONObject taskDetail(@RequestHeader("X-User-Token") String token, @PathVariable String uuid,
                                              @RequestHeader(value = "X-Project-Uuid", required = false) String project) {
        JSONObject task = task(token, project, uuid);
        return task == null ? error(30002, "task not found") : ok(task);
    }

    /**
     * Tasks of the project whose fields match every given query value (besides paging).
     */
    @GetMapping(API + "/flight-task/list")
    public synchronized JSONObject tasks(@RequestHeader("X-User-Token") String token,
                                         @RequestHeader(value = "X-Project-Uuid", required = false) String project,
                                         @RequestParam Map<String, String> query) {
        JSONObject denied = denied(token, project);
        if (denied != null) {
            return denied;
        }
        JSONArray list = state.getJSONArray("tasks").stream().map(e -> (JSONObject) e)
                .filter(t -> project.equals(t.getStr("project_uuid")) && query.entrySet().stream()
                        .allMatch(q -> StrUtil.equalsAny(q.getKey(), "page", "page_size") || matches(q.getValue(), t.getStr(q.getKey()))))
                .collect(Collectors.toCollection(JSONArray::new));
        return page(list, null, null);
    }

    @GetMapping(API + "/flight-task/{uuid}/media")
    public synchronized JSONObject taskMedia(@RequestHeader("X-User-Token") String token, @PathVariable String uuid,
                                             @RequestHeader(value = "X-Project-Uuid", required = false) String project) {
        if (task(token, project, uuid) == null) {
            return error(30002, "task not found");
        }
        JSONArray media = new JSONArray();
        ObjectUtil.defaultIfNull(state.getJSONObject("media").getJSONArray(uuid), new JSONArray()).forEach(m -> media.add(
                JSONUtil.parseObj(m).set("original_url", objectUrl(((JSONObject) m).getStr("object_key")))));
        return ok(JSONUtil.createObj().set("list", media));
    }

    @GetMapping(API + "/flight-task/{uuid}/track")
    public synchronized JSONObject taskTrack(@RequestHeader("X-User-Token") String token, @PathVariable String uuid,
                                             @RequestHeader(value = "X-Project-Uuid", required = false) String project) {
        JSONObject task = task(token, project, uuid);
        if (task == null) {
            return error(30002, "task not found");
        }
        JSONObject track = state.getJSONObject("tracks").getJSONObject(uuid);
        return ok(JSONUtil.createObj().set("track", track != null ? track
                : JSONUtil.createObj().set("drone_sn", task.getStr("sn")).set("points", new JSONArray())));
    }

    @GetMapping("/openapi/v0.9/manage/api/v1/workspaces/{project}/flight-tasks/oss-url-info")
    public synchronized JSONObject objectUrl(@RequestHeader("X-User-Token") String token, @PathVariable String project,
                                             @RequestParam("object_key") String objectKey) {
        JSONObject denied = denied(token, project);
        return denied != null ? denied : ok(objectUrl(objectKey));
    }

    @PostMapping(API + "/wayline/finish-upload")
    public synchronized JSONObject finishUpload(@RequestHeader("X-User-Token") String token,
                                                @RequestHeader(value = "X-Project-Uuid", required = false) String project,
                                                @RequestBody JSONObject body) {
        JSONObject denied = denied(token, project);
        if (denied != null || StrUtil.hasEmpty(body.getStr("name"), body.getStr("object_key"))) {
            return denied != null ? denied : error(30003, "name and object_key are required");
        }
        JSONObject wayline = JSONUtil.createObj().set("uuid", IdUtil.fastSimpleUUID()).set("project_uuid", project)
                .set("name", body.getStr("name")).set("object_key", body.getStr("object_key"))
                .set("update_time", System.currentTimeMillis());
        state.getJSONArray("waylines").add(wayline);
        return ok(wayline);
    }

    @GetMapping(API + "/wayline")
    public synchronized JSONObject waylines(@RequestHeader("X-User-Token") String token,
                                            @RequestHeader(value = "X-Project-Uuid", required = false) String project) {
        JSONObject denied = denied(token, project);
        return denied != null ? denied : page(inProject("waylines", project), null, null);
    }

    @GetMapping(API + "/wayline/{id}")
    public synchronized JSONObject wayline(@RequestHeader("X-User-Token") String token, @PathVariable String id,
                                           @RequestHeader(value = "X-Project-Uuid", required = false) String project) {
        JSONObject denied = denied(token, project);
        JSONObject wayline = denied == null ? wayline(project, id) : null;
        return denied != null ? denied : wayline == null ? error(30004, "wayline not found")
                : ok(JSONUtil.parseObj(wayline.toString()).set("download_url", objectUrl(wayline.getStr("object_key"))));
    }

    @GetMapping(API + "/model")
    public synchronized JSONObject models(@RequestHeader("X-User-Token") String token,
                                          @RequestHeader(value = "X-Project-Uuid", required = false) String project) {
        JSONObject denied = denied(token, project);
        return denied != null ? denied : page(inProject("models", project), null, null);
    }

    /**
     * A new reconstruction waits on its task's folder; the answer has no data.
     */
    @PostMapping(API + "/model/create")
    public synchronized JSONObject createModel(@RequestHeader("X-User-Token") String token,
                                               @RequestHeader(value = "X-Project-Uuid", required = false) String project,
                                               @RequestBody JSONObject body) {
        JSONObject denied = denied(token, project);
        if (denied != null || StrUtil.hasEmpty(body.getStr("name"), body.getStr("task_folder_id"))) {
            return denied != null ? denied : error(30005, "name and task_folder_id are required");
        }
        state.getJSONArray("models").add(body.set("uuid", IdUtil.fastSimpleUUID()).set("project_uuid", project)
                .set("status", "waiting"));
        return ok(null);
    }

    @GetMapping(API + "/model/{id}")
    public synchronized JSONObject model(@RequestHeader("X-User-Token") String token, @PathVariable String id,
                                         @RequestHeader(value = "X-Project-Uuid", required = false) String project) {
        JSONObject denied = denied(token, project);
        JSONObject model = denied == null ? find(inProject("models", project), "uuid", id) : null;
        return denied != null ? denied : model == null ? error(30006, "model not found") : ok(model);
    }

    /**
     * The MQTT bridge API: creates a bridge resource to the given broker.
     */
    @PostMapping("/bridges/v1/resources")
    public synchronized JSONObject createBridge(@RequestBody JSONObject body) {
        state.getJSONArray("bridges").add(body.set("id", "bridge:" + body.getStr("clientid")));
        return body;
    }

    @GetMapping("/bridges/v1/resources")
    public synchronized JSONArray bridges() {
        return state.getJSONArray("bridges");
    }

    private JSONObject denied(String token, String project) {
        if (ObjectUtil.notEqual(token, state.getStr("user_token"))) {
            return error(10001, "user token invalid");
        }
        if (project != null && !state.getJSONObject("devices").containsKey(project)) {
            return error(10002, "project not found");
        }
        return null;
    }

    private JSONObject setState(String token, String project, String sn, String key, Object value) {
        JSONObject denied = denied(token, project);
        if (denied != null || (project != null ? device(project, sn) : findDevice(sn)) == null) {
            return denied != null ? denied : error(20001, "device not found");
        }
        deviceStates(sn).set(key, value);
        return ok(null);
    }

    private JSONObject deviceStates(String sn) {
        if (!state.getJSONObject("states").containsKey(sn)) {
            state.getJSONObject("states").set(sn, JSONUtil.createObj());
        }
        return state.getJSONObject("states").getJSONObject(sn);
    }

    private JSONObject device(String project, String sn) {
        for (Object e : state.getJSONObject("devices").getJSONArray(project)) {
            for (String role : Arrays.asList("drone", "gateway")) {
                JSONObject device = ((JSONObject) e).getJSONObject(role);
                if (device != null && ObjectUtil.equal(device.getStr("sn"), sn)) {
                    return device;
                }
            }
        }
        return null;
    }

    private JSONObject findDevice(String sn) {
        return state.getJSONObject("devices").keySet().stream().map(p -> device(p, sn))
                .filter(ObjectUtil::isNotNull).findFirst().orElse(null);
    }

    private JSONObject task(String token, String project, String uuid) {
        return denied(token, project) == null ? find(inProject("tasks", project), "uuid", uuid) : null;
    }

    private JSONObject wayline(String project, String id) {
        return find(inProject("waylines", project), "uuid", id);
    }

    private JSONObject converter(String id) {
        return find(state.getJSONArray("converters"), "converter_id", id);
    }

    private JSONArray inProject(String kind, String project) {
        return state.getJSONArray(kind).stream().filter(e -> project.equals(((JSONObject) e).getStr("project_uuid")))
                .collect(Collectors.toCollection(JSONArray::new));
    }

    /**
     * A query value is one value or a list of them ([a, b]).
     */
    private static boolean matches(String query, String value) {
        return query.startsWith("[") ? StrUtil.split(StrUtil.strip(query, "[", "]"), ',', true, true).contains(value)
                : query.equals(value);
    }

    private static JSONObject find(JSONArray all, String key, String value) {
        return all.stream().map(e -> (JSONObject) e).filter(e -> ObjectUtil.equal(e.getStr(key), value))
                .findFirst().orElse(null);
    }

    private String objectUrl(String objectKey) {
        return storageEndpoint + "/" + state.getByPath("storage.bucket") + "/" + objectKey;
    }

    private static JSONObject page(JSONArray all, Integer page, Integer size) {
        int p = page == null ? 1 : page;
        int s = size == null ? Math.max(all.size(), 1) : size;
        List<Object> list = all.stream().skip((long) (p - 1) * s).limit(s).collect(Collectors.toList());
        return ok(JSONUtil.createObj().set("list", list).set("pagination",
                JSONUtil.createObj().set("page", p).set("page_size", s).set("total", all.size())));
    }

    private static JSONObject ok(Object data) {
        return JSONUtil.createObj().set("code", 0).set("message", "success").set("data", data == null ? JSONUtil.createObj() : data);
    }

    private static JSONObject error(int code, String message) {
        return JSONUtil.createObj().set("code", code).set("message", message).set("data", JSONUtil.createObj());
    }
}
