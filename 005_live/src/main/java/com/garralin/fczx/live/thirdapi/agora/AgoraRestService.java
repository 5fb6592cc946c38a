/*
 * Wraps a remote live-streaming REST API and a separate local recording server behind one Spring
 * component, and builds RTC tokens with RtcTokenBuilder2. Every call builds its URL by appending a
 * path template to a configured base URL and fills the template's placeholders in order from
 * positional arguments. All remote calls send a Basic-auth JSON entity from buildHttpParams, and
 * only a 200 status counts as success. Failures are logged and return null or a failed OpRes
 * rather than throwing. Cloud recording runs as acquire, then start with the returned resource id,
 * then query or stop with that id and the sid.
 */
package com.garralin.fczx.live.thirdapi.agora;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.map.MapUtil;
import cn.hutool.core.util.BooleanUtil;
import cn.hutool.core.util.ObjectUtil;
import cn.hutool.json.JSONArray;
import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;

import com.garralin.fczx.live.data.LiveRecordVo;
import com.garralin.fczx.live.data.agora.AgoraAcquire;
import com.garralin.fczx.live.data.agora.AgoraChannelUser;
import com.garralin.fczx.live.data.agora.AgoraConvert;
import com.garralin.fczx.live.data.agora.AgoraGoogleRes;
import com.garralin.fczx.live.data.agora.AgoraRecordStatus;
import com.garralin.fczx.live.data.agora.AgoraStartRecordRes;
import com.garralin.fczx.live.data.agora.AgoraStopRecordRes;
import com.garralin.fczx.live.data.property.HuaweiObsProperties;
import com.garralin.fczx.live.data.property.LiveApiProperties;
import com.garralin.fczx.live.data.yunxin.YxRecordDto;
import com.garralin.ue.common.data.response.OpRes;

import io.agora.media.RtcTokenBuilder2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Component;
import org.springframework.web.client.RestTemplate;

/**
 * Stateless apart from the three injected beans, so one instance can serve concurrent callers.
 */
@Component
public class AgoraRestService {

    private static final Logger log = LoggerFactory.getLogger(AgoraRestService.class);

    @Resource
    private RestTemplate liveApiRest;

    /**
     * Supplies base URLs, app id and certificate, REST key and secret, and the recorder and anchor
     * uids used throughout.
     */
    @Resource
    private LiveApiProperties liveProperties;

    /**
     * Used only by startRecord, to fill the recording storage bucket, keys, vendor and directory
     * prefix.
     */
    @Resource
    private HuaweiObsProperties obsProperties;

    /**有效期12小时**/
    static int tokenExpirationInSeconds=60*60*12;

    /**特权时间**/
    static int privilegeExpirationInSeconds=60*60*12;

    /**录制模式**/
    static String RECORD_MODE = "mix";

    /**查询所有频道**/
    private static final String channelListUrl = "/dev/v1/channel/{appid}";

    /**开始本地录制**/
    private static final String startRecordLocalUrl = "/api/video/v1/record/start";

    /**结束本地录制**/
    private static final String stopRecordLocalUrl = "/api/video/v1/record/stop";

    /**获取录制资源**/
    private static final String acquireRecordUrl= "/v1/apps/{appid}/cloud_recording/acquire";

    /**开始录制**/
    private static final String startRecordUrl= "/v1/apps/{appid}/cloud_recording/resourceid/{resourceid}/mode/{mode}/start";

    /**结束录制**/
    private static final String stopRecordUrl= "/v1/apps/{appid}/cloud_recording/resourceid/{resourceid}/sid/{sid}/mode/{mode}/stop";

    /**查询录制状态**/
    private static final String queryRecordStateUrl = "/v1/apps/{appid}/cloud_recording/resourceid/{resourceid}/sid/{sid}/mode/{mode}/query";

    /**创建RTMP Converter**/
    private static final String createConvertUrl = "/cn/v1/projects/{appId}/rtmp-converters";

    /**更新RTMP Converter**/
    private static final String updateConvertUrl = "/cn/v1/projects/{appId}/rtmp-converters/{converterId}";

    /**删除RTMP Converter**/
    private static final String removeConvertUrl = "/cn/v1/projects/{appId}/rtmp-converters/{converterId}";

