/*
 * EMQX HTTP connector definition with type http, enabled by default.
 */
package com.garralin.fczx.live.data.mqtt;

import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.HashMap;
import java.util.Map;

/**
 * EMQX 5 HTTP连接器, id为 http:{name}
 */
@Data
@NoArgsConstructor
public class Connector {
	private String type = "http";
	private String name;
	private String url;
	private Map<String, String> headers;
	private Boolean enable = true;
	private String description;

	/**
	 * authorization不为空时作为Authorization请求头
	 */
	public Connector(String name, String url, Map<String, String> headers, String authorization) {
		this.name = name;
		this.url = url;
		// A null map is replaced with a new one; a given map is kept, so adding Authorization also
		// changes the caller's map.
		this.headers = headers == null ? new HashMap<>() : headers;
		// Only null skips the header; an empty string is still stored.
		if (authorization != null) {
			this.headers.put("Authorization", authorization);
		}
	}
}
