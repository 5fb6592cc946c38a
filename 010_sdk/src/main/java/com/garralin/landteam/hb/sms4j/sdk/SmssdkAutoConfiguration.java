/*
 * Registers Hbsms4jService as a Spring Boot auto-configured bean, built from an SMSConfig bean the
 * context must provide.
 */
package com.garralin.landteam.hb.sms4j.sdk;

import com.sms.service.sdk.config.SMSConfig;

import org.springframework.boot.autoconfigure.AutoConfiguration;
import org.springframework.context.annotation.Bean;

@AutoConfiguration
public class SmssdkAutoConfiguration {
    @Bean
    public Hbsms4jService hbsms4jService(SMSConfig smsConfig){
        return new Hbsms4jService(smsConfig);
    }
}
