package com.garralin.fczx.jouav.data.message;

import lombok.Data;

/**
 * Lombok generates accessors, equals, hashCode and toString for every field. All values are
 * wrapper or String types, so a field left out of a message stays null rather than defaulting to
 * false or 0.
 */
@Data
/**飞控系统信息*/
public class JoPilotSystem {
    /**飞控软件版本字符串*/
    private String controlVer;
    /**时分秒格式*/
    private String countTime;
    /**飞行总时间*/
    private String curFlightTime;
    /**关键信息格式化*/
    private String flightNumberStr;
    /**硬件版本号*/
    private String hardVer;
    /**授权内容*/
    private String licenseInfo;
    /**参数锁定*/
    private Boolean paramLock;
    /**记录状态*/
    private Integer recordStatus;
    /**软件版本号*/
    private String softVer;
    /**飞控系统时间*/
    private String sysTime;
}
