/*
 * Client for a live-streaming server's management API. It covers room listing, querying and
 * updating the push secret, pull-to-push relays, recording rules and state, hook callbacks and
 * recorded-file queries. It also builds a channel's push and pull addresses. Every request is a
 * JSON POST to a URL made from LiveApiProperties.getServerUrl with "/live" removed, carrying a
 * Bearer token from getAppSecret. A response counts as successful only when resolveResultBool sees
 * HTTP 200 and a JSON "code" of 0. Failures are reported by logging and returning null or false.
 * pullToPush and createChannel call querySecret internally, which adds a request.
 */
package com.garralin.fczx.live.thirdapi.srs;

import cn.hutool.core.map.MapUtil;
import cn.hutool.core.util.BooleanUtil;
import cn.hutool.core.util.ObjectUtil;
import cn.hutool.json.JSONArray;
import cn.hutool.json.JSONConfig;
import cn.hutool.json.JSONUtil;

import com.garralin.fczx.live.data.property.LiveApiProperties;
import com.garralin.fczx.live.data.srs.SrsRecordSetting;
import com.garralin.fczx.live.data.srs.SrsStreamFile;
import com.garralin.fczx.live.data.yunxin.YxChannel;
import com.garralin.fczx.live.enmus.LiveProvider;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Component;
import org.springframework.web.client.RestTemplate;

/**
 * srs服务访问
 */
@Component
public class SrsRestService {

    private static final Logger log = LoggerFactory.getLogger(SrsRestService.class);

    @Resource
    private RestTemplate liveApiRest;

    /**
     * Supplies the server, RTMP and RTC base addresses, the secure-push flag and the API token
     * read by the methods below.
     */
    @Resource
    private LiveApiProperties liveProperties;

    /**
     * 获取直播间列表
     */
    private static final String channelListUrl = "terraform/v1/live/room/list";

    /**
     * 查询推流秘钥
     */
    private static final String querySecretUrl = "terraform/v1/hooks/srs/secret/query";

    /**
     * 修改推流密钥
     */
    private static final String updateSecretUrl = "terraform/v1/hooks/srs/secret/update";

    /**
     * 拉流转推流地址
     */
    private static final String submitStreamUrl = "terraform/v1/ffmpeg/camera/stream-url";

    /**
     * 设置拉流文件
     */
    private static final String sourceStreamUrl = "terraform/v1/ffmpeg/camera/source";

    /**
     * 设置定制密钥并启动转码
     */
    private static final String secretStreamUrl = "terraform/v1/ffmpeg/camera/secret";

    /**
     * 查询录制配置
     */
    private static final String queryGlobsUrl = "terraform/v1/hooks/record/query";

    /**
     * 重置录制规则
     */
    private static final String resetGlobsUrl = "terraform/v1/hooks/record/globs";

    /**
     * 重置录制状态
     */
    private static final String applyRecordUrl = "terraform/v1/hooks/record/apply";

    /**
     * 重置hook路径
     */
    private static final String applyHookUrl = "terraform/v1/mgmt/hooks/apply";

    /**
     * 停止录制
     */
    private static final String endRecordUrl = "terraform/v1/hooks/record/end";

    /**
     * 查询录制文件
     */
    private static final String queryRecordUrl = "terraform/v1/hooks/record/files";

    /**
     * 获取直播间的列表
     */
    public Object listRoom(Map<String, Object> params) {
        // String.replace removes every occurrence of "/live", and the relative paths have no
        // leading slash, so the remaining base must end in "/". For example, a base ending
        // ".../live/" becomes ".../" and then ".../terraform/v1/live/room/list".
        String url = liveProperties.getServerUrl().replace("/live", "").concat(channelListUrl);
        ResponseEntity<String> res = liveApiRest.postForEntity(url, buildHttpParams(params), String.class);
        boolean flag = resolveResultBool(res);
        if (BooleanUtil.isFalse(flag)){
            log.error("获取直播房间列表失败{}", res);
            return null;
        }
        // Returns the raw JSON value at data.rooms, or null when that path is absent.
        return JSONUtil.parseObj(res.getBody()).getByPath("data.rooms");
    }

