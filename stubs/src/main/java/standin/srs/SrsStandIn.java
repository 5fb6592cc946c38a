/*
 * Keeps the SRS Stack rooms, publish secret, camera sources, record settings, hook target and
 * records in one in-memory JSON object, and records only on paper: a record is an entry that sync
 * adds or ends. Unlike SRS Stack, no media is captured, relayed or transcoded.
 */
package standin.srs;

import cn.hutool.core.io.IoUtil;
import cn.hutool.core.util.IdUtil;
import cn.hutool.core.util.StrUtil;
import cn.hutool.http.HttpRequest;
import cn.hutool.json.JSONArray;
import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.servlet.support.ServletUriComponentsBuilder;
import standin.StandInServer;

import javax.servlet.http.HttpServletResponse;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URL;
import java.nio.file.FileSystems;
import java.nio.file.Paths;

/**
 * Stand-in for the SRS Stack API (prefix /srs, paths /terraform/v1/...; Bearer token = the API
 * secret, envelope {code:0,data}): rooms, the publish secret, virtual-live camera sources (a source
 * URL is published as the stream server+secret), record settings (all = recording on, globs = the
 * streams it records), the hook target and the records. A published stream that matches a glob
 * while recording is on is recorded; when it stops matching,
 * or on record/end, the record ends and on_record_end is posted to the hook target with an
 * artifact_url served here, whose bytes are those of the stream's source URL. State lives in
 * memory, seeded from standin/srs.json.
 */
@RestController
@RequestMapping("/srs/terraform/v1")
public class SrsStandIn {

    private final JSONObject state = StandInServer.seed("srs");

    @PostMapping("/live/room/list")
    public ResponseEntity<JSONObject> rooms(@RequestHeader(value = "Authorization", required = false) String auth) {
        return answer(auth, JSONUtil.createObj().set("rooms", state.getJSONArray("rooms")));
    }

    @PostMapping("/hooks/srs/secret/query")
    public ResponseEntity<JSONObject> querySecret(@RequestHeader(value = "Authorization", required = false) String auth) {
        return answer(auth, JSONUtil.createObj().set("publish", state.getStr("publish")));
    }

    @PostMapping("/hooks/srs/secret/update")
    public synchronized ResponseEntity<JSONObject> updateSecret(@RequestHeader(value = "Authorization", required = false) String auth,
                                                                @RequestBody String body) {
        if (authorized(auth)) {
            state.set("publish", JSONUtil.parseObj(body, true).getStr("secret"));
        }
        return answer(auth, null);
    }

    @PostMapping("/ffmpeg/camera/stream-url")
    public synchronized ResponseEntity<JSONObject> streamUrl(@RequestHeader(value = "Authorization", required = false) String auth,
                                                             @RequestBody String body) {
        String url = JSONUtil.parseObj(body, true).getStr("url");
        JSONObject file = JSONUtil.createObj().set("name", StrUtil.subAfter(url, "/", true)).set("path", url)
                .set("size", 0).set("uuid", IdUtil.fastSimpleUUID()).set("target", url);
        if (authorized(auth)) {
            state.getJSONObject("files").set(file.getStr("uuid"), file);
        }
        return answer(auth, file);
    }

    @PostMapping("/ffmpeg/camera/source")
    public synchronized ResponseEntity<JSONObject> source(@RequestHeader(value = "Authorization", required = false) String auth,
                                                          @RequestBody String body) {
        JSONObject req = JSONUtil.parseObj(body, true);
        JSONArray files = new JSONArray();
        for (JSONObject file : req.getJSONArray("files").jsonIter()) {
            JSONObject known = state.getJSONObject("files").getJSONObject(file.getStr("uuid"));
            if (known == null) {
                return ResponseEntity.ok(JSONUtil.createObj().set("code", 2).set("data", "no file " + file.getStr("uuid")));
            }
            files.add(known.set("type", file.getStr("type")));
        }
        JSONObject source = JSONUtil.createObj().set("platform", req.getStr("platform")).set("files", files);
        if (authorized(auth)) {
            state.getJSONObject("sources").set(req.getStr("platform"), source);
        }
        return answer(auth, source);
    }

    /**
     * Publishes the platform's source file as the stream server + secret (path /app/.../stream).
     */
    @PostMapping("/ffmpeg/camera/secret")
    public synchronized ResponseEntity<JSONObject> cameraSecret(@RequestHeader(value = "Authorization", required = false) String auth,
                                                                @RequestBody String body) {
        if (!authorized(auth)) {
            return answer(auth, null);
        }
        JSONObject req = JSONUtil.parseObj(body, true);
        String secret = req.getStr("secret");
        if (!StrUtil.equals(StrUtil.subAfter(secret, "secret=", true), state.getStr("publish"))) {
            return ResponseEntity.ok(JSONUtil.createObj().set("code", 3).set("data", "publish secret refused"));
        }
        String path = URI.create(req.getStr("server")).getPath() + StrUtil.subBefore(secret, "?", false);
        String source = req.getJSONArray("files").getJSONObject(0).getStr("target");
        // Unlike SRS Stack, which runs FFmpeg to pull the source and push it to that stream, this
        // only maps the stream path to the source URL, so sync can start a record at once.
        state.getJSONObject("streams").set(path, source);
        sync(base());
        return answer(auth, null);
    }

    @PostMapping("/hooks/record/query")
    public ResponseEntity<JSONObject> queryRecord(@RequestHeader(value = "Authorization", required = false) String auth) {
        return answer(auth, state.getJSONObject("record"));
    }