    /**查询RTMP Converter**/
    private static final String queryConvertUrl = "/v1/projects/{appId}/channels/{cname}/rtmp-converters";

    /**查询频道用户**/
    private static final String queryChannelUserUrl = "/dev/v1/channel/user/{appid}/{channel}";

    /**
     * Builds a publisher-role token for the channel, valid for 60*60*12 = 43200 seconds, with
     * privileges lasting just as long. The uid must be a decimal integer string: Integer.parseInt
     * throws NumberFormatException for values such as "abc" or an empty string.
     */
    public String makeToken(String channel,String uid){
        RtcTokenBuilder2 token = new RtcTokenBuilder2();
        return token.buildTokenWithUid(liveProperties.getAppId(), liveProperties.getAppCert(),
                channel, Integer.parseInt(uid), RtcTokenBuilder2.Role.ROLE_PUBLISHER, tokenExpirationInSeconds, privilegeExpirationInSeconds);
    }

    /**
     * 查询所有频道
     *
     * @return
     */
    public Object listChannel(Map<String, Object> params) {
        // The {appid} placeholder is filled from the trailing vararg of exchange.
        String url = liveProperties.getServerUrl().concat(channelListUrl);
        // The params map goes out as a JSON body on a GET, not as query parameters.
        ResponseEntity<String> res = liveApiRest.exchange(url, HttpMethod.GET, buildHttpParams(params), String.class, liveProperties.getAppId());
        boolean flag = resolveResultBool(res);
        if (!flag) {
            log.error("获取直播频道列表失败{}", res);
            return null;
        } else {
            // Returns only the array at data.channels, not the whole response.
            return JSONUtil.parseObj(res.getBody())
                    .getByPath("data.channels", JSONArray.class);
        }
    }

    /**
     * 频道用户
     *
     * @param channel 频道名
     * @return
     */
    public AgoraChannelUser channelUser(String channel) {
        String url = liveProperties.getServerUrl().concat(queryChannelUserUrl);
        // Path variables bind in order: app id to {appid}, channel to {channel}.
        ResponseEntity<String> res = liveApiRest.exchange(url, HttpMethod.GET, buildHttpParams(MapUtil.empty()), String.class, liveProperties.getAppId(), channel);
        boolean flag = resolveResultBool(res);
        if (!flag) {
            log.error("获取直播频道列表失败{}", res);
            return null;
        } else {
            // The data object of the response is mapped onto AgoraChannelUser.
            return JSONUtil.parseObj(res.getBody())
                    .getByPath("data", AgoraChannelUser.class);
        }
    }

    /**
     * 获取录制资源
     *
     * @return
     */
    public AgoraAcquire acquireRecord(String channelName) {
        // Nested clientRequest: scene 0 and a resource lifetime of 24 hours, per the key name.
        Map<String, Object> req = new HashMap<>();
        req.put("scene", 0);
        req.put("resourceExpiredHour", 24);

        Map<String, Object> params = new HashMap<>();
        params.put("cname", channelName);
        params.put("clientRequest", req);
        // The recorder uid from configuration joins the channel as the recording client;
        // startRecord and stopRecord must send the same uid.
        params.put("uid", liveProperties.getUid());
        String url = liveProperties.getServerUrl().concat(acquireRecordUrl);

        ResponseEntity<String> res = liveApiRest.postForEntity(url, buildHttpParams(params), String.class, liveProperties.getAppId());
        boolean flag = resolveResultBool(res);
        if (!flag) {
            log.error("获取云端录制资源失败{}", res);
            return null;
        }
        // The whole response body is mapped to AgoraAcquire, whose resource id is the resId later
        // passed to startRecord, stopRecord and queryRecordState.
        return JSONUtil.parseObj(res.getBody()).toBean(AgoraAcquire.class);
    }

