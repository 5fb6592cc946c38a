/*
 * Holds one snapshot of board status, task progress, velocity components, message lists and
 * CPU/RAM load as plain nullable fields, with no logic of its own.
 */
package com.garralin.fczx.jouav.data.message;

import java.util.List;

import lombok.Data;

/**
 * Lombok generates the accessors; for boxed Boolean fields such as isM2Connect the getter is
 * getIsM2Connect, not isM2Connect.
 */
@Data
public class JoSiteBoard1 {
    /**飞控软件版本号*/
    private String version;
    /**m210连接状态*/
    private Boolean isM2Connect;
    /**电源模块连接状态*/
    private Boolean isPowerBoadConnect;
    /**无人飞行平台监控系统是否连接*/
    private Boolean isGCSConnect;
    /**执行任务步骤*/
    private String execTaskStep;
    /**电源类型*/
    private String loadType;
    /**
     * Boxed, so null means the value was not set, separate from false.
     */
    private Boolean isUnlockNoAir;
    /**继电器1是否连接*/
    private Boolean isNetRelay1Connect;
    /**继电器2是否连接*/
    private Boolean isNetRelay2Connect;
    /**电池仓是否断电*/
    private Boolean isApPowerOff;
    /**东向速度*/
    private Double vEast;
    /**地向速度*/
    private Double vDown;
    /**错误信息*/
    private List<String> errorInfos;
    /**操作信息*/
    private List<String> operationInfos;
    /**
     * Integer rather than int, so it stays null until assigned instead of defaulting to zero.
     */
    private Integer timeOutCount;
    /**任务名称*/
    private String taskName;
    /**cpu温度*/
    private Double cpuTemp;
    /**cpu负载*/
    private Double cpuLoad;
    /**内存负载*/
    private Double ramLoad;
}
