/*
 * EMQX HTTP action that POSTs a body template to a path through a named connector, using the
 * shared header set.
 */
package com.garralin.fczx.live.data.mqtt;

import com.garralin.fczx.live.constant.LiveConstant;

import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.HashMap;
import java.util.Map;

/**
 * EMQX 5 HTTP动作: 经连接器把消息POST到 path, id为 http:{name}
 */
@Data
@NoArgsConstructor
public class ConnectorAction {
	private String type = "http";
	private String name;
	private String connector;
	/**
	 * Initialized at the declaration so the constructor can fill the method, path, body and
	 * headers keys.
	 */
	private Map<String, Object> parameters = new HashMap<>();
	private Boolean enable = true;
	private String description;

	public ConnectorAction(String connector, String name, String path, String body) {
		this.connector = connector;
		this.name = name;
		parameters.put("method", "post");
		parameters.put("path", path);
		parameters.put("body", body);
		parameters.put("headers", LiveConstant.HEADER);
	}
}
