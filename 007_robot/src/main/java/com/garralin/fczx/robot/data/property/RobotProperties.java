/*
 * Binds settings under the com.garralin.fczx.robot prefix and serves as the GarralinConfig that
 * RobotServerConfig exposes.
 */
package com.garralin.fczx.robot.data.property;

import com.garralin.robot.GarralinConfig;

import lombok.Data;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.context.annotation.Configuration;

@Configuration
@ConfigurationProperties(prefix = "com.garralin.fczx.robot")
@Data
public class RobotProperties extends GarralinConfig {
    public static String serverUrl = "https://qyapi.weixin.qq.com/cgi-bin/webhook/send?key=YOUR_WEBHOOK_KEY";

    /**
     * Spring calls this with the configured server-url or the default. It fills the static field
     * that RobotController reads and copies the value into the robot.url system property.
     */
    @Value("${com.garralin.fczx.robot.server-url:https://qyapi.weixin.qq.com/cgi-bin/webhook/send?key=YOUR_WEBHOOK_KEY}")
    public void setServerUrl(String serverUrl) {
        RobotProperties.serverUrl = serverUrl;
        System.setProperty("robot.url", serverUrl);
    }

    public static String getServerUrl() {
        return serverUrl;
    }

}
