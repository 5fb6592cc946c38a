/*
 * Plain Lombok bean for one on-demand video record: id, name, status, original URL, size, duration
 * and creation time.
 */
package com.garralin.fczx.live.data.yunxin;

import lombok.Data;

/**
 * 云信点播视频信息
 */
@Data
public class YxVideoDto {
    private Long vid;
    private String videoName;
    private Integer status;
    private String origUrl;
    private Long initialSize;
    private Integer duration;
    private Long createTime;
}
