/*
 * Converter create or update response: the converter as a raw map, plus a fields string.
 */
package com.garralin.fczx.live.data.agora;

import lombok.Data;

import java.util.Map;

/**
 * 声网旁路推流转换器创建/更新响应
 */
@Data
public class AgoraGoogleRes {
    private Map<String, Object> converter;
    private String fields;
}
