/*
 * For thing/product/SN/osd the third '/'-separated segment, SN, is returned; fewer segments give
 * null.
 */
package com.garralin.fczx.core.util;

import cn.hutool.core.util.StrUtil;

import java.util.List;

public class FczxTool {

    /**
     * 从主题 thing/product/{sn}/... 中取设备SN
     */
    public static String getSnFromTopic(String topic) {
        List<String> parts = StrUtil.split(topic, '/');
        return parts.size() > 2 ? parts.get(2) : null;
    }
}
