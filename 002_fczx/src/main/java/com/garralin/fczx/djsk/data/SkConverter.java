/*
 * Holds the parameters for a stream channel. Lombok @Data generates its accessors. region, video
 * and idle_timeout start with defaults until a setter replaces them.
 */
package com.garralin.fczx.djsk.data;

import lombok.Data;

/**
 * @description: 推流通道参数
 */
@Data
public class SkConverter {

    private String region = "cn";

    private String converter_name;

    private String sn;

    private String camera;

    private String video = "normal-0";

    private Integer idle_timeout = 60;

    private String region_hint_ip;

    private Integer video_quality;

    private String rtmp_url;
}
