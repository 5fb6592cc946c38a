/*
 * Holds a live stream address, its type and its expiry timestamp.
 */
package com.garralin.fczx.djipri.data;

import lombok.Data;

@Data
public class SkLiveInfo {
    //直播流地址
    private String url;
    //直播流地址类型
    private String urlType;
    //直播流地址过期时间戳
    private Integer expireTs;
}
