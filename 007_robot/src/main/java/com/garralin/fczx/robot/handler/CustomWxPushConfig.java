package com.garralin.fczx.robot.handler;

import com.garralin.fczx.robot.data.property.SmsProperties;

/**
 * 定制企业微信服务
 */
public abstract class CustomWxPushConfig {

    /**
     * 获取定制化推送地址
     */
    public abstract String getWxPushUrl();

    /**
     * 获取短信推送配置
     */
    public abstract SmsProperties getSmsPushConfig();
}
