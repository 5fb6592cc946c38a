/*
 * Starts a live push for the stream named by the inherited video_id. url_type selects the
 * protocol, and that choice decides the text format url must follow. video_quality sets the
 * starting picture level.
 */
package com.garralin.fczx.cmlc.data.dto.live;

import io.swagger.v3.oas.annotations.media.Schema;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 直播控制指令数据
 */
@Schema(description = "开始直播")
@Data
@EqualsAndHashCode(callSuper = true)
public class LiveStartPushCmd extends LiveVideo {
    /**
     * Kept as a raw Integer, so a code outside the listed set is not rejected by this class.
     */
    @Schema(description = "直播协议类型:{\"0\": \"声网 Agora\",\"1\":\"RTMP\",\"3\":\"GB28181\",\"4\":\"WebRTC\"}")
    private Integer url_type;
    /**
     * The format depends on url_type: RTMP and WebRTC take a plain URL, while GB28181 and Agora
     * take '&'-joined key=value fields. An Agora token can contain '+', so it must be URL-encoded
     * first.
     */
    @Schema(description = " 直播url RTMP：（rtmp://xxxxxxx，示例：rtmp://192.168.1.1:8080/live），" +
            " GB28181：（serverIP&serverPort&serverID&agentID&agentPassword&localPort&channel，示例：" +
            " serverIP=192.168.1.1&serverPort=8080&serverID=34000000000000000000&agentID=300000000010000000000" +
            "&agentPassword=0000000&localPort=7060&channel=340000000000000000000），" +
            " 声网Agora：（channel&sn&token&uid，videoId, sn, makeToken, liveProperties属性示例：" +
            " channel=1ZNDH360010162_39-0-7&sn=1ZNDH360010162&token=AGORA_TOKEN_PLACEHOLDER&uid=50000）。" +
            " 注意：声网生成的token可能带有如 '+' 的特殊字符，需要做一次 url encode，不然 Pilot 端会出现解析错误的情况。" +
            "WebRTC：（示例：http://192.168.1.1:8080/rtc/v1/whip/?app=live&stream=livestream）")
    private String url;
    /**
     * A raw Integer from 0 (adaptive) to 4, unlike LiveSetQualityCmd, which uses an enum type.
     */
    @Schema(description = " 直播质量 {\"0\":\"自适应\",\"1\":\"流畅\",\"2\":\"标清\",\"3\":\"高清\",\"4\":\"超清\"} " +
            "大疆机库: 不同清晰度的分辨率与码率分别为，流畅：960 * 540、1Mbps，标清：1280 * 720、1Mbps，" +
            "高清：1280 * 720、1.5Mbps，超清：1920 * 1080、8Mbps)")
    private Integer video_quality;
}
