/*
 * Sets up the jckjsa SSO mode only when sso-mode is exactly "jckjsa". It applies the two client
 * annotations, scans the packages of the listed classes and supplies a RestTemplate.
 */
package com.garralin.fczx.sso.config;

import com.garralin.anno.EnableSsoClient;
import com.garralin.anno.EnableSsoClientFilter;
import com.garralin.fczx.sso.service.impl.JckjSaSsoCbService;
import com.garralin.fczx.sso.service.impl.JckjSaSsoService;
import com.garralin.fczx.sso.thirdapi.JckjSaRestService;
import com.garralin.fczx.sso.util.FczxSsoClientTool;

import javax.annotation.PostConstruct;

import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.http.client.HttpComponentsClientHttpRequestFactory;
import org.springframework.web.client.RestTemplate;

/**
 * Scanning the package of JckjSaSwaggerConfig also reaches the other config classes. Each of them
 * carries its own sso-mode condition, so only the jckjsa ones register.
 */
@EnableSsoClient
@EnableSsoClientFilter
@ConditionalOnProperty(prefix = "com.garralin.fczx.tenant", name = "sso-mode", havingValue = "jckjsa")
@ComponentScan(basePackageClasses = { JckjSaSwaggerConfig.class, JckjSaSsoCbService.class, FczxSsoClientTool.class, JckjSaRestService.class, JckjSaSsoService.class })
@Configuration
public class JckjSaSsoConfig {
	@PostConstruct
	public void init() {
		System.out.println("Jckj satoken Sso Config ...");
	}

	@Bean
	public RestTemplate jckjApiRest() {
		// Backed by the Apache HttpComponents request factory instead of the JDK default
		// connection factory.
		return new RestTemplate(new HttpComponentsClientHttpRequestFactory());
	}
}
