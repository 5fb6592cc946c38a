package com.garralin.fczx.jouav.data;

import lombok.Data;

/**
 * @Description: 机场信息
 */
@Data
public class JouavSiteInfo extends JouavPoint {

    /**
     * 地址
     */
    private String address;
    /**
     * 备降点高度
     */
    private Double alternateHeight;
    /**
     * 备降点纬度
     */
    private Double alternateLat;
    /**
     * 备降点经度
     */
    private Double alternateLon;
    /**
     * 起飞前高度
     */
    private Double beforeHeight;
    /**
     * 起飞前纬度
     */
    private Double beforeLatitude;
    /**
     * 起飞前经度
     */
    private Double beforeLongitude;
    /**
     * 自定义地址名称
     */
    private String customName;
    /**
     * 入口方向
     */
    private Float entranceDirection;
    /**
     * 机场id
     */
    private Long id;
    /**
     * 机场内监控地址
     */
    private String inMonitorUrl;
    /**
     * 机场内第二路监控地址
     */
    private String inMonitorUrl2;
    /**
     * 是否右侧盘旋
     */
    private Boolean isRightHover;
    /**
     * 厂商
     */
    private String manufacturer;
    /**
     * 机场外监控地址
     */
    private String outMonitorUrl;
    /**
     * 机场型号
     */
    private String siteModel;
    /**
     * 机场型号id
     */
    private String siteModelId;
    /**
     * 机场序列号
     */
    private String siteSn;
    /**
     * 类型名称
     */
    private String type;
    /**
     * 类型id
     */
    private Integer typeId;
}
