/*
 * Default SSO mode, loaded when sso-mode is blank or "uis3". For example, "jckj2" fails both
 * comparisons and skips this class. It scans the UIS3 package plus the packages of the listed
 * classes, and supplies a RestTemplate.
 */
package com.garralin.fczx.sso.config;

import com.garralin.fczx.sso.service.impl.Uis3SsoCbService;
import com.garralin.fczx.sso.service.impl.Uis3SsoService;
import com.garralin.fczx.sso.thirdapi.Uis3RestService;
import com.garralin.fczx.sso.util.FczxSsoClientTool;

import javax.annotation.PostConstruct;

import org.springframework.boot.autoconfigure.condition.ConditionalOnExpression;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.http.client.HttpComponentsClientHttpRequestFactory;
import org.springframework.web.client.RestTemplate;

@ConditionalOnExpression("'${com.garralin.fczx.tenant.sso-mode}' == '' || '${com.garralin.fczx.tenant.sso-mode}' == 'uis3'")
@ComponentScan(basePackages = { Uis3SwaggerConfig.PKG_UIS_SSO }, 
		basePackageClasses = { FczxSsoClientTool.class, Uis3SwaggerConfig.class, Uis3SsoCbService.class, Uis3RestService.class, Uis3SsoService.class })
@Configuration
public class Uis3SsoConfig {
	@PostConstruct
	public void init() {
		// Reads a JVM system property, not the Spring environment. When no -D flag sets it, the
		// concatenation prints "null".
		System.out.println("Fczx Sso Config ..." +  System.getProperty("uis.sso.client.ignore-paths"));
	}

	@Bean
	public RestTemplate ygbApiRest() {
		// Uses the Apache HttpComponents request factory, like the RestTemplate of the jckjsa
		// mode.
		return new RestTemplate(new HttpComponentsClientHttpRequestFactory());
	}
}