    /**
     * 拉流转推流
     */
    public boolean pullToPush(String httpPullUrl, String filename) {
        // Step one submits the source pull URL; the server answers with a description of the file
        // it will transcode.
        String url = liveProperties.getServerUrl().replace("/live", "").concat(submitStreamUrl);
        ResponseEntity<String> res = liveApiRest.postForEntity(url, buildHttpParams(MapUtil.of("url", httpPullUrl)), String.class);
        boolean flag = resolveResultBool(res);
        if (BooleanUtil.isFalse(flag)){
            log.error("提交视频源失败{}", res);
            return false;
        }
        //解析出转码的文件信息
        SrsStreamFile file = JSONUtil.parseObj(res.getBody()).get("data", SrsStreamFile.class);
        // A response without "data" ends the flow here with false, before any further request is
        // sent.
        if (file != null){
            // The returned file is marked as a stream with size 0 before being sent back as the
            // single source entry.
            file.setType("stream");
            file.setSize(0L);
            // This map is reused in step three, so the "platform" entry set here is sent with the
            // final request as well.
            Map<String, Object> params = new HashMap<>();
            params.put("platform", "wx");
            params.put("files", Collections.singletonList(file));
            url = liveProperties.getServerUrl().replace("/live", "").concat(sourceStreamUrl);
            // Step two registers the file as a source, and its response supplies the files list
            // that step three echoes back.
            res = liveApiRest.postForEntity(url, buildHttpParams(params), String.class);
            flag = resolveResultBool(res);
            if (BooleanUtil.isFalse(flag)){
                log.error("提交视频源失败{}", res);
                return false;
            }
            //解析出文件信息
            JSONArray files = JSONUtil.parseObj(res.getBody(), JSONConfig.create().setIgnoreNullValue(true))
                    .getByPath("data.files", JSONArray.class);
            //第三步设置开始转码并推流
            url = liveProperties.getServerUrl().replace("/live", "").concat(secretStreamUrl);
            //设置参数
            params.put("files", files);
            // Step three turns the source into a custom job. The push target is the RTMP base plus
            // "job/", and the stream name carries the current secret; for example, filename "cam1"
            // gives "cam1?secret=" followed by the queried key.
            params.put("action", "update");
            params.put("custom", true);
            params.put("enabled", false);
            params.put("extraAudio", "");
            params.put("label", filename);
            params.put("server", liveProperties.getRtmpUrl() + "job/");
            // querySecret sends its own request here, so one successful pullToPush makes four HTTP
            // requests in total.
            params.put("secret", filename + "?secret=" + querySecret());
            res = liveApiRest.postForEntity(url, buildHttpParams(params), String.class);
            flag = resolveResultBool(res);
            if (BooleanUtil.isFalse(flag)){
                log.error("拉流转推直播间创建失败{}", res);
                return false;
            }else{
                return true;
            }
        }else{
            return false;
        }
    }

    /**
     * 查询当前密钥
     */
    public String querySecret() {
        String url = liveProperties.getServerUrl().replace("/live", "").concat(querySecretUrl);
        // An empty map is still sent, as an empty JSON object body.
        ResponseEntity<String> res = liveApiRest.postForEntity(url, buildHttpParams(MapUtil.empty()), String.class);
        boolean flag = resolveResultBool(res);
        if (BooleanUtil.isFalse(flag)){
            log.error("查询推流密钥失败{}", res);
            return null;
        }
        // The push secret is read from data.publish; a failed request returns null.
        return JSONUtil.parseObj(res.getBody()).getByPath("data.publish", String.class);
    }

    /**
     * 获取录制配置
     */
    public SrsRecordSetting queryGlobs() {
        String url = liveProperties.getServerUrl().replace("/live", "").concat(queryGlobsUrl);
        ResponseEntity<String> res = liveApiRest.postForEntity(url, buildHttpParams(MapUtil.empty()), String.class);
        boolean flag = resolveResultBool(res);
        if (BooleanUtil.isFalse(flag)){
            log.error("查询推流密钥失败{}", res);
            return null;
        }
        // Maps the "data" object onto SrsRecordSetting, or returns null when the request fails.
        return JSONUtil.parseObj(res.getBody()).get("data", SrsRecordSetting.class);
    }

    /**
     * 修改密钥
     */
    public boolean updateSecret(String secret) {
        String url = liveProperties.getServerUrl().replace("/live", "").concat(updateSecretUrl);
        ResponseEntity<String> res = liveApiRest.postForEntity(url, buildHttpParams(MapUtil.of("secret", secret)), String.class);
        boolean flag = resolveResultBool(res);
        if (BooleanUtil.isFalse(flag)){
            log.error("查询推流密钥失败{}", res);
            return false;
        }else{
            return true;
        }
    }

