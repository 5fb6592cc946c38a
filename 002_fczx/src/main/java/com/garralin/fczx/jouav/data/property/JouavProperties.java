/*
 * Binds settings under the prefix com.garralin.fczx.jouav into this bean; for example,
 * com.garralin.fczx.jouav.server-url fills serverUrl through Spring's relaxed binding. name
 * defaults to jouav when not configured, while the other fields stay null. The ApiModelProperty
 * annotations only feed documentation.
 */
package com.garralin.fczx.jouav.data.property;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.context.annotation.Configuration;

/**
 * JouavProperties, 配置
 */
@Configuration
@ConfigurationProperties(prefix = "com.garralin.fczx.jouav")
@Data
public class JouavProperties {

    @ApiModelProperty(hidden = true)
    private Boolean showDoc;

    @ApiModelProperty(required = true)
    private String serverUrl;

    @ApiModelProperty(required = true)
    private String username;

    @ApiModelProperty(required = true)
    private String password;

    @ApiModelProperty("直播服务类型")
    private String provider;

    @ApiModelProperty(value = "英文名称，必须全局唯一", required = true)
    private String name = "jouav";
}
