/*
 * Builds an SMS push configuration by passing a given SMSConfig's ecname, url, apid, secretkey,
 * sign and addserial to the parent constructor.
 */
package com.garralin.fczx.robot.data.property;

import com.sms.service.sdk.config.SMSConfig;

/**
 * 短信推送配置，由短信平台配置复制而来
 */
public class SmsProperties extends SMSConfig {

    public SmsProperties(SMSConfig config) {
        super(config.getEcname(), config.getUrl(), config.getApid(), config.getSecretkey(), config.getSign(),
                config.getAddserial());
    }
}
