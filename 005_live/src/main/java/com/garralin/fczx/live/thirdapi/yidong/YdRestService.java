/*
 * Wraps the cloud video SDK's signed HTTP calls for live channels: listing, creating, inspecting
 * and deleting channels, and fetching push and pull addresses. Each public method builds a fresh
 * auth center from the uid, app key and app secret in LiveApiProperties. It then sends a POST or
 * GET to serverUrl plus one of the fixed endpoint paths and maps the raw reply into YdResponse.
 * resolveResultBool decides success, and only then is one piece of the body's result object
 * extracted. Failures inside the try are logged and turned into null, or false for removeChannel,
 * rather than thrown.
 */
package com.garralin.fczx.live.thirdapi.yidong;

import cn.hutool.core.date.DateField;
import cn.hutool.core.date.DateUtil;
import cn.hutool.core.util.ObjectUtil;
import cn.hutool.json.JSONArray;
import cn.hutool.json.JSONUtil;

import com.chinamobile.cmss.CloudVideoAPISDK;
import com.garralin.fczx.live.data.property.LiveApiProperties;
import com.garralin.fczx.live.data.yidong.YdChannel;
import com.garralin.fczx.live.data.yidong.YdResponse;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class YdRestService {

    private static final Logger log = LoggerFactory.getLogger(YdRestService.class);

    /**
     * Supplies the server base, credentials, channel validity in years and the keepTime sent with
     * pull-address requests; the getters are called on every request, so nothing derived from them
     * is held in this bean.
     */
    @Resource
    private LiveApiProperties liveProperties;

    // 获取流列表
    private final String channelListUrl = "/l2/live/listChannel";
    // 创建直播频道
    private final String createChannelUrl = "/l2/live/createChannel";
    // 获取频道状态
    private final String channelStatUrl = "/l2/live/getChannel";
    // 删除直播通道
    private final String removeChannelUrl = "/l2/live/removeChannel";

    // 获取推流特征地址
    private final String pushAddressUrl = "/l2/addr/getPushUrl";
    // 获取拉流特征地址
    private final String pullAddressUrl = "/l2/addr/getPullUrl";

    // 获取拉流特征地址V2
    private final String pullAddressV2Url = "/l2/addr/getPullUrlVerify";

    /**
     * 拉取某一条流或某一组流
     *   start	start offset
     *   size	size
     *   isShowIdentification	If the field is true，means we need the identification default value is false
     *   transcoding	If the field is true，means we need the transcoding default value is false
     *   ids	Special channels id
     * */
    public JSONArray listChannel(Map<String, Object> params) {
        // Built outside the try, so a uid that is not a plain integer makes Integer.parseInt throw
        // NumberFormatException to the caller instead of giving the null return below; the same
        // holds in every method of this class.
        CloudVideoAPISDK.MiGuAuthCenter miGuAuthCenter =
                CloudVideoAPISDK.initV2(Integer.parseInt(liveProperties.getUid()),
                        liveProperties.getAppKey(), liveProperties.getAppSecret());
        try {
            // params goes to the SDK unchanged, so the keys listed in the Javadoc (start, size,
            // ids and so on) are the caller's to supply.
            String response = miGuAuthCenter.post(liveProperties.getServerUrl(), channelListUrl, params);

            YdResponse res = JSONUtil.toBean(response, YdResponse.class);
            boolean flag = this.resolveResultBool(res);
            // A non-200 status, an empty body or a ret other than "0" all land here.
            if (!flag) {
                log.error("获取直播频道列表失败{}", res);
                return null;
            }
            // The body is re-parsed with null values dropped and only result.content is returned
            // as an array; a reply lacking that path also yields null.
            return JSONUtil.parseObj(res.getBody(), true)
                    .getByPath("result.content", JSONArray.class);

        } catch (Exception e) {
            log.error("获取直播列表失败", e);
            return null;
        }
    }



    /**
     * 创建频道
     */
    public String createChannel(String deviceSn, int record) {
        // 频道的有效期由配置文件控制
        Date expire = DateUtil.offset(new Date(), DateField.YEAR, liveProperties.getYdLiveValidYear());

        // Start is now and end is now plus the configured number of years, both in DateUtil's
        // yyyy-MM-dd HH:mm:ss text.
        Map<String, Object> params = new HashMap<>();
        params.put("record", record);
        params.put("title", deviceSn);
        params.put("subject", deviceSn);
        // replaceAll strips a zero that follows a hyphen, so a month or day written -07 becomes -7
        // while -10 is untouched; the time part keeps its zeros because it is joined by a space
        // and colons, not hyphens.
        params.put("startTime", DateUtil.now().replaceAll("-0", "-"));
        params.put("endTime", DateUtil.formatDateTime(expire).replaceAll("-0", "-"));

        CloudVideoAPISDK.MiGuAuthCenter miGuAuthCenter =
                CloudVideoAPISDK.initV2(Integer.parseInt(liveProperties.getUid()),
                        liveProperties.getAppKey(), liveProperties.getAppSecret());
        try {
            String response = miGuAuthCenter.post(liveProperties.getServerUrl(), createChannelUrl, params);

            YdResponse res = JSONUtil.toBean(response, YdResponse.class);
            boolean flag = this.resolveResultBool(res);
            if (!flag) {
                log.error("创建直播频道失败{}", res);
                return null;
            }

            // Unlike the other readers this parse keeps null values; only result.channelId is
            // returned, as a String.
            return JSONUtil.parseObj(res.getBody())
                    .getByPath("result.channelId", String.class);
        } catch (Exception e) {
            log.error("获取直播列表失败", e);
            return null;
        }
    }


    /**
     * 获取直播通道详情
     * result.status	直播任务状态	0:未连接	1:连接中	2:直播中	3:直播断流
     */
    public Object channelStatus(String cid) {
        CloudVideoAPISDK.MiGuAuthCenter miGuAuthCenter =
                CloudVideoAPISDK.initV2(Integer.parseInt(liveProperties.getUid()),
                        liveProperties.getAppKey(), liveProperties.getAppSecret());

        try {
            // The status lookup names the channel through YdChannel's id field, whereas the
            // address calls below set channel_id instead; this object is what the SDK's get is
            // handed as its request data.
            YdChannel channel = new YdChannel();
            channel.setId(cid);

            String response = miGuAuthCenter.get(liveProperties.getServerUrl(), channelStatUrl, channel);
            YdResponse res = JSONUtil.toBean(response, YdResponse.class);
            boolean flag = this.resolveResultBool(res);
            if (!flag) {
                log.error("获取频道详情失败{}", res);
                return null;
            }

            // The whole result object is returned untyped; per the Javadoc its status field holds
            // the numbered connection state.
            return JSONUtil.parseObj(res.getBody(), true)
                    .get("result");

        } catch (Exception e) {
            log.error("获取频道详情失败", e);
            return null;
        }
    }


    /**
     * 删除直播通道
     */
    public boolean removeChannel(String cid) {
        // Deletion is a POST with the channel id under the key id.
        Map<String, Object> params = new HashMap<>();
        params.put("id", cid);

        CloudVideoAPISDK.MiGuAuthCenter miGuAuthCenter =
                CloudVideoAPISDK.initV2(Integer.parseInt(liveProperties.getUid()),
                        liveProperties.getAppKey(), liveProperties.getAppSecret());

        try {
            String response = miGuAuthCenter.post(liveProperties.getServerUrl(), removeChannelUrl, params);

            YdResponse res = JSONUtil.toBean(response, YdResponse.class);
            boolean flag = this.resolveResultBool(res);
            if (!flag) {
                log.error("删除频道失败{}", res);
            }
            // Returns the flag itself, so false covers both a rejected request and an unexpected
            // reply; only a thrown exception takes the catch path.
            return flag;
        } catch (Exception e) {
            log.error("删除频道失败", e);
            return false;
        }
    }


    /**
     * V2获取播放地址
     * 防盗拉流地址
     * result.address防盗拉流地址
     * result.expiryTimestamp有效期
     */
    public Object getPullAddress_v2(String cid) {
        CloudVideoAPISDK.MiGuAuthCenter miGuAuthCenter =
                CloudVideoAPISDK.initV2(Integer.parseInt(liveProperties.getUid()),
                        liveProperties.getAppKey(), liveProperties.getAppSecret());

        try {
            YdChannel channel = new YdChannel();
            // keepTime comes from maxPushDuration, the same as in getPullAddress; the push-address
            // call sends no keepTime.
            channel.setChannel_id(cid);
            channel.setKeepTime(liveProperties.getMaxPushDuration());

            String response = miGuAuthCenter.get(liveProperties.getServerUrl(), pullAddressV2Url, channel);
            YdResponse res = JSONUtil.toBean(response, YdResponse.class);
            boolean flag = this.resolveResultBool(res);
            if (!flag) {
                log.error("获取防盗拉流地址失败{}", res);
                return null;
            }

            // Returns the raw result object holding address and expiryTimestamp, as the Javadoc
            // lists.
            return JSONUtil.parseObj(res.getBody(), true)
                    .get("result");

        } catch (Exception e) {
            log.error("获取防盗拉流地址失败", e);
            return null;
        }

    }


    /**
     * 获取直播通道防盗推流地址
     */
    public JSONArray getPushAddress(String cid) {
        CloudVideoAPISDK.MiGuAuthCenter miGuAuthCenter =
                CloudVideoAPISDK.initV2(Integer.parseInt(liveProperties.getUid()),
                        liveProperties.getAppKey(), liveProperties.getAppSecret());
        try {
            YdChannel channel = new YdChannel();
            channel.setChannel_id(cid);

            String response = miGuAuthCenter.get(liveProperties.getServerUrl(), pushAddressUrl, channel);
            YdResponse res = JSONUtil.toBean(response, YdResponse.class);
            boolean flag = this.resolveResultBool(res);
            if (!flag) {
                log.error("获取防盗推流地址失败{}", res);
                return null;
            }
            // Push and pull address replies share the result.cameraList shape, so both methods
            // return it as an array.
            return JSONUtil.parseObj(res.getBody(), true)
                    .getByPath("result.cameraList", JSONArray.class);
        } catch (Exception e) {
            log.error("获取防盗推流地址失败", e);
            return null;
        }
    }


    /**
     * 获取直播频道拉流地址
     */
    public JSONArray getPullAddress(String cid) {
        CloudVideoAPISDK.MiGuAuthCenter miGuAuthCenter =
                CloudVideoAPISDK.initV2(Integer.parseInt(liveProperties.getUid()),
                        liveProperties.getAppKey(), liveProperties.getAppSecret());

        try {
            YdChannel channel = new YdChannel();
            channel.setChannel_id(cid);
            channel.setKeepTime(liveProperties.getMaxPushDuration());

            String response = miGuAuthCenter.get(liveProperties.getServerUrl(), pullAddressUrl, channel);
            YdResponse res = JSONUtil.toBean(response, YdResponse.class);
            boolean flag = this.resolveResultBool(res);
            if (!flag) {
                log.error("获取拉流地址失败{}", res);
                return null;
            }

            return JSONUtil.parseObj(res.getBody(), true)
                    .getByPath("result.cameraList", JSONArray.class);
        } catch (Exception e) {
            log.error("获取拉流地址失败", e);
            return null;
        }
    }

    /**
     * Success needs all three: statusCodeValue 200, a non-empty body and ret equal to the string
     * "0"; the && short-circuit means getYdResponseBody is not reached for an empty body.
     */
    private boolean resolveResultBool(YdResponse res) {
        if (ObjectUtil.equal(res.getStatusCodeValue(), 200) && ObjectUtil.isNotEmpty(res.getBody())) {
            return ObjectUtil.equal(res.getYdResponseBody().getRet(), "0");
        }
        return false;
    }
}