    /**
     * 开始录制
     *
     * @param channelName 频道名称
     * @param resId       录制资源Id
     * @return
     */
    public AgoraStartRecordRes startRecord(String channelName, String resId, String relativePath) {
        // Builds the nested request by putting each empty child map into its parent first and
        // filling it afterwards; this works because the maps are held by reference.
        Map<String, Object> clientRequest = new HashMap<>();
        Map<String, Object> storageConfig = new HashMap<>();
        Map<String, Object> recordingConfig = new HashMap<>();
        Map<String, Object> transcodingConfig = new HashMap<>();
        Map<String, Object> recordingFileConfig = new HashMap<>();

        clientRequest.put("storageConfig", storageConfig);
        clientRequest.put("recordingConfig", recordingConfig);
        clientRequest.put("recordingFileConfig", recordingFileConfig);

        storageConfig.put("bucket", obsProperties.getBucket());
        storageConfig.put("accessKey", obsProperties.getAccessKey());
        storageConfig.put("secretKey", obsProperties.getSecretKey());
        storageConfig.put("region",liveProperties.getStorageRegion());
        storageConfig.put("vendor",obsProperties.getProvider().getVendor());

        // The token is minted for the recorder uid, so the recording client joins the channel as
        // that uid with publisher rights.
        clientRequest.put("token", makeToken(channelName,liveProperties.getUid()));

        // 存储目录前缀加上相对路径
        List<String> dir =  Arrays.asList(obsProperties.getObjectDirPrefix().split("/"));
        // Arrays.asList is fixed-size and add would throw UnsupportedOperationException, so the
        // segments are copied into an ArrayList. Example: prefix "live/rec" with relativePath
        // "room1" gives ["live","rec","room1"]. split drops trailing empty strings but keeps a
        // leading one, so "/live" yields ["","live"].
        List<String> arr = new ArrayList<>(dir);
        arr.add(relativePath);
        storageConfig.put("fileNamePrefix", arr);

        // Numeric modes are sent as they stand.
        recordingConfig.put("channelType", 1);

        recordingConfig.put("streamTypes", 2);

        recordingConfig.put("streamMode", "default");

        // live before leave time , will end
        recordingConfig.put("maxIdleTime", 60);

        //0 for high stream, 1 for low stream.
        recordingConfig.put("videoStreamType", 0);

        // With both subscribe lists set to "#allstream#", every user's audio and video in the
        // channel is recorded.
        recordingConfig.put("subscribeUidGroup", 5);
        recordingConfig.put("transcodingConfig", transcodingConfig);
        /**
         * “#allstream#” 表示订阅频道内所有用户的流
         */
        recordingConfig.put("subscribeVideoUids", Collections.singletonList("#allstream#"));
        // Transcoding settings below match the 1440x1080, 15 fps, 2260 bitrate values that
        // createConvert uses for transcoded pushes.
        recordingConfig.put("subscribeAudioUids", Collections.singletonList("#allstream#"));

        // config the transcoding info;
        transcodingConfig.put("width", 1440);
        // 1440x1080 is a 4:3 frame.
        transcodingConfig.put("height", 1080);
        transcodingConfig.put("fps", 15);
        transcodingConfig.put("bitrate", 2260);

        // config the file type, hls and mp4 , you can config only one type or both type.
        recordingFileConfig.put("avFileType", new String[]{"hls", "mp4"});

        // The envelope carries the same cname and uid fields as acquireRecord.
        Map<String, Object> params = new HashMap<>();
        params.put("cname", channelName);
        params.put("clientRequest", clientRequest);
        params.put("uid", liveProperties.getUid());
        String url = liveProperties.getServerUrl().concat(startRecordUrl);
        // 日志中屏蔽密钥和令牌
        JSONObject logParams = JSONUtil.parseObj(params);
        logParams.putByPath("clientRequest.storageConfig.secretKey", "******");
        logParams.putByPath("clientRequest.token", "******");
        log.debug("请求参数\n{}",JSONUtil.toJsonStr(logParams));

        // Path variables bind in order to {appid}, {resourceid} and {mode}; RECORD_MODE "mix"
        // fills the mode segment.
        ResponseEntity<String> res = liveApiRest.postForEntity(url, buildHttpParams(params), String.class, liveProperties.getAppId(), resId, RECORD_MODE);
        boolean flag = resolveResultBool(res);
        // Logged before the status check, so failed responses also appear at debug level.
        log.debug("返回结果\n{}",JSONUtil.toJsonStr(res.getBody()));
        if (!flag) {
            log.error("开始直播录制失败{}", res);
            return null;
        }
        // On success the body maps to AgoraStartRecordRes, whose sid identifies this session for
        // query and stop.
        return JSONUtil.parseObj(res.getBody()).toBean(AgoraStartRecordRes.class);
    }

