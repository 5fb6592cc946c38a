package standin.djfh;

import cn.hutool.core.util.IdUtil;
import cn.hutool.core.util.ObjectUtil;
import cn.hutool.json.JSONArray;
import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;
import cn.hutool.core.util.URLUtil;
import cn.hutool.crypto.SecureUtil;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.ResponseEntity;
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
import org.springframework.web.servlet.support.ServletUriComponentsBuilder;
import standin.StandInServer;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import javax.servlet.http.HttpServletRequest;
import java.util.stream.Collectors;

/**
 * Stand-in for the DJI FlightHub 2 public cloud OpenAPI (prefix /djfh): organisation projects,
 * project devices and their topologies, stream converters, flight commands, flight tasks and their
 * track, files, the storage security token, wayline files and their upload callback, and map
 * elements. Every call carries the organisation key in X-Organization-Key; answers use the
 * envelope {code:0,message,data}, a non-zero code for a wrong key or a missing thing. The security
 * token points at this host's own object store for the Aliyun OSS client (/djfh/oss/{bucket}/{key},
 * PUT and GET; the local S3 store refuses the client's chunked uploads), or at the address of the
 * setting standin.djfh.storage-endpoint. State lives in memory, seeded from standin/djfh.json.
 */
@RestController
@RequestMapping(value = "/djfh", produces = "application/json")
public class DjfhStandIn {

    private final JSONObject state = StandInServer.seed("djfh");

    private final Map<String, byte[]> objects = new ConcurrentHashMap<>();

    @Value("${standin.djfh.storage-endpoint:}")
    private String storageEndpoint;

    @GetMapping("/manage/api/v1.0/projects")
    public synchronized JSONObject projects(@RequestHeader("X-Organization-Key") String key,
                                            @RequestParam int page, @RequestParam("page_size") int pageSize) {
        return checkKey(key) ? page(state.getJSONArray("projects"), page, pageSize) : error(10001, "organization key invalid");
    }

    @GetMapping("/manage/api/v1.0/projects/{project}/devices")
    public synchronized JSONObject devices(@RequestHeader("X-Organization-Key") String key, @PathVariable String project) {
        if (!checkProject(key, project)) {
            return error(10002, "project not found");
        }
        return ok(JSONUtil.createObj().set("list", state.getJSONObject("devices").getJSONArray(project)));
    }

    /**
     * Topologies are held as SNs (host and parents) and answered with the device records.
     */
    @GetMapping("/manage/api/v1.0/projects/{project}/topologies")
    public synchronized JSONObject topologies(@RequestHeader("X-Organization-Key") String key, @PathVariable String project) {
        if (!checkProject(key, project)) {
            return error(10002, "project not found");
        }
        JSONArray list = new JSONArray();
        for (JSONObject topo : state.getJSONObject("topologies").getJSONArray(project).toList(JSONObject.class)) {
            list.add(JSONUtil.createObj().set("host", device(project, topo.getStr("host")))
                    .set("parents", topo.getJSONArray("parents").stream().map(sn -> device(project, (String) sn))
                            .collect(Collectors.toList())));
        }
        return ok(JSONUtil.createObj().set("list", list));
    }

    /**
     * The converter is running from the start and no video is pulled or pushed; the channel name
     * is built here from sn and camera.
     */
    @PostMapping("/manage/api/v1.0/stream-converters")
    public synchronized JSONObject startConverter(@RequestHeader("X-Organization-Key") String key, @RequestBody JSONObject body) {
        if (!checkKey(key) || findDevice(body.getStr("sn")) == null) {
            return error(10003, "device not found");
        }
        long now = System.currentTimeMillis();
        JSONObject converter = JSONUtil.parseObj(body.toString()).set("converter_id", IdUtil.fastSimpleUUID())
                .set("channel", body.getStr("sn") + "_" + body.getStr("camera"))
                .set("converter_state", "running").set("create_ts", now).set("update_ts", now);
        state.getJSONArray("converters").add(converter);
        return ok(JSONUtil.createObj().set("converter_id", converter.getStr("converter_id"))
                .set("converter_state", "running").set("create_ts", now).set("update_ts", now));
    }

    @GetMapping("/manage/api/v1.0/stream-converters")
    public synchronized JSONObject converters(@RequestHeader("X-Organization-Key") String key, @RequestParam String channel) {
        if (!checkKey(key)) {
            return error(10001, "organization key invalid");
        }
        List<JSONObject> members = state.getJSONArray("converters").toList(JSONObject.class).stream()
                .filter(e -> ObjectUtil.equal(e.getStr("channel"), channel)).collect(Collectors.toList());
        return ok(JSONUtil.createObj().set("members", members));
    }

    @DeleteMapping("/manage/api/v1.0/stream-converters/{id}")
    public synchronized JSONObject closeConverter(@RequestHeader("X-Organization-Key") String key, @PathVariable String id) {
        JSONArray converters = state.getJSONArray("converters");
        if (!checkKey(key) || !converters.removeIf(e -> ObjectUtil.equal(((JSONObject) e).getStr("converter_id"), id))) {
            return error(10004, "converter not found");
        }
        return ok(null);
    }

