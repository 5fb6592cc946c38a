package standin.agora;

import cn.hutool.core.codec.Base64;
import cn.hutool.core.date.format.FastDateFormat;
import cn.hutool.core.io.FileUtil;
import cn.hutool.core.util.IdUtil;
import cn.hutool.core.util.ObjectUtil;
import cn.hutool.core.util.StrUtil;
import cn.hutool.http.HttpRequest;
import cn.hutool.json.JSONArray;
import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;
import org.jclouds.ContextBuilder;
import org.jclouds.blobstore.BlobStore;
import org.jclouds.blobstore.BlobStoreContext;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PatchMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.server.ResponseStatusException;
import standin.StandInServer;

import java.io.File;
import java.util.List;
import java.util.Properties;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

/**
 * Stand-in for the Agora REST API (prefix /agora): channels and their users, cloud recording
 * (acquire a resource, start, query and stop a recording). No media arrives here: on stop the
 * recording is a test picture of the recorded length made by the machine's ffmpeg, written as an
 * HLS playlist with its segments (and an MP4 where avFileType asks for one) under the file name
 * prefix into the bucket of the start request's storageConfig, on the S3 store at
 * standin.agora.storage-endpoint; the stop answers that file list, and event 31 (uploaded) is
 * posted to standin.agora.callback-url when set. RTMP converters (create, list per channel,
 * update, delete). Requests carry HTTP Basic credentials
 * of the seeded customer and the seeded app id in the path. State lives in memory, seeded from
 * standin/agora.json.
 */
@RestController
@RequestMapping("/agora")
public class AgoraStandIn {

    private static final FastDateFormat UTC = FastDateFormat.getInstance("yyyyMMddHHmmssSSS", TimeZone.getTimeZone("UTC"));

    private final JSONObject state = StandInServer.seed("agora");
    @Value("${standin.agora.storage-endpoint:http://127.0.0.1:19000}")
    private String storageEndpoint;
    @Value("${standin.agora.callback-url:}")
    private String callbackUrl;

    @ModelAttribute
    public void authorize(@RequestHeader(value = "Authorization", required = false) String auth,
                          @PathVariable(value = "appid", required = false) String appid) {
        if (!("Basic " + Base64.encode(state.getStr("customerKey") + ":" + state.getStr("customerSecret"))).equals(auth)) {
            throw new ResponseStatusException(HttpStatus.UNAUTHORIZED);
        }
        if (appid != null && !appid.equals(state.getStr("appId"))) {
            throw new ResponseStatusException(HttpStatus.NOT_FOUND, "invalid appid");
        }
    }

    /**
     * The page_no and page_size query parameters of Agora's channel list are not read here; every
     * channel comes back in one answer.
     */
    @GetMapping("/dev/v1/channel/{appid}")
    public synchronized JSONObject channels() {
        List<Object> list = channelMap().entrySet().stream().map(e -> JSONUtil.createObj().set("channel_name", e.getKey())
                .set("user_count", users((JSONObject) e.getValue()))).collect(Collectors.toList());
        return JSONUtil.createObj().set("success", true)
                .set("data", JSONUtil.createObj().set("channels", list).set("total_size", list.size()));
    }

    @GetMapping("/dev/v1/channel/user/{appid}/{channel}")
    public synchronized JSONObject channelUser(@PathVariable String channel) {
        JSONObject c = channelMap().getJSONObject(channel);
        JSONObject data = JSONUtil.createObj().set("channel_exist", c != null);
        if (c != null) {
            data.set("mode", c.getInt("mode")).set("broadcasters", c.getJSONArray("broadcasters"))
                    .set("audience", c.getJSONArray("audience")).set("total", c.getJSONArray("broadcasters").size())
                    .set("audience_total", c.getJSONArray("audience").size());
        }
        return JSONUtil.createObj().set("success", true).set("data", data);
    }

    /**
     * The clientRequest options of the body are not read here, and each acquire gets a new
     * resource id at once; Agora's acquire also takes clientRequest options.
     */
    @PostMapping("/v1/apps/{appid}/cloud_recording/acquire")
    public synchronized JSONObject acquire(@RequestBody JSONObject body) {
        JSONObject resource = JSONUtil.createObj().set("cname", body.getStr("cname")).set("uid", body.getStr("uid"))
                .set("resourceId", IdUtil.fastSimpleUUID());
        state.getJSONObject("resources").set(resource.getStr("resourceId"), resource);
        return resource;
    }