    @PostMapping("/hooks/record/globs")
    public synchronized ResponseEntity<JSONObject> globs(@RequestHeader(value = "Authorization", required = false) String auth,
                                                         @RequestBody String body) {
        if (authorized(auth)) {
            state.getJSONObject("record").set("globs", JSONUtil.parseObj(body, true).getJSONArray("globs"));
            sync(base());
        }
        return answer(auth, null);
    }

    @PostMapping("/hooks/record/apply")
    public synchronized ResponseEntity<JSONObject> applyRecord(@RequestHeader(value = "Authorization", required = false) String auth,
                                                               @RequestBody String body) {
        if (authorized(auth)) {
            state.getJSONObject("record").set("all", JSONUtil.parseObj(body, true).getBool("all"));
            sync(base());
        }
        return answer(auth, null);
    }

    @PostMapping("/mgmt/hooks/apply")
    public synchronized ResponseEntity<JSONObject> applyHook(@RequestHeader(value = "Authorization", required = false) String auth,
                                                             @RequestBody String body) {
        if (authorized(auth)) {
            state.set("hooks", JSONUtil.parseObj(body, true));
        }
        return answer(auth, null);
    }

    @PostMapping("/hooks/record/end")
    public synchronized ResponseEntity<JSONObject> endRecord(@RequestHeader(value = "Authorization", required = false) String auth,
                                                             @RequestBody String body) {
        JSONObject record = state.getJSONObject("records").getJSONObject(JSONUtil.parseObj(body, true).getStr("uuid"));
        if (authorized(auth) && record != null) {
            end(record);
        }
        return answer(auth, record);
    }

    @PostMapping("/hooks/record/files")
    public ResponseEntity<JSONObject> files(@RequestHeader(value = "Authorization", required = false) String auth,
                                           @RequestBody String body) {
        String stream = JSONUtil.parseObj(body, true).getStr("stream");
        JSONArray list = new JSONArray();
        state.getJSONObject("records").forEach((uuid, r) -> {
            if (stream == null || stream.equals(((JSONObject) r).getStr("stream"))) {
                list.add(r);
            }
        });
        return answer(auth, list);
    }

    /**
     * The recorded file: the bytes of the stream's source URL.
     */
    @GetMapping("/hooks/record/hls/{uuid}.mp4")
    public void artifact(@PathVariable String uuid, HttpServletResponse response) throws IOException {
        JSONObject record = state.getJSONObject("records").getJSONObject(uuid);
        if (record == null) {
            response.sendError(HttpStatus.NOT_FOUND.value());
            return;
        }
        response.setContentType("video/mp4");
        try (InputStream in = new URL(record.getStr("source")).openStream()) {
            IoUtil.copy(in, response.getOutputStream());
        }
    }

    /**
     * Starts a record for each published stream that the settings ask for, ends those they no
     * longer ask for.
     */
    private void sync(String base) {
        JSONObject setting = state.getJSONObject("record");
        JSONObject records = state.getJSONObject("records");
        state.getJSONObject("streams").forEach((path, source) -> {
            boolean wanted = setting.getBool("all", false) && setting.getJSONArray("globs").toList(String.class).stream()
                    .anyMatch(g -> FileSystems.getDefault().getPathMatcher("glob:" + g).matches(Paths.get(path)));
            JSONObject active = records.values().stream().map(r -> (JSONObject) r)
                    .filter(r -> path.equals(r.getStr("path")) && "recording".equals(r.getStr("status"))).findFirst().orElse(null);
            if (wanted && active == null) {
                String uuid = IdUtil.fastSimpleUUID();
                records.set(uuid, JSONUtil.createObj().set("uuid", uuid).set("path", path)
                        .set("app", StrUtil.subBetween(path, "/", "/" + StrUtil.subAfter(path, "/", true)))
                        .set("stream", StrUtil.subAfter(path, "/", true)).set("source", source).set("status", "recording")
                        .set("artifact_url", base + "/srs/terraform/v1/hooks/record/hls/" + uuid + ".mp4"));
            } else if (!wanted && active != null) {
                end(active);
            }
        });
    }

    private void end(JSONObject record) {
        record.set("status", "done");
        JSONObject hooks = state.getJSONObject("hooks");
        String target = hooks.getStr("target");
        if (StrUtil.isEmpty(target)) {
            return;
        }
        JSONObject event = JSONUtil.createObj().set("action", "on_record_end").set("opaque", hooks.getStr("opaque"))
                .set("app", record.getStr("app")).set("stream", record.getStr("stream")).set("uuid", record.getStr("uuid"))
                .set("artifact_code", 0).set("artifact_path", record.getStr("path") + "/" + record.getStr("uuid") + ".mp4")
                .set("artifact_url", record.getStr("artifact_url"));
        new Thread(() -> HttpRequest.post(target).body(event.toString()).execute().close()).start();
    }

    private static String base() {
        return ServletUriComponentsBuilder.fromCurrentContextPath().build().toUriString();
    }

    private boolean authorized(String auth) {
        return ("Bearer " + state.getStr("token")).equals(auth);
    }

    private ResponseEntity<JSONObject> answer(String auth, Object data) {
        if (!authorized(auth)) {
            return ResponseEntity.status(HttpStatus.UNAUTHORIZED).body(JSONUtil.createObj().set("code", 100).set("data", "token"));
        }
        return ResponseEntity.ok(JSONUtil.createObj().set("code", 0).set("data", data));
    }
}
