/*
 * Live channel entity documented for Swagger, with Lombok generating accessors and both an empty
 * and an all-fields constructor.
 */
package com.garralin.fczx.live.data.yunxin;

import com.garralin.fczx.live.enmus.LiveProvider;

import io.swagger.annotations.ApiModel;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Description: 直播频道实体对象
 */
@ApiModel("直播频道信息实体")
@Data
@AllArgsConstructor
@NoArgsConstructor
public class YxChannel {

    private String cid;
    private String name;
    private String token;
    private String ctime;
    private Object param;
    private Integer status;
    private String videoId;
    private String pushUrl;
    private String rtcPullUrl;
    private String hlsPullUrl;
    private String rtmpPullUrl;
    private String httpPullUrl;
    /**
     * The no-args constructor keeps the yunxin provider type, while the all-args constructor
     * overwrites it with its last argument.
     */
    private String provider = LiveProvider.yunxin.getType();

}
