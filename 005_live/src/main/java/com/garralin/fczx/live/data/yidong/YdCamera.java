/*
 * Holds a camera's stream addresses as plain strings, with Lombok generating accessors, equals,
 * hashCode and toString.
 */
package com.garralin.fczx.live.data.yidong;

import lombok.Data;

@Data
public class YdCamera {

    private String url;
    private String urlRtmp;
    private String urlHls;
    private String urlFlv;
    private String urlHttpFlv;
    private String urlHttpHls;
    private String urlHttpsFlv;
    private String urlHttpsHls;

}
