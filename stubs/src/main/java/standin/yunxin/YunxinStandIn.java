/*
 * Imitates a live and on-demand video API in memory. Before each handler, requests under
 * /yunxin/app/ need the seeded AppKey and a CheckSum equal to sha1 of appSecret, Nonce and
 * CurTime; /yunxin/vod downloads need neither. Synchronized handlers keep channels and videos as
 * JSON objects in the seeded state. Starting a recording sets a channel's status to 3, and
 * stopping it sets the status to 1. A stop also takes the video id from nextVid, stores the video,
 * and posts the record callback on another thread without waiting for the answer. Answers carry
 * code 200 with ret, or a code and a message on failure.
 */
package standin.yunxin;

import cn.hutool.core.date.DateUtil;
import cn.hutool.core.thread.ThreadUtil;
import cn.hutool.core.util.IdUtil;
import cn.hutool.crypto.SecureUtil;
import cn.hutool.http.HttpRequest;
import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;
import org.springframework.http.HttpStatus;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.server.ResponseStatusException;
import org.springframework.web.servlet.support.ServletUriComponentsBuilder;
import standin.StandInServer;

import javax.servlet.http.HttpServletRequest;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Stand-in for the NetEase Yunxin live and on-demand REST API (prefix /yunxin, paths app/...):
 * channels created, listed, read, re-addressed and deleted; record config set and read; recording
 * started and stopped. A stop adds the recorded video (its file served under /yunxin/vod/{vid}.mp4,
 * a text naming the recording, as no media is recorded here) and posts the record callback to the
 * address registered with app/record/setcallback. Requests carry AppKey, Nonce, CurTime and CheckSum
 * = sha1(appSecret + Nonce + CurTime) of the seeded app. Envelope {code:200,ret} or {code,msg}.
 * State lives in memory, seeded from standin/yunxin.json.
 */
@RestController
@RequestMapping("/yunxin")
public class YunxinStandIn {

    private final JSONObject state = StandInServer.seed("yunxin");

    @ModelAttribute
    public void authorize(HttpServletRequest request, @RequestHeader(value = "AppKey", required = false) String appKey,
                          @RequestHeader(value = "Nonce", required = false) String nonce,
                          @RequestHeader(value = "CurTime", required = false) String curTime,
                          @RequestHeader(value = "CheckSum", required = false) String checkSum) {
        if (request.getRequestURI().startsWith("/yunxin/app/") && !(state.getStr("appKey").equals(appKey)
                && SecureUtil.sha1(state.getStr("appSecret") + nonce + curTime).equals(checkSum))) {
            throw new ResponseStatusException(HttpStatus.UNAUTHORIZED);
        }
    }

    @PostMapping("/app/channel/create")
    public synchronized JSONObject create(@RequestBody JSONObject body) {
        String cid = IdUtil.fastSimpleUUID();
        JSONObject channel = JSONUtil.createObj().set("cid", cid).set("name", body.getStr("name"))
                .set("type", body.getInt("type", 0)).set("status", 0).set("ctime", System.currentTimeMillis());
        channels().set(cid, address(channel));
        return ok(channel);
    }

    @PostMapping("/app/address")
    public synchronized JSONObject reAddress(@RequestBody JSONObject body) {
        JSONObject channel = channels().getJSONObject(body.getStr("cid"));
        return channel == null ? fail(404, "频道不存在") : ok(address(channel));
    }

    @PostMapping("/app/channelstats")
    public synchronized JSONObject stats(@RequestBody JSONObject body) {
        JSONObject channel = channels().getJSONObject(body.getStr("cid"));
        return channel == null ? fail(404, "频道不存在") : ok(channel);
    }

    @PostMapping("/app/channel/delete")
    public synchronized JSONObject delete(@RequestBody JSONObject body) {
        return channels().remove(body.getStr("cid")) == null ? fail(404, "频道不存在") : ok(null);
    }

    @PostMapping("/app/channellist")
    public synchronized JSONObject list(@RequestBody(required = false) JSONObject body) {
        Integer status = body == null ? null : body.getInt("status");
        List<Object> list = channels().values().stream()
                .filter(c -> status == null || status.equals(((JSONObject) c).getInt("status"))).collect(Collectors.toList());
        // Every matching channel comes back on a single page: pnum and totalpnum are fixed at 1
        // and no paging field of the body is read, whereas the real channel list returns pages of
        // a requested size.
        return ok(JSONUtil.createObj().set("list", list).set("totalrecords", list.size()).set("pnum", 1).set("totalpnum", 1));
    }

    @PostMapping("/app/live/stream/status")
    public synchronized JSONObject streamStatus(@RequestBody JSONObject body) {
        JSONObject channel = channels().values().stream().map(c -> (JSONObject) c)
                .filter(c -> c.getStr("name").equals(body.getStr("streamName"))).findFirst().orElse(null);
        return channel == null ? fail(404, "流不存在") : ok(JSONUtil.createObj().set("streamName", channel.getStr("name"))
                .set("cid", channel.getStr("cid")).set("status", channel.getInt("status")));
    }

    @PostMapping("/app/record/channel/updateConfig")
    public synchronized JSONObject updateConfig(@RequestBody JSONObject body) {
        JSONObject channel = channels().getJSONObject(body.getStr("cid"));
        if (channel == null) {
            return fail(404, "频道不存在");
        }
        channel.set("needRecord", 1).set("format", body.getInt("format")).set("duration", body.getInt("duration"))
                .set("filename", body.getStr("filename"));
        return ok(null);
    }