    /**
     * 结束录制
     *
     * @param channel 频道名称
     * @param resId   资源获取号
     * @param sid     录制Id
     * @return
     */
    public AgoraStopRecordRes stopRecord(String channel, String resId, String sid) {
        Map<String, Object> clientRequest = new HashMap<>();

        Map<String, Object> params = new HashMap<>();
        params.put("cname", channel);
        // async_stop false requests a synchronous stop, so the response is expected to describe
        // the finished recording.
        clientRequest.put("async_stop", false);
        params.put("clientRequest", clientRequest);
        params.put("uid", liveProperties.getUid());

        String url = liveProperties.getServerUrl().concat(stopRecordUrl);
        log.debug("请求路径{}\n请求参数{}", url, params);
        log.debug("路径参数:{},resId={},sid={},{}", liveProperties.getAppId(), resId, sid, RECORD_MODE);
        // Four path variables bind in order: app id, resource id, sid, then mode "mix", which must
        // match the mode used to start.
        ResponseEntity<String> res = liveApiRest.postForEntity(url, buildHttpParams(params), String.class, liveProperties.getAppId(), resId, sid, RECORD_MODE);
        log.debug("返回结果{}", res);
        boolean flag = resolveResultBool(res);
        if (!flag) {
            log.error("停止直播录制失败{}", res);
            return null;
        }
        return JSONUtil.parseObj(res.getBody()).toBean(AgoraStopRecordRes.class);
    }

    /**
     * 创建RTMP Converter
     *
     * @param channel   频道名称
     * @param rtmpUrl   转推地址
     * @param transcode 是否需要转码推流
     * @return
     */
    public AgoraGoogleRes createConvert(String channel, String rtmpUrl, Boolean transcode) {
        // BooleanUtil.isFalse is true only for Boolean.FALSE, so a null transcode takes the
        // transcoding branch, not the direct push.
        Map<String, Object> params = new HashMap<>();
        Map<String, Object> converter = new HashMap<>();
        params.put("converter", converter);
        //直推
        if (BooleanUtil.isFalse(transcode)) {
            Map<String, Object> rowOptions = new HashMap<>();
            // Converter name is the channel plus "_CVT", e.g. "room1" gives "room1_CVT". Both
            // branches share the same name, 60-second idle timeout and target URL.
            converter.put("name", channel + "_CVT");
            converter.put("idleTimeout", 60);
            converter.put("rtmpUrl", rtmpUrl);
            converter.put("rawOptions", rowOptions);

            rowOptions.put("rtcChannel", channel);
            // Only the configured anchor's stream is relayed; anchorUid must parse as an int or
            // NumberFormatException is thrown before any request is sent.
            rowOptions.put("rtcStreamUid", Integer.parseInt(liveProperties.getAnchorUid()));
        } else {//转码推流
            Map<String, Object> transcodeOptions = new HashMap<>();
            Map<String, Object> videoOptions = new HashMap<>();
            Map<String, Object> canvas = new HashMap<>();
            Map<String, Object> layout = new HashMap<>();
            Map<String, Object> region = new HashMap<>();

            converter.put("name", channel + "_CVT");
            converter.put("idleTimeout", 60);
            converter.put("rtmpUrl", rtmpUrl);
            converter.put("transcodeOptions", transcodeOptions);

            transcodeOptions.put("rtcChannel", channel);
            // Audio options are sent as an empty object.
            transcodeOptions.put("audioOptions", MapUtil.empty());
            transcodeOptions.put("videoOptions", videoOptions);

            videoOptions.put("codecProfile", "high");
            videoOptions.put("codec", "H.264");
            videoOptions.put("layoutType", 0);
            videoOptions.put("bitrate", 2260);
            videoOptions.put("frameRate", 15);
            // A gop of 30 frames at 15 fps puts one group of pictures every 2 seconds.
            videoOptions.put("gop", 30);
            videoOptions.put("canvas", canvas);
            // A single layout entry places the anchor's stream in one region.
            videoOptions.put("layout", Collections.singletonList(layout));

            layout.put("rtcStreamUid", Integer.parseInt(liveProperties.getAnchorUid()));
            layout.put("region", region);

            // The region starts at the origin and matches the 1440x1080 canvas, so the anchor's
            // video fills the whole output frame.
            region.put("xPos", 0);
            region.put("yPos", 0);
            region.put("zIndex", 0);
            region.put("width", 1440);
            region.put("height", 1080);

            canvas.put("width", 1440);
            canvas.put("height", 1080);
        }

        String url = liveProperties.getServerUrl().concat(createConvertUrl);
        log.debug("请求路径{}\n请求参数{}", url, params);
        log.debug("路径参数:{}", liveProperties.getAppId());
        // Only {appId} is a path variable here; the channel travels in the body.
        ResponseEntity<String> res = liveApiRest.postForEntity(url, buildHttpParams(params), String.class, liveProperties.getAppId());
        log.debug("返回结果{}", res);
        boolean flag = resolveResultBool(res);
        if (!flag) {
            log.error("创建 Converter失败{}", res);
            return null;
        }
        // The response maps to AgoraGoogleRes, as it does for updateConvert.
        return JSONUtil.parseObj(res.getBody()).toBean(AgoraGoogleRes.class);
    }

