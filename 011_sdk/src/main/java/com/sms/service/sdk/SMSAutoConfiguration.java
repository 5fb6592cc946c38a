package com.sms.service.sdk;

import com.sms.service.sdk.config.SMSConfig;

import org.springframework.boot.autoconfigure.AutoConfiguration;
import org.springframework.boot.context.properties.EnableConfigurationProperties;

/**
 * 自动配置类
 */
@AutoConfiguration
@EnableConfigurationProperties(SMSConfig.class)
public class SMSAutoConfiguration {

}
