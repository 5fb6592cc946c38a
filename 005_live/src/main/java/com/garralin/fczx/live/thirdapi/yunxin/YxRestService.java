/*
 * Calls the live-streaming REST API through the injected RestTemplate: channel create, list,
 * status and delete, address renewal, recording start, stop and configuration, recorded video
 * queries and callback setup. Every public method joins serverUrl with a relative path and POSTs
 * its parameters as a JSON body with freshly signed headers from buildHttpHeaders. The reply then
 * goes to resolveResultBool. On success a method returns the parsed body or its ret field as a
 * typed object; on failure it logs and returns null, and nothing is caught, so transport or parse
 * exceptions reach the caller. At startup initYxService may register the signing key and then the
 * record callback URL.
 */
package com.garralin.fczx.live.thirdapi.yunxin;

import cn.hutool.core.util.BooleanUtil;
import cn.hutool.core.util.ObjectUtil;
import cn.hutool.json.JSONConfig;
import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;

import com.garralin.fczx.live.data.property.LiveApiProperties;
import com.garralin.fczx.live.data.yunxin.YxChannel;
import com.garralin.fczx.live.data.yunxin.YxVideoDto;
import com.garralin.fczx.live.util.CheckSumBuilder;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.annotation.PostConstruct;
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

@Component
public class YxRestService {
    private static final Logger log = LoggerFactory.getLogger(YxRestService.class);

    @Resource
    private RestTemplate liveApiRest;

    @Resource
    private LiveApiProperties liveProperties;

    /**
     * Sent as the Nonce header and fed into the checksum on every request; it never changes, so
     * CurTime is what varies between signatures.
     */
    private static final String NONCE = "LIVEAPI";
    private static final String APP_KEY = "AppKey";
    private static final String NONCE_KEY = "Nonce";
    private static final String CHECK_SUM = "CheckSum";
    private static final String CUR_TIME = "CurTime";

    /**
     * 查询流状态
     * */
    private final String channelStatusUrl = "app/live/stream/status";
    
    /**
     * 获取通道状态
     * */
    private final String channelStatUrl = "app/channelstats";

    /**
     * 查询视频文件信息
     * */
    private final String videoInfoUrl = "app/vod/video/get";
    
    /**
     * 获取视频生存时间
     * */
    private final String videoLifespanUrl = "app/record/getExpire";

    /**
     * 获取视频列表
     * */
    private final String videoListUrl = "app/videolist";

    /**
     *  设置回调签名密钥
     * */
    private final String setCallSignUrl = "app/callback/setSignKey";

    /**
     * 设置视频录制回调地址
     * */
    private final String recordCallUrl = "app/record/setcallback";

    /**
     * 停止直播录制
     * */
    private final String stopRecordUrl = "app/record/channel/stop";

    /**
     * 开始直播录制
     * */
    private final String startRecordUrl = "app/record/channel/start";
    
    /**
     * 查询录制配置
     * */
    private final String queryConfigUrl = "app/record/channel/getConfig";
    
    /**
     * 设置录制配置
     * */
    private final String recordConfigUrl = "app/record/channel/updateConfig";

    /**
     * 删除直播频道
     * */
    private final String removeChannelUrl = "app/channel/delete";

    /**
     * 创建直播频道
     * */
    private final String createChannelUrl = "app/channel/create";

    /**
     * 获取直播流列表
     * */
    private final String channelListUrl = "app/channellist";

    /**
     * 重新获取推流地址
     * */
    private final String againAddressUrl = "app/address";


    /**
     * Runs once after injection. With record callbacks enabled it sets the sign key before the
     * callback URL, and only a null result from the callback call is logged; an enabled flag with
     * an empty URL throws, which aborts creation of this bean.
     */
    @PostConstruct
    public void initYxService() {
        // 设置视频录制回调
        if (BooleanUtil.isTrue(liveProperties.getEnableRecordCallback())) {
            if (ObjectUtil.isNotEmpty(liveProperties.getRecordCallbackUrl())) {
                setSignKey_v1();
                Object res = setCallback_v1();
                if (res == null) {
                    log.error("设置视频录制回调地址失败，可能会影响某些功能");
                }
            } else {
                throw new RuntimeException("录制回调地址不能为null");
            }
        }
    }