    /**
     * The mode in the path is not read and no recorder joins the channel; the recorder's uid is
     * only added to the channel's audience list, and every file is later described as a mix of all
     * users, whereas Agora records by individual, mix or web mode.
     */
    @PostMapping("/v1/apps/{appid}/cloud_recording/resourceid/{rid}/mode/{mode}/start")
    public synchronized ResponseEntity<JSONObject> start(@PathVariable String rid, @RequestBody JSONObject body) {
        JSONObject resource = state.getJSONObject("resources").getJSONObject(rid);
        if (resource == null || !resource.getStr("cname").equals(body.getStr("cname"))) {
            return error(HttpStatus.NOT_FOUND, "resource not found");
        }
        String sid = IdUtil.fastSimpleUUID();
        JSONArray prefix = body.getByPath("clientRequest.storageConfig.fileNamePrefix", JSONArray.class);
        state.getJSONObject("recordings").set(sid, JSONUtil.createObj().set("cname", body.getStr("cname"))
                .set("uid", body.getStr("uid")).set("resourceId", rid).set("sid", sid).set("startTs", System.currentTimeMillis())
                .set("dir", prefix == null ? "" : String.join("/", prefix.toList(String.class)))
                .set("storage", body.getByPath("clientRequest.storageConfig"))
                .set("mp4", body.getByPath("clientRequest.recordingFileConfig.avFileType", JSONArray.class).contains("mp4")));
        JSONObject channel = channelMap().getJSONObject(body.getStr("cname"));
        if (channel != null) {
            channel.getJSONArray("audience").add(body.getStr("uid"));
        }
        return ResponseEntity.ok(JSONUtil.createObj().set("cname", body.getStr("cname")).set("uid", body.getStr("uid"))
                .set("resourceId", rid).set("sid", sid));
    }

    /**
     * The answer is the fixed status 5 however long the recording has run, while Agora's query
     * reports the session's current state.
     */
    @GetMapping("/v1/apps/{appid}/cloud_recording/resourceid/{rid}/sid/{sid}/mode/{mode}/query")
    public synchronized ResponseEntity<JSONObject> query(@PathVariable String rid, @PathVariable String sid) {
        JSONObject recording = recording(rid, sid);
        return recording == null ? error(HttpStatus.NOT_FOUND, "recording not found") : ResponseEntity.ok(JSONUtil.createObj()
                .set("resourceId", rid).set("sid", sid).set("status", 5)
                .set("serverResponse", JSONUtil.createObj().set("status", 5).set("fileList", files(recording, false))));
    }

    /**
     * The test recording is made and uploaded before this answers, so uploadingStatus is always
     * uploaded; Agora's stop can also answer that the files went to backup storage or that the
     * upload state is unknown.
     */
    @PostMapping("/v1/apps/{appid}/cloud_recording/resourceid/{rid}/sid/{sid}/mode/{mode}/stop")
    public synchronized ResponseEntity<JSONObject> stop(@PathVariable String rid, @PathVariable String sid, @RequestBody JSONObject body) {
        JSONObject recording = recording(rid, sid);
        if (recording == null || !recording.getStr("cname").equals(body.getStr("cname"))) {
            return error(HttpStatus.NOT_FOUND, "recording not found");
        }
        state.getJSONObject("recordings").remove(sid);
        JSONObject channel = channelMap().getJSONObject(recording.getStr("cname"));
        if (channel != null) {
            channel.getJSONArray("audience").remove(recording.getStr("uid"));
        }
        JSONArray files = files(recording, true);
        upload(recording, files);
        return ResponseEntity.ok(JSONUtil.createObj().set("cname", recording.getStr("cname")).set("uid", recording.getStr("uid"))
                .set("resourceId", rid).set("sid", sid).set("serverResponse", JSONUtil.createObj()
                        .set("fileListMode", "json").set("fileList", files).set("uploadingStatus", "uploaded")));
    }