    /**
     * Only the command name is stored on the device record; no device receives it, so a flight
     * command changes no other device state here.
     */
    @PostMapping("/manage/api/v1.0/projects/{project}/flight-commands")
    public synchronized JSONObject command(@RequestHeader("X-Organization-Key") String key, @PathVariable String project,
                                           @RequestBody JSONObject body) {
        JSONObject device = checkProject(key, project) ? device(project, body.getStr("device_sn")) : null;
        if (device == null) {
            return error(10003, "device not found");
        }
        device.set("last_command", body.getStr("device_cmd_method"));
        return ok(null);
    }

    /**
     * The task stays at status 1 with an empty track that nothing fills, since no drone flies; a
     * real FlightHub task moves through its states and records its track.
     */
    @PostMapping("/task/api/v1.0/projects/{project}/flight-tasks")
    public synchronized JSONObject createTask(@RequestHeader("X-Organization-Key") String key, @PathVariable String project,
                                              @RequestBody JSONObject body) {
        if (!checkProject(key, project) || device(project, body.getStr("sn")) == null) {
            return error(10003, "device not found");
        }
        if (wayline(project, body.getStr("wayline_uuid")) == null) {
            return error(10005, "wayline not found");
        }
        String uuid = IdUtil.fastSimpleUUID();
        JSONObject task = JSONUtil.createObj().set("uuid", uuid).set("name", body.getStr("name"))
                .set("sn", body.getStr("sn")).set("wayline_uuid", body.getStr("wayline_uuid"))
                .set("task_type", body.getInt("task_type")).set("resumable_status", body.getStr("resumable_status"))
                .set("status", 1).set("begin_at", System.currentTimeMillis())
                .set("track", JSONUtil.createObj().set("drone_sn", body.getStr("sn")).set("track_id", uuid)
                        .set("flight_distance", 0).set("flight_duration", 0).set("points", new JSONArray()));
        state.getJSONObject("tasks").set(uuid, task.set("project_uuid", project));
        return ok(JSONUtil.createObj().set("task", JSONUtil.createObj().set("uuid", uuid)));
    }

    @GetMapping("/task/api/v1.0/projects/{project}/flight-tasks/track")
    public synchronized JSONObject track(@RequestHeader("X-Organization-Key") String key, @PathVariable String project,
                                         @RequestParam("task_uuid") String uuid) {
        JSONObject task = task(key, project, uuid);
        return task == null ? error(10006, "task not found") : ok(JSONUtil.createObj().set("track", task.get("track")));
    }

    @GetMapping("/task/api/v1.0/projects/{project}/flight-tasks/{uuid}")
    public synchronized JSONObject taskDetail(@RequestHeader("X-Organization-Key") String key, @PathVariable String project,
                                              @PathVariable String uuid) {
        JSONObject task = task(key, project, uuid);
        return task == null ? error(10006, "task not found") : ok(task);
    }

    @GetMapping("/storage/api/v1.0/files/{id}")
    public synchronized JSONObject file(@RequestHeader("X-Organization-Key") String key, @PathVariable String id) {
        JSONObject file = checkKey(key) ? state.getJSONObject("files").getJSONObject(id) : null;
        return file == null ? error(10007, "file not found") : ok(file);
    }

    /**
     * The security token is a fresh random id next to the seeded key pair, not a temporary
     * credential issued by the storage provider.
     */
    @PostMapping("/storage/api/v1.0/projects/{project}/security-token")
    public synchronized JSONObject token(@RequestHeader("X-Organization-Key") String key, @PathVariable String project) {
        if (!checkProject(key, project)) {
            return error(10002, "project not found");
        }
        JSONObject storage = state.getJSONObject("storage");
        return ok(JSONUtil.createObj().set("endpoint", endpoint()).set("bucket", storage.getStr("bucket"))
                .set("region", storage.getStr("region")).set("provider", storage.getStr("provider"))
                .set("object_key_prefix", "fh/" + project)
                .set("credentials", JSONUtil.parseObj(storage.getJSONObject("credentials").toString()).set("security_token", IdUtil.fastSimpleUUID())));
    }

    @PostMapping("/storage/api/v1.0/projects/{project}/wayline-file-upload-callback")
    public synchronized JSONObject waylineUploaded(@RequestHeader("X-Organization-Key") String key, @PathVariable String project,
                                                   @RequestBody JSONObject body) {
        if (!checkProject(key, project)) {
            return error(10002, "project not found");
        }
        if (ObjectUtil.hasEmpty(body.getStr("name"), body.getStr("object_key"))) {
            return error(10008, "name and object_key required");
        }
        String id = IdUtil.fastSimpleUUID();
        String url = endpoint() + "/" + state.getJSONObject("storage").getStr("bucket") + "/" + body.getStr("object_key");
        JSONObject wayline = JSONUtil.createObj().set("id", id).set("name", body.getStr("name"))
                .set("object_key", body.getStr("object_key")).set("suffix", "kmz").set("update_time", System.currentTimeMillis());
        state.getJSONObject("waylines").getJSONArray(project).add(0, wayline);
        state.getJSONObject("files").set(id, JSONUtil.createObj().set("uuid", id).set("name", body.getStr("name")).set("url", url));
        return ok(wayline);
    }

