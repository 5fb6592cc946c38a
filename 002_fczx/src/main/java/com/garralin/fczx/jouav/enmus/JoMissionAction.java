/*
 * Names the mission callback actions and resolves an incoming action string to the matching
 * constant.
 */
package com.garralin.fczx.jouav.enmus;

import cn.hutool.core.util.ObjectUtil;

import java.util.Arrays;

/**
 * 纵横任务操作枚举
 */
public enum JoMissionAction {
    planPreparation,//飞行准备开始
    hangarAck,//无人机出库信号
    takeOff,//准备起飞
    fileUpload,//根据文件上传进度模拟job描述
    recordEnd;//作业记录结束

    /**
     * 通过回调条件找到对应枚举
     * @param action
     * @return
     */
    public static JoMissionAction find(final String action) {
        // Matching is by exact, case-sensitive constant name, so null or unknown input such as
        // "TakeOff" returns null instead of throwing.
        return Arrays.stream(JoMissionAction.values())
                .filter(item -> ObjectUtil.equal(item.name(), action))
                .findFirst().orElse(null);
    }
}
