/*
 * Holds MQTT publish arguments; user properties are kept as a raw string, while MQTT properties
 * are a JSON object.
 */
package com.garralin.fczx.live.data.mqtt;

import cn.hutool.json.JSONObject;
import lombok.Data;

@Data
public class FlowActionArgs {

	private int qos;
	private String topic;
	private boolean retain;
	private String payload;

	private String user_properties;

	private JSONObject mqtt_properties;


}