    /**
     * 查询流状态
     * */
    public Object statusStream_v2(String deviceSn) {
        Map<String, Object> params = new HashMap<>();
        params.put("streamName", deviceSn);

        // The paths here have no leading slash and concat inserts nothing, so serverUrl must end
        // with one.
        String url = liveProperties.getServerUrl().concat(channelStatusUrl);
        // 发送请求
        ResponseEntity<String> res = liveApiRest.postForEntity(url, buildHttpParams(params), String.class);

        // Any reply that is not HTTP 200 with code 200 in its body is logged with the full
        // ResponseEntity and mapped to null.
        boolean flag = this.resolveResultBool(res);
        if (!flag) {
            log.error("获取流状态失败{}", res);
            return null;
        }
        // Returns the entire reply, code included, not just its payload.
        return JSONUtil.parseObj(res.getBody());
    }

    /**
     * 获取通道状态
     * */
    public YxChannel channelStatus_v1(String cid) {
        Map<String, Object> params = new HashMap<>();
        params.put("cid", cid);

        String url = liveProperties.getServerUrl().concat(channelStatUrl);
        // 发送请求
        ResponseEntity<String> res = liveApiRest.postForEntity(url, buildHttpParams(params), String.class);

        boolean flag = this.resolveResultBool(res);
        if (!flag) {
            log.error("获取频道状态失败{}", res);
            return null;
        }

        JSONObject json = JSONUtil.parseObj(res.getBody());
        // Only the ret object is mapped onto YxChannel; the other top-level fields are discarded.
        return json.get("ret", YxChannel.class);
    }

    /**
     * 获取直播频道列表
     * */
    public Object listChannel_v1(Map<String, Object> params) {
        // The caller's params go into the body as they are.
        String url = liveProperties.getServerUrl().concat(channelListUrl);
        ResponseEntity<String> res = liveApiRest.postForEntity(url, buildHttpParams(params), String.class);

        boolean flag = this.resolveResultBool(res);
        if (!flag) {
            log.error("获取直播列表失败{}", res);
            return null;
        }

        return JSONUtil.parseObj(res.getBody());
    }

    /**
     *  获取录像列表
     * */
    public Object getVideoList_v1(String cid) {
        Map<String, Object> params = new HashMap<>();
        params.put("cid", cid);

        String url = liveProperties.getServerUrl().concat(videoListUrl);
        ResponseEntity<String> res = liveApiRest.postForEntity(url, buildHttpParams(params), String.class);

        boolean flag = this.resolveResultBool(res);
        if (!flag) {
            log.error("获取录制文件列表失败{}", res);
            return null;
        }

        // Keys whose values are JSON null are left out of the returned object.
        return JSONUtil.parseObj(res.getBody(), JSONConfig.create().setIgnoreNullValue(true));
    }


    /**
     * 获取视频生存时间（录制文件保留多久）
     * */
    public Object getVideoLifespan_v1() {
        String url = liveProperties.getServerUrl().concat(videoLifespanUrl);
        // 发送请求
        ResponseEntity<String> res = liveApiRest.postForEntity(url, buildHttpParams(new HashMap<>()), String.class);
        boolean flag = this.resolveResultBool(res);
        if (!flag) {
            log.error("查询录制视频存活时间失败{}", res);
            return null;
        }

        return JSONUtil.parseObj(res.getBody(), JSONConfig.create().setIgnoreNullValue(true));
    }

    /**
     * 查询视频文件信息
     * */
    public YxVideoDto getVideoInfo_v1(String vid) {
        // Looks up one video by vid; the returned YxVideoDto is built from ret only.
        Map<String, Object> params = new HashMap<>();
        params.put("vid", vid);

        String url = liveProperties.getServerUrl().concat(videoInfoUrl);
        ResponseEntity<String> res = liveApiRest.postForEntity(url, buildHttpParams(params), String.class);

        boolean flag = this.resolveResultBool(res);
        if (!flag) {
            log.error("查询视频文件信息失败{}", res);
            return null;
        }

        JSONObject json = JSONUtil.parseObj(res.getBody());
        return json.get("ret", YxVideoDto.class);
    }

    /**
     * 重新获取频道推流/拉流地址
     */
    public YxChannel againAddress_v1(String cid) {
        // The same cid-keyed POST as channelStatus_v1, mapped the same way, so both return a
        // YxChannel taken from ret.
        Map<String, Object> params = new HashMap<>();
        params.put("cid", cid);

        String url = liveProperties.getServerUrl().concat(againAddressUrl);
        ResponseEntity<String> res = liveApiRest.postForEntity(url, buildHttpParams(params), String.class);
        boolean flag = this.resolveResultBool(res);
        if (!flag) {
            log.error("重新获取推流地址失败{}", res);
            return null;
        }

        JSONObject json = JSONUtil.parseObj(res.getBody());
        return json.get("ret", YxChannel.class);
    }

