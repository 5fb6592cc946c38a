/*
 * Holds a stream channel's state. Lombok @Data generates its accessors, and every field starts
 * null.
 */
package com.garralin.fczx.djsk.data;

import lombok.Data;

/**
 * @description: 推流通道状态
 */
@Data
public class SkConverterState {
    private Long createTs;
    private Long updateTs;
    private String converterId;
    private String converterState;
}
