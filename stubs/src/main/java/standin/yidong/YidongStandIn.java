/*
 * Imitates a cloud live-streaming API in memory. Before each handler, the @ModelAttribute check
 * answers 401 unless the uid and appKey headers match the seeded app and the signature header
 * equals the hex HmacSHA256, under the seeded secret, of uid, appKey, timestamp, nonce and the
 * request path after /yidong, joined by newlines. Synchronized handlers then create, list, read
 * and remove channel objects kept under the seed's channels entry, and build push and pull
 * addresses with a fresh UUID token on each call. Answers carry ret "0" with a result, or a ret
 * code and a message on failure.
 */
package standin.yidong;

import cn.hutool.core.util.IdUtil;
import cn.hutool.crypto.SecureUtil;
import cn.hutool.json.JSONArray;
import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;
import org.springframework.http.HttpStatus;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.server.ResponseStatusException;
import standin.StandInServer;

import javax.servlet.http.HttpServletRequest;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Stand-in for the China Mobile cloud live API (prefix /yidong, paths /l2/live/... and
 * /l2/addr/...): channels created, listed (by title or ids), read and removed; push and pull
 * addresses of a channel, each with a fresh token and the requested keep time. Requests carry the
 * signature headers of the cloud video SDK (uid, appKey, timestamp, nonce, signature = hex
 * HmacSHA256(secret, uid\nappKey\ntimestamp\nnonce\npath)) of the seeded app. Envelope
 * {ret:"0",msg,result}. State lives in memory, seeded from standin/yidong.json.
 */
@RestController
@RequestMapping("/yidong/l2")
public class YidongStandIn {

    private final JSONObject state = StandInServer.seed("yidong");

    @ModelAttribute
    public void authorize(HttpServletRequest request, @RequestHeader(value = "uid", required = false) String uid,
                          @RequestHeader(value = "appKey", required = false) String appKey,
                          @RequestHeader(value = "timestamp", required = false) String timestamp,
                          @RequestHeader(value = "nonce", required = false) String nonce,
                          @RequestHeader(value = "signature", required = false) String signature) {
        String content = uid + "\n" + appKey + "\n" + timestamp + "\n" + nonce + "\n" + request.getRequestURI().substring("/yidong".length());
        if (!state.getStr("uid").equals(uid) || !state.getStr("appKey").equals(appKey)
                || !SecureUtil.hmacSha256(state.getStr("appSecret")).digestHex(content).equals(signature)) {
            throw new ResponseStatusException(HttpStatus.UNAUTHORIZED);
        }
    }

    @PostMapping("/live/listChannel")
    public synchronized JSONObject list(@RequestBody(required = false) JSONObject body) {
        JSONObject query = body == null ? JSONUtil.createObj() : body;
        JSONArray ids = query.getJSONArray("ids");
        List<Object> all = channels().values().stream().map(c -> (JSONObject) c)
                .filter(c -> query.getStr("title") == null || query.getStr("title").equals(c.getStr("title")))
                .filter(c -> ids == null || ids.contains(c.getStr("id"))).collect(Collectors.toList());
        int start = query.getInt("start", 0);
        List<Object> page = all.stream().skip(start).limit(query.getInt("size", all.size())).collect(Collectors.toList());
        return ok(JSONUtil.createObj().set("content", page).set("total", all.size()));
    }

    @PostMapping("/live/createChannel")
    public synchronized JSONObject create(@RequestBody JSONObject body) {
        if (body.getStr("title") == null) {
            return fail("1001", "title不能为空");
        }
        String id = IdUtil.fastSimpleUUID();
        channels().set(id, JSONUtil.createObj().set("id", id).set("title", body.getStr("title"))
                .set("subject", body.getStr("subject")).set("record", body.getInt("record", 0)).set("status", 0)
                .set("startTime", body.getStr("startTime")).set("endTime", body.getStr("endTime")));
        return ok(JSONUtil.createObj().set("channelId", id));
    }

    @GetMapping("/live/getChannel")
    public synchronized JSONObject get(@RequestParam(required = false) String id) {
        JSONObject channel = channels().getJSONObject(id);
        return channel == null ? fail("1004", "频道不存在") : ok(channel);
    }

    @PostMapping("/live/removeChannel")
    public synchronized JSONObject remove(@RequestBody JSONObject body) {
        return channels().remove(body.getStr("id")) == null ? fail("1004", "频道不存在") : ok(null);
    }

    @GetMapping("/addr/getPushUrl")
    public synchronized JSONObject pushUrl(@RequestParam(value = "channel_id", required = false) String id) {
        if (channels().getJSONObject(id) == null) {
            return fail("1004", "频道不存在");
        }
        JSONObject camera = JSONUtil.createObj().set("url", state.getStr("pushBase") + id + "?token=" + IdUtil.fastSimpleUUID());
        return ok(JSONUtil.createObj().set("cameraList", JSONUtil.createArray().set(camera)));
    }

    @GetMapping("/addr/getPullUrl")
    public synchronized JSONObject pullUrl(@RequestParam(value = "channel_id", required = false) String id,
                                           @RequestParam(defaultValue = "1800") long keepTime) {
        if (channels().getJSONObject(id) == null) {
            return fail("1004", "频道不存在");
        }
        String query = "?token=" + IdUtil.fastSimpleUUID() + "&expire=" + (System.currentTimeMillis() / 1000 + keepTime);
        String pull = state.getStr("pullBase") + id;
        JSONObject transcode = JSONUtil.createObj().set("urlRtmp", state.getStr("pushBase") + id + query)
                .set("urlFlv", pull + ".flv" + query).set("urlHls", pull + ".m3u8" + query);
        JSONObject camera = JSONUtil.createObj().set("transcodeList", JSONUtil.createArray().set(transcode));
        return ok(JSONUtil.createObj().set("cameraList", JSONUtil.createArray().set(camera)));
    }

    @GetMapping("/addr/getPullUrlVerify")
    public synchronized JSONObject pullUrlVerify(@RequestParam(value = "channel_id", required = false) String id,
                                                 @RequestParam(defaultValue = "1800") long keepTime) {
        if (channels().getJSONObject(id) == null) {
            return fail("1004", "频道不存在");
        }
        long expiry = System.currentTimeMillis() / 1000 + keepTime;
        return ok(JSONUtil.createObj().set("address", state.getStr("pullBase") + id + ".flv?token=" + IdUtil.fastSimpleUUID()
                + "&expire=" + expiry).set("expiryTimestamp", expiry));
    }

    private JSONObject channels() {
        return state.getJSONObject("channels");
    }

    private static JSONObject ok(Object result) {
        return JSONUtil.createObj().set("ret", "0").set("msg", "success").set("result", result);
    }

    private static JSONObject fail(String ret, String msg) {
        return JSONUtil.createObj().set("ret", ret).set("msg", msg);
    }
}
