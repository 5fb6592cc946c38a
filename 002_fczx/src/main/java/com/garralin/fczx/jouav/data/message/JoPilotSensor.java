package com.garralin.fczx.jouav.data.message;

import lombok.Data;

/**
 * 传感器数据类
 */
@Data
public class JoPilotSensor{
    /** 加速度 X 轴偏移 */
    private Double accBiasX;
    /** 加速度 Y 轴偏移 */
    private Double accBiasY;
    /** 加速度 Z 轴偏移 */
    private Double accBiasZ;
    /** 加速度计 X 轴 */
    private Double accX;
    /** 加速度计 Y 轴 */
    private Double accY;
    /** 加速度 Z 轴 */
    private Double accZ;
    /** 气压高 */
    private Double airHeight;
    /** 板温 */
    private Double boardTemp;
    /** 动压 */
    private Double dynPress;
    /** 指北针 0-100，代表0-360，-100-0代表0-360 */
    private Integer exMag;
    /** 指北针备用，0-100，代表0-360，-100-0代表0-360 */
    private Integer exMagBak;
    /** gps偏航角 */
    private Integer gpsHeading;
    /**地速*/
    private Double groundSpeed;
    /** 陀螺仪 X 轴偏移 */
    private Double gyroBiasX;
    /** 陀螺仪 Y 轴偏移 */
    private Double gyroBiasY;
    /** 陀螺仪 Z 轴偏移 */
    private Double gyroBiasZ;
    /** 0 级陀螺仪三轴角速度 X */
    private Double gyroX;
    /** 0 级陀螺仪三轴角速度 Y */
    private Double gyroY;
    /** 0 级陀螺仪三轴角速度 Z */
    private Double gyroZ;
    /** 地表高 */
    private Double height;
    /** 备用指南针 0-360 */
    private Integer magBackHeading;
    /** 指南针 0-360 */
    private Integer magHeading;
    /** 电子罗盘0500M合力 */
    private String magX;
    /** 电子罗盘0500M合力 */
    private String magY;
    /** 电子罗盘0500M合力 */
    private String magZ;
    /** pitch 单位度 */
    private Double pitch;
    /** 皮托管机壳温度*/
    private Double pitotBodyTemp;
    /** 皮托管传感状态 */
    private Integer pitotFlags;
    /** 皮托管机芯温度*/
    private Double pitotNoseTemp;
    /** 皮托管加热功率百分比*/
    private Double pitotheatPower;
    /** roll 单位度 */
    private Double roll;
    /** 南向风速 */
    private Double southWind;
    /** 静压 */
    private Double staticPress;
    /** 西向风速 */
    private Double westWind;
    /** 风速 */
    private Double windSpeed;
    /** yaw 单位度 */
    private Double yaw;
}