    /**
     * 查询Converter
     *
     * @param channel 频道名称
     * @return
     */
    public List<AgoraConvert> queryConverter(String channel) {
        // This path has no /cn prefix, unlike the create, update and delete paths.
        String url = liveProperties.getServerUrl().concat(queryConvertUrl);
        // Path variables bind in order to {appId} and {cname}.
        ResponseEntity<String> res = liveApiRest.exchange(url, HttpMethod.GET, buildHttpParams(MapUtil.empty()), String.class, liveProperties.getAppId(), channel);
        boolean flag = resolveResultBool(res);
        if (!flag) {
            log.error("查询频道内 Converter失败{}", res);
            return null;
        }
        // The converters are read from data.members and mapped element by element to AgoraConvert.
        return JSONUtil.parseObj(res.getBody()).getByPath("data.members", JSONArray.class)
                .toList(AgoraConvert.class);
    }

    /**
     * 更新Converter
     *
     * @param convertId Converter id
     * @param rtmpUrl   推流地址
     * @return
     */
    public AgoraGoogleRes updateConvert(String convertId, String rtmpUrl) {
        // The fields value "rtmpUrl" names which converter field the PATCH changes, so only the
        // push URL is replaced.
        Map<String, Object> params = new HashMap<>();
        Map<String, Object> convert = new HashMap<>();
        params.put("converter", convert);
        params.put("fields", "rtmpUrl");
        convert.put("rtmpUrl", rtmpUrl);

        // Update and delete share one path template, filled with app id and converter id.
        String url = liveProperties.getServerUrl().concat(updateConvertUrl);
        log.debug("请求路径{}\n请求参数{}", url, params);
        log.debug("路径参数:{},convertId={}", liveProperties.getAppId(), convertId);
        // Sent with the PATCH method.
        ResponseEntity<String> res = liveApiRest.exchange(url, HttpMethod.PATCH, buildHttpParams(params), String.class, liveProperties.getAppId(), convertId);
        log.debug("返回结果{}", res);
        boolean flag = resolveResultBool(res);
        if (!flag) {
            log.error("更新 Converter失败{}", res);
            return null;
        }
        return JSONUtil.parseObj(res.getBody()).toBean(AgoraGoogleRes.class);
    }

    /**
     * 删除Converter
     *
     * @param convertId Converter id
     * @return
     */
    public boolean removeConvert(String convertId) {
        // No error logging here; the caller gets only the boolean from resolveResultBool.
        String url = liveProperties.getServerUrl().concat(removeConvertUrl);
        log.debug("请求路径{}", url);
        log.debug("路径参数:{},convertId={}", liveProperties.getAppId(), convertId);
        // An empty map is sent as the body of the DELETE, along with the auth headers.
        ResponseEntity<String> res = liveApiRest.exchange(url, HttpMethod.DELETE, buildHttpParams(MapUtil.empty()), String.class, liveProperties.getAppId(), convertId);
        log.debug("返回结果{}", res);
        return resolveResultBool(res);
    }

