/*
 * Holds EMQX API settings; the one-argument constructor sets only the URL, so the key and secret
 * keep their defaults and useLogTrace stays null.
 */
package com.garralin.fczx.live.data.property;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class EmqxProperties {

	private String serverApiUrl;

	private Boolean useLogTrace;
	private String serverApiKey = "admin";
	private String serverApiSecret = "public";

	public EmqxProperties(String serverApiUrl){
		this.serverApiUrl = serverApiUrl;
	}


}
