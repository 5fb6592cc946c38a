/*
 * Binds settings under the com.garralin.fczx.cmlc prefix into a Spring bean: endpoint URLs, MQTT
 * connection credentials, a workspace id, feature flags and a name.
 */
package com.garralin.fczx.cmlc.data.property;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.context.annotation.Configuration;

/**
 * CmlcProperties, 配置
 *
 */
@Configuration
@ConfigurationProperties(prefix = "com.garralin.fczx.cmlc")
@Data
public class CmlcProperties {

	/**
	 * Boolean wrappers stay null when the property is unset, so readers must handle null as well
	 * as true and false.
	 */
	@ApiModelProperty(hidden = true)
	private Boolean showDoc;

	@ApiModelProperty(hidden = true)
	private Boolean cmlcReplaceDjiEnabled;

	/**
	 * Bound from com.garralin.fczx.cmlc.centerUrl; required is documentation only, not enforced at
	 * binding.
	 */
	@ApiModelProperty(required = true)
	private String centerUrl;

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
	 * The only field with a default, "clmc"; every other field stays null unless configured.
	 */
	@ApiModelProperty(value = "英文名称，必须全局唯一", required = true)
	private String name = "clmc";

}
