/*
 * Holds a recorded video object and derives its recording window in epoch milliseconds from
 * optional metadata, falling back to the creation time.
 */
package com.garralin.fczx.live.data;

import cn.hutool.core.convert.Convert;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 对象存储中的录制视频
 */
@ApiModel("录制视频")
@Data
@NoArgsConstructor
public class RecordVideo {
    @ApiModelProperty("对象存储key")
    private String objectKey;
    @ApiModelProperty("创建时间")
    private Date createTime;
    @ApiModelProperty("大小(字节)")
    private Long size;
    @ApiModelProperty("元数据(startrecordtime开始时间毫秒, duration时长毫秒)")
    private Object metadata;

    public RecordVideo(String objectKey, Date createTime, Long size) {
        this.objectKey = objectKey;
        this.createTime = createTime;
        this.size = size;
    }

    public void setMetadata(Map<String, ?> metadata) {
        // Copies into a new HashMap, so later changes to the caller's map do not show here; null
        // clears the metadata.
        this.metadata = metadata == null ? null : new HashMap<>(metadata);
    }

    /**
     * 录制开始时间(毫秒), 无元数据时为创建时间
     */
    public long calStartTime() {
        // A missing or unconvertible value falls back to the default; with no startrecordtime and
        // createTime at 1000 ms the result is 1000, and with no createTime it is 0.
        return Convert.toLong(meta("startrecordtime"), createTime == null ? 0L : createTime.getTime());
    }

    /**
     * 录制结束时间(毫秒) = 开始时间 + 时长
     */
    public long calcEndTime() {
        // For example, start 5000 and duration 3000 give 8000; a missing duration gives the start
        // time.
        return calStartTime() + Convert.toLong(meta("duration"), 0L);
    }

    private Object meta(String key) {
        return metadata instanceof Map ? ((Map<?, ?>) metadata).get(key) : null;
    }
}
