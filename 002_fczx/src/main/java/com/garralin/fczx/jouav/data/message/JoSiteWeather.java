/*
 * Holds one base-station weather reading as boxed Double fields, so any value can be null; Lombok
 * @Data generates accessors, equals, hashCode and toString.
 */
package com.garralin.fczx.jouav.data.message;

import lombok.Data;

/**
 * @description: 基站天气信息
 **/
@Data
public class JoSiteWeather {
    /**
     * 1分钟雨量
     */
    private Double rain;
    /**
     * 风速
     */
    private Double windSpeed;
    /**
     * 风向
     */
    private Double windDir;
    /**
     * 温度
     */
    private Double temp;
    /**
     * 湿度
     */
    private Double humi;
    /**
     * 气压
     */
    private Double press;
    /**
     * 光照强度
     */
    private Double light;
    /**
     * 10分钟雨量
     */
    private Double tenMinRain;
    /**
     * 1小时雨量
     */
    private Double hourRain;
    /**
     * 3分钟风速
     */
    private Double threeMinWindSpeed;
    /**
     * 3分钟风向
     */
    private Double threeMinWindDir;
    /**
     * Unlike the fields above, this value has no description of its unit or time window.
     */
    private Double threeMaxLight;
}
