/*
 * Pairs a payload index with its integer result code, with Lombok accessors.
 */
package com.garralin.fczx.djipri.data;

import lombok.Data;

/**
 * 负载控制权执行结果
 */
@Data
public class SkPayloadControl {

    private String payloadIndex;

    private Integer code;
}
