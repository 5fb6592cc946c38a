/*
 * Wraps the members list of converter entries for JSON binding.
 */
package com.garralin.fczx.djsk.data;

import lombok.Data;

import java.util.List;

/**
 * 直播流转换器列表
 */
@Data
public class SkConverters {

    private List<SkConverterChannel> members;
}