    /**
     * 查询录制状态
     *
     * @param resId 资源ID
     * @param sid   录制Id
     * @return
     */
    public AgoraRecordStatus queryRecordState(String resId, String sid) {
        // Needs the resId from acquireRecord and the sid from startRecord.
        String url = liveProperties.getServerUrl().concat(queryRecordStateUrl);

        // Mode "mix" must match the mode the recording was started with.
        ResponseEntity<String> res = liveApiRest.exchange(url, HttpMethod.GET, buildHttpParams(MapUtil.empty()), String.class, liveProperties.getAppId(), resId, sid, RECORD_MODE);
        boolean flag = resolveResultBool(res);
        if (!flag) {
            log.error("查询云端录制状态失败{}", res);
            return null;
        }
        // Returns null on any non-200 status, so callers cannot tell a failed query from a missing
        // session.
        return JSONUtil.parseObj(res.getBody()).toBean(AgoraRecordStatus.class);
    }

    /**
     * 开始本地录制
     *
     * @param params
     * @return
     */
    public OpRes<LiveRecordVo> startRecordLocal(YxRecordDto params) {
        // Copies every property except "properties" into a fresh DTO, so that field is never sent
        // to the local recording server.
        YxRecordDto dto = new YxRecordDto();
        BeanUtil.copyProperties(params, dto, "properties");
        String url = liveProperties.getDroneRecordServer().concat(startRecordLocalUrl);
        // Uses a plain HttpEntity with no headers, so the local server receives no Basic-auth
        // credentials from buildHttpParams.
        ResponseEntity<String> res = liveApiRest.postForEntity(url, new HttpEntity(dto), String.class);
        boolean flag = resolveResultBool(res);
        if (BooleanUtil.isFalse(flag)) {
            log.error("开始本地录制失败：{}", res);
            // On failure the message comes from the body's "msg" field and no data is attached.
            return new OpRes(JSONUtil.parseObj(res.getBody()).getStr("msg"), null, false);
        } else {
            return new OpRes(null, JSONUtil.parseObj(res.getBody()).toBean(LiveRecordVo.class), true);
        }
    }

    /**
     * 结束本地录制
     *
     * @param params
     * @return
     */
    public OpRes<Object> stopRecordLocal(YxRecordDto params) {
        // Mirrors startRecordLocal: same property exclusion, same unauthenticated POST, only the
        // endpoint differs.
        YxRecordDto dto = new YxRecordDto();
        BeanUtil.copyProperties(params, dto, "properties");
        String url = liveProperties.getDroneRecordServer().concat(stopRecordLocalUrl);
        ResponseEntity<String> res = liveApiRest.postForEntity(url, new HttpEntity(dto), String.class);
        boolean flag = resolveResultBool(res);
        if (BooleanUtil.isFalse(flag)) {
            log.error("结束本地录制失败：{}", res);
            return new OpRes(JSONUtil.parseObj(res.getBody()).getStr("msg"), null, false);
        } else {
            // The success body is still mapped to LiveRecordVo even though the declared payload
            // type is Object.
            return new OpRes(null, JSONUtil.parseObj(res.getBody()).toBean(LiveRecordVo.class), true);
        }
    }

    /**
     * 构建请求参数
     *
     * @param params
     * @return
     */
    private HttpEntity<Map<String, Object>> buildHttpParams(Map<String, Object> params) {
        // Fresh headers on each call, so requests do not share mutable header state.
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);

        String customerKey = liveProperties.getAppKey();
        String customerSecret = liveProperties.getAppSecret();

        // Basic credentials are "key:secret" in Base64, e.g. key "k" and secret "s" give "k:s" and
        // then "azpz".
        String plainCredentials = customerKey + ":" + customerSecret;
        // getBytes uses the platform default charset, so non-ASCII keys encode differently from
        // host to host.
        String base64Credentials = new String(Base64.getEncoder().encode(plainCredentials.getBytes()));

        headers.set("Authorization", "Basic " + base64Credentials);
        return new HttpEntity<>(params, headers);
    }

    /**
     * Null-safe equality against 200: any other status, including 201 or 204, counts as failure.
     */
    private boolean resolveResultBool(ResponseEntity<String> res) {
        return ObjectUtil.equal(res.getStatusCode(), HttpStatus.OK);
    }
}