    /**
     * 组织创建返回实体
     * @param deviceSn 设备号
     */
    public YxChannel createChannel(String deviceSn) {
        // Worked example: deviceSn "D1" with secure push enabled gives a push URL of rtmpUrl +
        // "D1?secret=" + the current secret. It also gives an RTC pull URL of rtcUrl + "D1", an
        // HTTP-FLV pull URL of serverUrl + "D1.flv" and an HLS pull URL of serverUrl + "D1.m3u8".
        // With secure push off, the push URL is rtmpUrl + "D1".
        String push = deviceSn;
        // BooleanUtil.isTrue treats a null flag as false, so the secret query is skipped when the
        // property is unset.
        if (BooleanUtil.isTrue(liveProperties.getEnableSecure())){
            push += "?secret=" + querySecret();
        }
        YxChannel channel = new YxChannel();
        // The device number serves both as the channel id and as the stream name in every
        // generated URL; apart from querySecret, no request is sent.
        channel.setCid(deviceSn);
        channel.setProvider(LiveProvider.srs.getType());
        channel.setPushUrl(liveProperties.getRtmpUrl() + push);
        channel.setRtcPullUrl(liveProperties.getRtcUrl() + deviceSn);
        channel.setHttpPullUrl(liveProperties.getServerUrl() + deviceSn + ".flv");
        channel.setHlsPullUrl(liveProperties.getServerUrl() + deviceSn + ".m3u8");
        return channel;
    }

    /**
     * 重置录制规则
     */
    public boolean resetGlobs(Set<String> globs) {
        String url = liveProperties.getServerUrl().replace("/live", "").concat(resetGlobsUrl);
        // The whole set is sent as a JSON array under "globs".
        ResponseEntity<String> res = liveApiRest.postForEntity(url, buildHttpParams(MapUtil.of("globs", globs)), String.class);
        boolean flag = resolveResultBool(res);
        if (BooleanUtil.isFalse(flag)){
            log.error("重置录制规则失败{}", res);
            return false;
        }else{
            return true;
        }
    }

    /**
     * 修改录制状态
     */
    public boolean resetRecord(boolean all) {
        String url = liveProperties.getServerUrl().replace("/live", "").concat(applyRecordUrl);
        ResponseEntity<String> res = liveApiRest.postForEntity(url, buildHttpParams(MapUtil.of("all", all)), String.class);
        boolean flag = resolveResultBool(res);
        if (BooleanUtil.isFalse(flag)){
            log.error("修改录制状态失败{}", res);
            return false;
        }else{
            return true;
        }
    }

    /**
     * 设置回调地址
     */
    public Object resetHook(String callback, String opaque, boolean all) {
        // The target, opaque and all values form the body; the declared Object return actually
        // carries a Boolean.
        Map<String, Object> params = new HashMap<>();
        params.put("target", callback);
        params.put("opaque", opaque);
        params.put("all", all);
        String url = liveProperties.getServerUrl().replace("/live", "").concat(applyHookUrl);
        ResponseEntity<String> res = liveApiRest.postForEntity(url, buildHttpParams(params), String.class);
        boolean flag = resolveResultBool(res);
        if (BooleanUtil.isFalse(flag)){
            log.error("设置回调地址失败{}", res);
            return false;
        }else{
            return true;
        }
    }

    /**
     * 结束录制
     */
    public Object endRecord(String uuid) {
        // Sends the uuid as the only body field; like resetHook, the Object return holds a
        // Boolean.
        Map<String, Object> params = new HashMap<>();
        params.put("uuid", uuid);
        String url = liveProperties.getServerUrl().replace("/live", "").concat(endRecordUrl);
        ResponseEntity<String> res = liveApiRest.postForEntity(url, buildHttpParams(params), String.class);
        boolean flag = resolveResultBool(res);
        if (BooleanUtil.isFalse(flag)){
            log.error("停止录制失败{}", res);
            return false;
        }else{
            return true;
        }
    }

    /**
     * 查询录制文件
     */
    public Object queryRecordFile(String stream) {
        Map<String, Object> params = new HashMap<>();
        params.put("stream", stream);
        String url = liveProperties.getServerUrl().replace("/live", "").concat(queryRecordUrl);
        ResponseEntity<String> res = liveApiRest.postForEntity(url, buildHttpParams(params), String.class);
        boolean flag = resolveResultBool(res);
        if (BooleanUtil.isFalse(flag)){
            log.error("停止录制失败{}", res);
            return null;
        }else{
            // Returns the raw "data" value, whatever JSON type the server sends, or null on
            // failure.
            return JSONUtil.parseObj(res.getBody()).get("data");
        }
    }

    /**
     * Attaches the JSON content type and a Bearer token built from getAppSecret to each request
     * body.
     */
    private HttpEntity<Map<String, Object>> buildHttpParams(Map<String, Object> params) {
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        headers.set("Authorization", "Bearer " + liveProperties.getAppSecret());
        return new HttpEntity<>(params, headers);
    }

    private boolean resolveResultBool(ResponseEntity<String> res) {
        if (ObjectUtil.equal(res.getStatusCode(), HttpStatus.OK) && ObjectUtil.isNotEmpty(res.getBody())) {
            // Success means the "code" field equals 0; for example, {"code":0,"data":{}} passes,
            // while {"code":100} fails.
            int code = JSONUtil.parseObj(res.getBody()).getInt("code");
            return code == 0;
        }else{
            return false;
        }
    }

}
