package com.garralin.fczx.sso.config;

import com.garralin.fczx.sso.service.impl.Jckj2SsoService;
import com.garralin.fczx.sso.util.FczxSsoClientTool;

import javax.annotation.PostConstruct;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;

/**
 * Active only when com.garralin.fczx.tenant.sso-mode is exactly "jckj2". It scans two packages named
 * by string plus the packages of the listed classes, so the SSO service, client tool and Swagger
 * config load only in this mode.
 */
@Configuration
@ConditionalOnProperty(prefix = "com.garralin.fczx.tenant", name = "sso-mode", havingValue = "jckj2")
@ComponentScan(basePackages = { Jckj2SwaggerConfig.PKG_JCKJ_SSO_API, Jckj2SwaggerConfig.PKG_JCKJ_SSO_CLIENT
}, basePackageClasses = { Jckj2SwaggerConfig.class, FczxSsoClientTool.class, Jckj2SsoService.class })
public class Jckj2SsoConfig {

	private static final Logger log = LoggerFactory.getLogger(Jckj2SsoConfig.class);

	@PostConstruct
	public void init() {
		// If the system property is unset, the message ends in "null".
		log.info("Jckj2 Sso Config ..." + System.getProperty("auth.exclude_urls"));
		System.out.println("Jckj2 Sso Config ..." +  System.getProperty("auth.exclude_urls"));
	}

	
}
