/*
 * Collects constants shared across the live module: file suffixes and directories, Redis key
 * prefixes, callback event codes and URLs, a topic template, a telemetry query template and a
 * default request-header map. REAL_LOC_SQL holds five %s placeholders. The first four take the
 * same data key, and the last fills the segment inside "thing/product/%s/osd", so String.format
 * must be given five arguments. REAL_LOC_TOPIC takes one.
 */
package com.garralin.fczx.live.constant;

import java.util.HashMap;
import java.util.Map;

public class LiveConstant {

    // 视频相关文件目录
    public static final String CUT_VIDEO_DIR = "VIDEO_CUT/";

    // 导出视频格式
    public static final String MP4 = "mp4";

    /**
     * Suffix constants keep the leading dot, so "clip" + VIDEO_SUFFIX gives "clip.mp4", whereas
     * MP4 above holds only the bare format name.
     */
    public static final String TS_SUFFIX = ".ts";

    public static final String M3U8_SUFFIX = ".m3u8";

    public static final String VIDEO_SUFFIX = ".mp4";

    public static final String TRACK = "track";

    /**
     * TrackConstant prepends this to every XMP tag name, so changing it renames all of those keys.
     */
    public static final String DJI_XMP_PREFIX = "drone-dji";

    public static final String TRACK_SUFFIX = ".track";

    public static final String ONLINE_KEY = "online";

    /**
     * Equals ONLINE_KEY followed by a colon, giving keys of the form online:<suffix>.
     */
    public static final String ONLINE_PREFIX = "online:";

    // srs、agora 推流redis键 rtmp:appName@roomName
    public static final String REDIS_RTMP_KEY = "rtmp:";

    // yunxin 推流redis键 yunxin:channelId
    public static final String REDIS_YUNXIN_KEY = "yunxin:";

    // yunxin AI 拉流前缀
    public static final String YX_AI_PREFIX = "AI_";

    // yunxin AI redis频道
    public static final String YX_AI_CHANNEL = "yunxinai:";

    // rtmp AI redis频道
    public static final String RTMP_AI_CHANNEL = "rtmpai:";

    // redis AI 分析任务，结束录像上传 record:streamId
    public static final String REDIS_RECORD_KEY = "record:";

    // redis AI 分析结果信息 gather:streamName
    public static final String REDIS_GATHER_KEY = "gather:";

    // srs 分析结束录像回调事件
    public static final String SRS_CALL_ACTION = "on_record_end";

    // agora 分析结束录像回调事件
    public static final Integer AGORA_CALL_ACTION = 31;

    // watermelon-client 推流redis子键
    public static final String TENANT_DEVICE_PREFIX = "tenant_device:";

    // 云信 分析结束录像回调接口
    public static final String YX_RECORD_CALL_URL = "/yx/record/callback";

    // srs 分析结束录像回调接口
    public static final String SRS_RECORD_CALL_URL = "/srs/record/callback";

    // agora 分析结束录像回调接口
    public static final String AGORA_RECORD_CALL_URL = "/agora/record/callback";

    // 大疆飞行主题
    public static final String REAL_LOC_TOPIC = "real_location/%s";

    // 大疆飞行数据查询SQL
    public static final String REAL_LOC_SQL = "SELECT\n" +
            " payload.tid as tid,\n" +
            " payload.timestamp as timestamp,\n" +
            " payload.data.\"%s\".gimbal_pitch as gimbalPitch,\n" +
            " payload.data.\"%s\".gimbal_roll as gimbalRoll,\n" +
            " payload.data.\"%s\".gimbal_yaw as gimbalYaw,\n" +
            " payload.data.\"%s\".zoom_factor as zoomFactor,\n" +
            " payload.data.attitude_head as attitudeHead,\n" +
            " payload.data.attitude_roll as attitudeRoll,\n" +
            " payload.data.attitude_pitch as attitudePitch,\n" +
            " payload.data.longitude as lng,\n" +
            " payload.data.latitude as lat,\n" +
            " payload.data.elevation as rth,\n" +
            " payload.data.height as elevation\n" +
            "FROM\n" +
            " \"thing/product/%s/osd\"";

    // 请求头
    public final static Map<String,String> HEADER = new HashMap<>();
    static {
        // Filled once when the class loads; HEADER is a mutable HashMap, so every user of the
        // constant sees the same map instance.
        HEADER.put("content-type","application/json");
    }
}