    @GetMapping("/storage/api/v1.0/projects/{project}/wayline-files")
    public synchronized JSONObject waylines(@RequestHeader("X-Organization-Key") String key, @PathVariable String project,
                                            @RequestParam int page, @RequestParam int size) {
        return checkProject(key, project) ? page(state.getJSONObject("waylines").getJSONArray(project), page, size)
                : error(10002, "project not found");
    }

    @PostMapping("/map/api/v1.0/projects/{project}/elements")
    public synchronized JSONObject element(@RequestHeader("X-Organization-Key") String key, @PathVariable String project,
                                           @RequestBody JSONObject body) {
        if (!checkProject(key, project)) {
            return error(10002, "project not found");
        }
        String id = IdUtil.fastSimpleUUID();
        state.getJSONObject("elements").putIfAbsent(project, new JSONArray());
        state.getJSONObject("elements").getJSONArray(project).add(body.set("id", id));
        return ok(JSONUtil.createObj().set("id", id));
    }

    @GetMapping("/map/api/v1.0/projects/{project}/elements")
    public synchronized JSONObject elements(@RequestHeader("X-Organization-Key") String key, @PathVariable String project) {
        return checkProject(key, project) ? ok(JSONUtil.createObj().set("list", state.getJSONObject("elements")
                .getOrDefault(project, new JSONArray()))) : error(10002, "project not found");
    }

    /**
     * The whole body is kept under the decoded path with no signature check and no multipart
     * upload, where Aliyun OSS checks the request's signature and also accepts multipart uploads.
     */
    @PutMapping("/oss/{bucket}/**")
    public ResponseEntity<Void> putObject(HttpServletRequest request, @RequestBody byte[] body) {
        objects.put(objectPath(request), body);
        return ResponseEntity.ok().eTag("\"" + SecureUtil.md5().digestHex(body).toUpperCase() + "\"").build();
    }

    @GetMapping(value = "/oss/{bucket}/**", produces = "application/octet-stream")
    public ResponseEntity<byte[]> getObject(HttpServletRequest request) {
        byte[] body = objects.get(objectPath(request));
        return body == null ? ResponseEntity.notFound().build() : ResponseEntity.ok(body);
    }

    private static String objectPath(HttpServletRequest request) {
        return URLUtil.decode(request.getRequestURI()).substring(request.getContextPath().length() + "/djfh/oss/".length());
    }

    private boolean checkKey(String key) {
        return ObjectUtil.equal(key, state.getStr("organization_key"));
    }

    private boolean checkProject(String key, String project) {
        return checkKey(key) && state.getJSONObject("devices").containsKey(project);
    }

    private JSONObject device(String project, String sn) {
        return state.getJSONObject("devices").getJSONArray(project).toList(JSONObject.class).stream()
                .filter(e -> ObjectUtil.equal(e.getStr("sn"), sn)).findFirst().orElse(null);
    }

    private JSONObject findDevice(String sn) {
        return state.getJSONObject("devices").keySet().stream().map(p -> device(p, sn))
                .filter(ObjectUtil::isNotNull).findFirst().orElse(null);
    }

    private JSONObject wayline(String project, String id) {
        return state.getJSONObject("waylines").getJSONArray(project).toList(JSONObject.class).stream()
                .filter(e -> ObjectUtil.equal(e.getStr("id"), id)).findFirst().orElse(null);
    }

    private JSONObject task(String key, String project, String uuid) {
        JSONObject task = checkProject(key, project) ? state.getJSONObject("tasks").getJSONObject(uuid) : null;
        return task != null && project.equals(task.getStr("project_uuid")) ? task : null;
    }

    private String endpoint() {
        return ObjectUtil.isNotEmpty(storageEndpoint) ? storageEndpoint
                : ServletUriComponentsBuilder.fromCurrentContextPath().path("/djfh/oss").toUriString();
    }

    private static JSONObject page(JSONArray all, int page, int size) {
        List<Object> list = all.stream().skip((long) (page - 1) * size).limit(size).collect(Collectors.toList());
        return ok(JSONUtil.createObj().set("list", list).set("pagination",
                JSONUtil.createObj().set("page", page).set("page_size", size).set("total", all.size())));
    }

    private static JSONObject ok(Object data) {
        return JSONUtil.createObj().set("code", 0).set("message", "success").set("data", data == null ? JSONUtil.createObj() : data);
    }

    private static JSONObject error(int code, String message) {
        return JSONUtil.createObj().set("code", code).set("message", message).set("data", JSONUtil.createObj());
    }
}
