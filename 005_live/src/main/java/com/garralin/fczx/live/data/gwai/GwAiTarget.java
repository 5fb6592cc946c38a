package com.garralin.fczx.live.data.gwai;

import lombok.Data;

/**
 * AI识别目标
 */
@Data
public class GwAiTarget {
    /**
     * 目标类型
     */
    private String type;
    /**
     * 置信度
     */
    private Double prob;
}