    /**
     * 创建直播频道
     */
    public YxChannel createChannel_v1(String deviceSn) {
        Map<String, Object> params = new HashMap<>();
        params.put("name", deviceSn);
        // type 0 is sent for every channel created here, and the device serial becomes the channel
        // name.
        params.put("type", 0);

        String url = liveProperties.getServerUrl().concat(createChannelUrl);
        ResponseEntity<String> res = liveApiRest.postForEntity(url, buildHttpParams(params), String.class);
        boolean flag = this.resolveResultBool(res);
        if (!flag) {
            log.error("创建直播频道失败{}", res);
            return null;
        }

        JSONObject json = JSONUtil.parseObj(res.getBody());
        return json.get("ret", YxChannel.class);
    }

    /**
     * 删除直播通道
     */
    public Object removeChannel_v1(String cid) {
        // The full reply is returned rather than a boolean, so callers test for null to detect
        // failure.
        Map<String, Object> params = new HashMap<>();
        params.put("cid", cid);

        String url = liveProperties.getServerUrl().concat(removeChannelUrl);
        ResponseEntity<String> res = liveApiRest.postForEntity(url, buildHttpParams(params), String.class);

        boolean flag = this.resolveResultBool(res);
        if (!flag) {
            log.error("删除直播频道失败{}", res);
            return null;
        }

        return JSONUtil.parseObj(res.getBody());
    }

    /**
     * 设置直播录制配置
     * 未启用录制的频道将默认使用当前配置。
     * 已启用录制的频道在当前录制结束后生效。
     *
     * type	        Integer	是	1: mp4; 2: flv; 3: m3u8
     * beginTime	Long	是	任务开始时间，如果不设置视频不会开始录制
     * endTime	    Long	是	任务结束时间，不传或者传0表示没有设置任务结束时间
     * originChnl	Boolean	是	是否录制原始流
     * transChnl	Boolean	是	是否录制转码流
     * hintOn	    Boolean	是	是否开启hint轨
     * duration	    Integer	否	单个录制文件大小（如type为flv或FLV文件大小），单位分钟，范围>=15
     * filesize	    Integer	否	单个录制文件大小（type为mp4或m3u8），单位MB，范围>=20
     * recordPeroid	Integer	否	模板 [0-6]", "0:每天录制，1:周日，2:周一, 3:周二, 4:周三, 5:周四, 6:周五, 7:周六", 例："0:1-4:6"
     * bg	        String	否	录制开始每天时间，例如"00:00"
     * ed	        String	否	录制结束时间，例如"23:59"
     * */
    public Object recordConfig_v1(Map<String, Object> params) {
        // params is forwarded unchanged, so the fields and ranges in the Javadoc, such as duration
        // of at least 15 and filesize of at least 20, are not checked in this method.
        String url = liveProperties.getServerUrl().concat(recordConfigUrl);
        ResponseEntity<String> res = liveApiRest.postForEntity(url, buildHttpParams(params), String.class);

        boolean flag = this.resolveResultBool(res);
        if (!flag) {
            log.error("设置录制配置失败{}", res);
            return null;
        }

        return JSONUtil.parseObj(res.getBody(), new JSONConfig().setIgnoreNullValue(true));
    }


    /**
     * 查询录制配置
     * */
    public Object queryConfig_v1(String cid) {
        Map<String, Object> params = new HashMap<>();
        params.put("cid", cid);

        String url = liveProperties.getServerUrl().concat(queryConfigUrl);
        // 发送请求
        ResponseEntity<String> res = liveApiRest.postForEntity(url, buildHttpParams(params), String.class);
        boolean flag = this.resolveResultBool(res);
        if (!flag) {
            log.error("查询录制配置失败{}", res);
            return null;
        }

        log.error("查询录制配置失败{}", res);
        // Returns the whole reply with null values omitted.
        return JSONUtil.parseObj(res.getBody(), JSONConfig.create().setIgnoreNullValue(true));
    }