    /**
     * The converter is kept in state connecting, which nothing here ever changes, and no stream is
     * pulled or pushed; the real service moves a converter through its states as it runs.
     */
    @PostMapping("/cn/v1/projects/{appid}/rtmp-converters")
    public synchronized ResponseEntity<JSONObject> createConverter(@RequestBody JSONObject body) {
        JSONObject req = body.getJSONObject("converter");
        String name = req.getStr("name");
        if (converters().values().stream().anyMatch(c -> name.equals(((JSONObject) c).getStr("converterName")))) {
            return error(HttpStatus.CONFLICT, "converter name exists");
        }
        String channel = req.getByPath(req.containsKey("rawOptions") ? "rawOptions.rtcChannel" : "transcodeOptions.rtcChannel", String.class);
        long now = System.currentTimeMillis() / 1000;
        JSONObject converter = JSONUtil.createObj().set("id", IdUtil.fastSimpleUUID()).set("converterName", name)
                .set("rtcChannel", channel).set("rtmpUrl", req.getStr("rtmpUrl")).set("idleTimeout", req.getStr("idleTimeout"))
                .set("state", "connecting").set("createTs", now).set("updateTs", now).set("appId", state.getStr("appId"));
        converters().set(converter.getStr("id"), converter);
        return ResponseEntity.ok(converterRes(converter, "id,createTs,updateTs,state"));
    }

    @PatchMapping("/cn/v1/projects/{appid}/rtmp-converters/{id}")
    public synchronized ResponseEntity<JSONObject> updateConverter(@PathVariable String id, @RequestBody JSONObject body) {
        JSONObject converter = converters().getJSONObject(id);
        if (converter == null) {
            return error(HttpStatus.NOT_FOUND, "converter not found");
        }
        for (String field : body.getStr("fields").split(",")) {
            converter.set(field, body.getByPath("converter." + field));
        }
        converter.set("updateTs", System.currentTimeMillis() / 1000);
        return ResponseEntity.ok(converterRes(converter, "id,createTs,updateTs,state," + body.getStr("fields")));
    }

    @DeleteMapping("/cn/v1/projects/{appid}/rtmp-converters/{id}")
    public synchronized ResponseEntity<JSONObject> deleteConverter(@PathVariable String id) {
        return converters().remove(id) == null ? error(HttpStatus.NOT_FOUND, "converter not found") : ResponseEntity.ok(JSONUtil.createObj());
    }

    @GetMapping("/v1/projects/{appid}/channels/{cname}/rtmp-converters")
    public synchronized JSONObject channelConverters(@PathVariable String cname) {
        List<Object> members = converters().values().stream().filter(c -> cname.equals(((JSONObject) c).getStr("rtcChannel")))
                .collect(Collectors.toList());
        return JSONUtil.createObj().set("success", true).set("data", JSONUtil.createObj().set("members", members).set("cursor", 0));
    }

    private JSONObject recording(String rid, String sid) {
        JSONObject recording = state.getJSONObject("recordings").getJSONObject(sid);
        return recording != null && rid.equals(recording.getStr("resourceId")) ? recording : null;
    }

    private static JSONArray files(JSONObject recording, boolean stopped) {
        String base = recording.getStr("dir") + "/" + recording.getStr("sid") + "_" + recording.getStr("cname");
        JSONArray files = JSONUtil.createArray().set(file(base + ".m3u8", recording));
        if (stopped && recording.getBool("mp4")) {
            files.add(file(base + "_" + UTC.format(recording.getLong("startTs")) + ".mp4", recording));
        }
        return files;
    }

