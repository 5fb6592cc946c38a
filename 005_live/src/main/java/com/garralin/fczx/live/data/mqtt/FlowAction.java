/*
 * Pairs a function name with its MQTT publish arguments; Lombok generates the accessors.
 */
package com.garralin.fczx.live.data.mqtt;

import lombok.Data;

@Data
public class FlowAction {
	private String function;
	private FlowActionArgs args;

}
