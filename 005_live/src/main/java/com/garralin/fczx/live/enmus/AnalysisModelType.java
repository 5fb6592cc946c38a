/*
 * Lists analysis model types, each holding one model code per analysis provider (internal,
 * garralin and cmlc) plus a description, and finds a type by its constant name.
 */
package com.garralin.fczx.live.enmus;

import cn.hutool.core.util.ObjectUtil;

import java.util.Arrays;

import lombok.Getter;

@Getter
public enum AnalysisModelType {
    gongchengche(
            "gongchengche",
            "gongchengche",
            "mining_truck",
            "白天矿山工程机械"),
    gongchengche_ir(
            "",
            "gongchengche-ir",
            "mining_truck",
            "夜间矿山工程机械（红外）"),
    roof(
            "",
            "roof",
            "",
            "建筑物识别"),
    smokefire(
            "yanhuo",
            "smokefire",
            "",
            "烟火识别"),
    tuiduitu(
            "",
            "tuiduitu",
            "",
            "推堆土"),
    water(
            "",
            "water",
            "",
            "水塘"),
    unknown(
            "",
            "",
            "",
            "");

    /**
     * Matches the exact, case-sensitive constant name and falls back to unknown, also for null;
     * for example byName("gongchengche_ir") finds that type, while byName("gongchengche-ir"), its
     * garralin code, gives unknown.
     */
    public static AnalysisModelType byName(String name) {
        return Arrays.stream(AnalysisModelType.values()).
                filter(item -> ObjectUtil.equal(item.name(), name)).
                findFirst().
                orElse(unknown);
    }

    /**
     * Each of these three fields is named after an AnalysisProvider constant and holds that
     * provider's code for the type; desc holds the display text.
     */
    private final String internal;
    private final String garralin;
    private final String cmlc;
    private final String desc;

    /**
     * Argument order is internal, garralin, cmlc, desc, the same order as the AnalysisProvider
     * constants reversed; keep each constant's values in this order.
     */
    AnalysisModelType(
            final String internal,
            final String garralin,
            final String cmlc,
            final String desc) {
        this.internal = internal;
        this.garralin = garralin;
        this.cmlc = cmlc;
        this.desc = desc;
    }
}
