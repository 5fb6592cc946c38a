package com.garralin.fczx.jouav.data.message;

import lombok.Data;

@Data
public class JoPilotGnss {
    private Integer airTemp; //空气温度
    private Integer bakGPSStatus; //备GPS定向性状态
    private String dirPosType;
    private Double dirPxSigma; //备GPS组合导航解东向位置标准差
    private Double dirPySigma; //备GPS组合导航解北向位置标准差
    private Double dirPzSigma; //备GPS组合导航解天向位置标准差
    private Double dirVzSigma; //备GPS组合导航解垂直速度标准差
    private Integer flags; //指南针状态
    private Integer gpsDirection; //指南针航向
    private Integer gpsFix; //gps 定位类型
    private Integer gpsHeading; //备GPS航向角
    private String gpsHearthStatus; //GPS心跳
    private Integer mainGPSStatus; //主GPS定向状态
    private Integer numSV; //卫星数
    /**
     * With Lombok, a field named pDOP yields accessors getPDOP and setPDOP.
     */
    private Integer pDOP; //精度因子
    private String posType; //主gps 定位类型
    private Double pxSigma;//主GPS组合导航解东向位置标准差
    private Double pySigma; //主GPS组合导航解北向位置标准差
    private Double pzSigma;//主GPS组合导航解天向位置标准差
    private Double vzSigma; //主GPS组合导航解垂直速度标准差
    private String rtkDirPSolStatus; //pilot rtk 状态
    private String rtkPSolStatus; //pog rtk 状态
    /**
     * Long, not long, so a missing timestamp reads as null.
     */
    private Long timeStamp;  //时间戳
    private Double uavAlt; //uav 高度
    private Double uavHMSL;//uav 海拔
    private Double uavLat;
    private Double uavLon;
    private Double vDown; //向下速度
    private Double vEast; //东向速度
    private Double vGnd; //总速度
    private Double vNorth; //北向速度
}
