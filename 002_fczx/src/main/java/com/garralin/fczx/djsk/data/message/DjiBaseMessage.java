/*
 * Generic message frame: tid, bid, timestamp, method and gateway, with a payload of type T.
 */
package com.garralin.fczx.djsk.data.message;

import lombok.Data;

/**
 * 上云消息帧
 */
@Data
public class DjiBaseMessage<T> {

    private String tid;

    private String bid;

    private Long timestamp;

    private String method;

    private String gateway;

    private T data;
}
