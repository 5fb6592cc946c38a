/*
 * Binds settings under com.garralin.fczx.clmc with relaxed names, so show-doc fills showDoc and
 * server-url fills serverUrl.
 */
package com.garralin.fczx.clmc.data.property;

import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.context.annotation.Configuration;

@Configuration
@ConfigurationProperties(prefix = "com.garralin.fczx.clmc")
@Data
public class ClmcProperties {

    @ApiModelProperty(hidden = true)
    private Boolean showDoc;


    /**
     * Base URL that ClmcDeviceController forwards its requests to.
     */
    @ApiModelProperty(required = true)
    private String serverUrl;

    @ApiModelProperty(required = true)
    private String mqttServer;
    @ApiModelProperty(required = true)
    private String mqttUsername;
    @ApiModelProperty(required = true)
    private String mqttPassword;

    @ApiModelProperty(required = true)
    private String workspaceId;

    /**
     * Keeps the value clmc unless the name property is set.
     */
    @ApiModelProperty(value = "英文名称，必须全局唯一", required = true)
    private String name = "clmc";

}