    @PostMapping("/app/record/channel/getConfig")
    public synchronized JSONObject getConfig(@RequestBody JSONObject body) {
        JSONObject channel = channels().getJSONObject(body.getStr("cid"));
        return channel == null ? fail(404, "频道不存在") : ok(JSONUtil.createObj().set("cid", channel.getStr("cid"))
                .set("needRecord", channel.getInt("needRecord", 0)).set("format", channel.getInt("format"))
                .set("duration", channel.getInt("duration")).set("filename", channel.getStr("filename")));
    }

    @PostMapping("/app/record/channel/start")
    public synchronized JSONObject startRecord(@RequestBody JSONObject body) {
        JSONObject channel = channels().getJSONObject(body.getStr("cid"));
        if (channel == null || channel.getInt("status") == 3) {
            return fail(channel == null ? 404 : 409, channel == null ? "频道不存在" : "频道正在录制");
        }
        channel.set("status", 3).set("recordBegin", System.currentTimeMillis());
        return ok(null);
    }

    @PostMapping("/app/record/channel/stop")
    public synchronized JSONObject stopRecord(@RequestBody JSONObject body) {
        JSONObject channel = channels().getJSONObject(body.getStr("cid"));
        if (channel == null || channel.getInt("status") != 3) {
            return fail(channel == null ? 404 : 409, channel == null ? "频道不存在" : "频道未在录制");
        }
        long begin = channel.getLong("recordBegin");
        long end = System.currentTimeMillis();
        long vid = state.getLong("nextVid");
        state.set("nextVid", vid + 1);
        String name = channel.getStr("filename", channel.getStr("name")) + "_" + DateUtil.format(new Date(begin), "yyyyMMdd-HHmmss")
                + "_" + DateUtil.format(new Date(end), "yyyyMMdd-HHmmss") + ".mp4";
        JSONObject video = JSONUtil.createObj().set("vid", vid).set("videoName", name).set("cid", channel.getStr("cid"))
                .set("status", 40).set("duration", (end - begin) / 1000).set("createTime", end)
                .set("origUrl", ServletUriComponentsBuilder.fromCurrentContextPath().path("/yunxin/vod/" + vid + ".mp4").toUriString());
        video.set("initialSize", content(video).length);
        state.getJSONObject("videos").set(String.valueOf(vid), video);
        channel.set("status", 1).remove("recordBegin");
        String callback = state.getStr("recordClk");
        if (callback != null) {
            JSONObject call = JSONUtil.createObj().set("video_name", name).set("origUrl", video.getStr("origUrl"))
                    .set("orig_video_key", "vod/" + name).set("vid", String.valueOf(vid)).set("cid", channel.getStr("cid"))
                    .set("nId", IdUtil.fastSimpleUUID()).set("beginTime", begin).set("endTime", end).set("type", "live_record");
            ThreadUtil.execute(() -> HttpRequest.post(callback).body(call.toString()).execute().close());
        }
        return ok(null);
    }

    @PostMapping("/app/videolist")
    public synchronized JSONObject videoList(@RequestBody JSONObject body) {
        List<Object> list = state.getJSONObject("videos").values().stream().map(v -> (JSONObject) v)
                .filter(v -> v.getStr("cid").equals(body.getStr("cid")))
                .map(v -> JSONUtil.createObj().set("vid", v.getLong("vid")).set("video_name", v.getStr("videoName"))
                        .set("orig_video_key", "vod/" + v.getStr("videoName"))).collect(Collectors.toList());
        return ok(JSONUtil.createObj().set("videoList", list).set("totalRecords", list.size()));
    }

    @PostMapping("/app/vod/video/get")
    public synchronized JSONObject videoInfo(@RequestBody JSONObject body) {
        JSONObject video = state.getJSONObject("videos").getJSONObject(body.getStr("vid"));
        return video == null ? fail(404, "视频不存在") : ok(video);
    }

    @PostMapping("/app/record/getExpire")
    public synchronized JSONObject expire() {
        return ok(JSONUtil.createObj().set("expireDays", state.getInt("expireDays")));
    }

    @PostMapping("/app/callback/setSignKey")
    public synchronized JSONObject setSignKey(@RequestBody JSONObject body) {
        state.set("signKey", body.getStr("signKey"));
        return ok(null);
    }

    @PostMapping("/app/record/setcallback")
    public synchronized JSONObject setCallback(@RequestBody JSONObject body) {
        state.set("recordClk", body.getStr("recordClk"));
        return ok(null);
    }

    @GetMapping("/vod/{vid}.mp4")
    public synchronized byte[] download(@PathVariable String vid) {
        JSONObject video = state.getJSONObject("videos").getJSONObject(vid);
        if (video == null) {
            throw new ResponseStatusException(HttpStatus.NOT_FOUND);
        }
        return content(video);
    }

    private JSONObject address(JSONObject channel) {
        String cid = channel.getStr("cid");
        String token = IdUtil.fastSimpleUUID();
        return channel.set("pushUrl", state.getStr("pushBase") + cid + "?token=" + token)
                .set("rtmpPullUrl", state.getStr("pushBase") + cid).set("httpPullUrl", state.getStr("pullBase") + cid + ".flv")
                .set("hlsPullUrl", state.getStr("pullBase") + cid + "/playlist.m3u8");
    }

    private static byte[] content(JSONObject video) {
        return ("stand-in recording " + video.getStr("videoName")).getBytes(StandardCharsets.UTF_8);
    }

    private JSONObject channels() {
        return state.getJSONObject("channels");
    }

    private static JSONObject ok(Object ret) {
        return JSONUtil.createObj().set("code", 200).set("ret", ret);
    }

    private static JSONObject fail(int code, String msg) {
        return JSONUtil.createObj().set("code", code).set("msg", msg);
    }
}