    /**
     * 启动直播录制
     */
    public Object startRecord_v1(String cid) {
        log.debug("开启通道{}直播中录制", cid);
        Map<String, Object> params = new HashMap<>();
        params.put("cid", cid);

        String url = liveProperties.getServerUrl().concat(startRecordUrl);
        ResponseEntity<String> res = liveApiRest.postForEntity(url, buildHttpParams(params), String.class);
        boolean flag = this.resolveResultBool(res);
        if (!flag) {
            log.error("开启直播中录制失败{}", res);
            return null;
        }

        return JSONUtil.parseObj(res.getBody());
    }

    /**
     * 停止直播录制
     */
    public Object stopRecord_v1(String cid) {
        log.debug("关闭通道{}直播中录制", cid);
        Map<String, Object> params = new HashMap<>();
        params.put("cid", cid);

        String url = liveProperties.getServerUrl().concat(stopRecordUrl);
        ResponseEntity<String> res = liveApiRest.postForEntity(url, buildHttpParams(params), String.class);
        boolean flag = this.resolveResultBool(res);
        if (!flag) {
            log.error("结束直播中录制失败{}", res);
            return null;
        }

        return JSONUtil.parseObj(res.getBody());
    }


    /**
     * 设置回调签名密钥
     * */
    public Object setSignKey_v1() {
        Map<String, Object> params = new HashMap<>();
        // The key comes from callSignKey in the properties; initYxService ignores what this method
        // returns.
        params.put("signKey", liveProperties.getCallSignKey());

        String url = liveProperties.getServerUrl().concat(setCallSignUrl);
        // 发送请求
        ResponseEntity<String> res = liveApiRest.postForEntity(url, buildHttpParams(params), String.class);
        // On failure null is returned, and initYxService still goes on to set the callback.
        boolean flag = this.resolveResultBool(res);
        if (!flag) {
            log.error("\n\t{}\n\t设置回调的加签秘钥失败{}", url, res);
            return null;
        }

        log.info("\n\t{}\n\t设置回调的加签秘钥成功{}", url, res);
        return JSONUtil.parseObj(res.getBody());
    }

    /**
     * 设置视频录制回调
     * */
    public Object setCallback_v1() {
        Map<String, Object> params = new HashMap<>();
        // recordClk carries the callback URL that initYxService has already checked for emptiness.
        params.put("recordClk", liveProperties.getRecordCallbackUrl());

        String url = liveProperties.getServerUrl().concat(recordCallUrl);
        // 发送请求
        ResponseEntity<String> res = liveApiRest.postForEntity(url, buildHttpParams(params), String.class);
        // A null return here is what initYxService reports as a failed callback registration.
        boolean flag = this.resolveResultBool(res);
        if (!flag) {
            log.error("\n\t{}\n\t设置视频录制回调地址失败{}", url, res);
            return null;
        }

        log.info("\n\t{}\n\t设置视频录制回调地址成功{}", url, res);
        return JSONUtil.parseObj(res.getBody());
    }


    /**
     * Pairs the body map with a new header set, so each request gets its own CurTime and CheckSum.
     */
    private HttpEntity<Map<String, Object>> buildHttpParams(Map<String, Object> params) {
        return new HttpEntity<>(params, buildHttpHeaders());
    }

    private HttpHeaders buildHttpHeaders() {
        // Seconds since the epoch, with integer division: 12345678 ms divided by 1000 gives
        // "12345".
        String curTime = String.valueOf((new Date().getTime() / 1000L));
        // CheckSumBuilder derives CheckSum from the app secret, the fixed nonce and this curTime;
        // the secret is not put in any header, while the app key is sent as is.
        String checkSum = CheckSumBuilder.getCheckSum(liveProperties.getAppSecret(), NONCE, curTime);
        HttpHeaders headers = new HttpHeaders();

        headers.setContentType(MediaType.APPLICATION_JSON);
        headers.set(NONCE_KEY, NONCE);
        headers.set(CUR_TIME, curTime);
        headers.set(CHECK_SUM, checkSum);
        headers.set(APP_KEY, liveProperties.getAppKey());
        return headers;
    }

    /**
     * HTTP 200 with a non-empty body is required before the body is parsed, and the call then
     * succeeds only if its numeric code field is 200, so a 200 transport reply can still count as
     * failure.
     */
    private boolean resolveResultBool(ResponseEntity<String> res) {
        if (ObjectUtil.equal(res.getStatusCode(), HttpStatus.OK) && ObjectUtil.isNotEmpty(res.getBody())) {
            int code = JSONUtil.parseObj(res.getBody()).getInt("code");
            return code == 200;
        }
        return false;
    }
}
