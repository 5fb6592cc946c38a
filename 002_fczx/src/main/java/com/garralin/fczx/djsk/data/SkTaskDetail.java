package com.garralin.fczx.djsk.data;

import lombok.Data;

import java.util.Date;
import java.util.List;

@Data
public class SkTaskDetail {

    /**
     * 任务名称
     */
    private String name;
    /**
     * 任务ID
     */
    private String uuid;
    /**
     * 任务类型
     */
    private Integer taskType;
    /**
     * 任务状态[0:计划替换 1:待执行 2:执行中 3:任务终止 4:已取消 7:执行失败 255:运行准备失败 256:状态上报超时]
     */
    private Integer status;
    /**
     * 执行机场保留字段
     */
    private String sn;
    /**
     * 执行机场sn（机场可用时）
     */
    private String landingDockSn;
    /**
     * 任务航线uuid
     */
    private String waylineUuid;
    /**
     * 实际任务开始时间(Unix时间戳，毫秒)
     */
    private Date beginAt;
    /**
     * 实际任务结束时间(Unix时间戳，毫秒)
     */
    private Date endAt;
    /**
     * 失控操作[失控时操作：-1 任务内设置 0 悬停等待 1 返航 2 降落 3 继续执行当前航线]
     */
    private Integer outOfControlActionInFlight;
    /**
     * 返航高度(20 - 1500 m) 默认20
     */
    private Integer rthAltitude;
    /**
     * 返航模式[返航到指定机场：-1 任务内设置 0 默认设置 1 始发点返航 2 改向机场]
     */
    private Integer rthMode;
    /**
     * 最小电量(机场起飞/恢复飞行时有效)(10 - 50 %)
     */
    private Integer minBatteryCapacity;
    /**
     * 可恢复状态 [可恢复状态：-1 不设置 0 不可断点续飞并不可继续作业 1 不可断点续飞但可继续作业 2 可断点续飞]
     */
    private String resumableStatus;
    /**
     * 航线精度兼容类型[航线精度兼容：0 非4D，4D兼容3D设备 10 非4D，4D不兼容3D设备 1 2.5cm或3cm精度的4D航线]
     */
    private Integer waylinePrecisionType;
    /**
     * 无人机厂商共享通行码
     */
    private List<String> tags;
    /**
     * No documented meaning; it is held as an opaque string.
     */
    private String cloudToCloudId;
    /**
     * Elements are untyped Object, so callers must inspect their runtime type before use.
     */
    private List<Object> exceptions;

}
