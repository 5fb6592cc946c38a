/*
 * Plain Lombok @Data holder for a converter record: its ids, timestamps, state, RTC channel, RTMP
 * URL and idle timeout.
 */
package com.garralin.fczx.live.data.agora;

import lombok.Data;

@Data
public class AgoraConvert {
    private String id;
    private Long createTs;
    private Long create;
    private Long updateTs;
    private String state;
    private String rtcChannel;
    private String converterName;
    private String appId;
    private String rtmpUrl;
    private String converterId;
    /**
     * The idle timeout is a String, unlike the Long timestamp fields above.
     */
    private String idleTimeout;
}
