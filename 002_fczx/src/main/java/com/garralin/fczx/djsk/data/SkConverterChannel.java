/*
 * Holds one converter's id, as listed in SkConverters members.
 */
package com.garralin.fczx.djsk.data;

import lombok.Data;

/**
 * 直播流转换器
 */
@Data
public class SkConverterChannel {

    private String converterId;
}