    /**
     * Writes the files of the list into the storage (segments named sid_cname_UTC start time) and
     * posts event 31 to the callback setting.
     */
    private void upload(JSONObject recording, JSONArray files) {
        File tmp = FileUtil.mkdir(FileUtil.file(FileUtil.getTmpDir(), "agora-" + recording.getStr("sid")));
        long start = recording.getLong("startTs");
        JSONObject storage = recording.getJSONObject("storage");
        String bucket = storage.getStr("bucket"), dir = recording.getStr("dir") + "/";
        String name = recording.getStr("sid") + "_" + recording.getStr("cname");
        Properties pathStyle = new Properties();
        pathStyle.setProperty("jclouds.s3.virtual-host-buckets", "false");
        try (BlobStoreContext s3 = ContextBuilder.newBuilder("s3").endpoint(storageEndpoint).overrides(pathStyle)
                .credentials(storage.getStr("accessKey"), storage.getStr("secretKey")).buildView(BlobStoreContext.class)) {
            Process ffmpeg = new ProcessBuilder("ffmpeg", "-y", "-loglevel", "error", "-f", "lavfi", "-i", "testsrc=size=320x240:rate=15:duration="
                    + Math.max(1, (System.currentTimeMillis() - start) / 1000), "-pix_fmt", "yuv420p", tmp + "/all.mp4", "-pix_fmt", "yuv420p",
                    "-f", "hls", "-hls_time", "2", "-hls_list_size", "0", "-hls_segment_filename", tmp + "/%d.ts", tmp + "/all.m3u8").inheritIO().start();
            if (!ffmpeg.waitFor(60, TimeUnit.SECONDS) || ffmpeg.exitValue() != 0) {
                throw new IllegalStateException("ffmpeg failed to write the recording");
            }
            BlobStore store = s3.getBlobStore();
            StringBuilder playlist = new StringBuilder();
            long at = 0, next = 0;
            for (String line : FileUtil.readUtf8Lines(new File(tmp, "all.m3u8"))) {
                if (line.startsWith("#EXTINF:")) {
                    at = next;
                    next += (long) (1000 * Double.parseDouble(StrUtil.subBetween(line, ":", ",")));
                } else if (line.endsWith(".ts")) {
                    String ts = name + "_" + UTC.format(start + at) + ".ts";
                    store.putBlob(bucket, store.blobBuilder(dir + ts).payload(new File(tmp, line)).build());
                    line = ts;
                }
                playlist.append(line).append('\n');
            }
            store.putBlob(bucket, store.blobBuilder(dir + name + ".m3u8").payload(playlist.toString()).build());
            if (recording.getBool("mp4")) {
                store.putBlob(bucket, store.blobBuilder(files.getJSONObject(1).getStr("fileName")).payload(new File(tmp, "all.mp4")).build());
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        } finally {
            FileUtil.del(tmp);
        }
        // Event 31 is the only notification sent, once per stop; Agora's cloud recording
        // notifications also report other events across a session.
        if (ObjectUtil.isNotEmpty(callbackUrl)) {
            long now = System.currentTimeMillis();
            HttpRequest.post(callbackUrl).body(JSONUtil.createObj().set("noticeId", IdUtil.fastSimpleUUID()).set("productId", 3)
                    .set("eventType", 31).set("notifyMs", now).set("payload", JSONUtil.createObj().set("cname", recording.getStr("cname"))
                            .set("uid", recording.getStr("uid")).set("sid", recording.getStr("sid")).set("sendts", now)
                            .set("details", JSONUtil.createObj().set("msgName", "uploaded").set("status", 0).set("fileList", files)))
                    .toString()).execute().close();
        }
    }

    private static JSONObject file(String name, JSONObject recording) {
        return JSONUtil.createObj().set("fileName", name).set("trackType", "audio_and_video").set("uid", "0")
                .set("mixedAllUser", true).set("isPlayable", true).set("sliceStartTime", recording.getLong("startTs"));
    }

    private static JSONObject converterRes(JSONObject converter, String fields) {
        JSONObject res = JSONUtil.createObj();
        for (String field : fields.split(",")) {
            res.set(field, converter.get(field));
        }
        return JSONUtil.createObj().set("converter", res).set("fields", fields);
    }

    private static ResponseEntity<JSONObject> error(HttpStatus status, String message) {
        return ResponseEntity.status(status).body(JSONUtil.createObj().set("code", status.value()).set("message", message));
    }

    private JSONObject channelMap() {
        return state.getJSONObject("channels");
    }

    private JSONObject converters() {
        return state.getJSONObject("converters");
    }

    private static int users(JSONObject channel) {
        return channel.getJSONArray("broadcasters").size() + channel.getJSONArray("audience").size();
    }
}
