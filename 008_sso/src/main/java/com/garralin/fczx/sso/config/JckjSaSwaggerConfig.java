/*
 * Registers the Springfox docket for the jckjsa SSO mode, under the same sso-mode == "jckjsa"
 * condition as JckjSaSsoConfig. api() builds a SPRING_WEB docket named by GROUP, attaches the
 * apiInfo() metadata, and documents every path of the handlers under one package prefix.
 */
package com.garralin.fczx.sso.config;

import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

import springfox.documentation.builders.ApiInfoBuilder;
import springfox.documentation.builders.PathSelectors;
import springfox.documentation.builders.RequestHandlerSelectors;
import springfox.documentation.service.ApiInfo;
import springfox.documentation.service.Contact;
import springfox.documentation.spi.DocumentationType;
import springfox.documentation.spring.web.plugins.ApiSelectorBuilder;
import springfox.documentation.spring.web.plugins.Docket;

@Configuration
@ConditionalOnProperty(prefix = "com.garralin.fczx.tenant", name = "sso-mode", havingValue = "jckjsa")
public class JckjSaSwaggerConfig {

	private static final String VERSION = "1.0";
	private static final String TITLE = "drone-jckjsa-sso";
	private static final String GROUP = "drone-jckjsa-sso";
	private static final String NAME = "sample-dev";
	private static final String URL = "http://vendor.example/";
	private static final String DESCRIPTION = "蜂巢智巡（统一应用集成构建系统2.X[atlas-sso]版本）单点登录服务接口";
	private static final String EMAIL = "dev@vendor.example";

	/**
	 * Used only to choose which handlers are documented. This file does not use it for component
	 * scanning.
	 */
	private static final String PKG_JCKJ_SA_SSO = "com.garralin.controller";

	/**
	 * The bean name is kept distinct from the jckj2 and uis3 dockets.
	 */
	@Bean(value = "drone-jckjsa-sso")
	public Docket api() {
		Docket docket = new Docket(DocumentationType.SPRING_WEB);
		docket.groupName(GROUP);
		docket.apiInfo(apiInfo()).enable(true);
		final ApiSelectorBuilder builder = new ApiSelectorBuilder(docket);
		builder.apis(RequestHandlerSelectors.basePackage(PKG_JCKJ_SA_SSO));
		// Because the base package is combined with PathSelectors.any(), a handler is included
		// only if its class lies under com.garralin.controller.
		return builder.paths(PathSelectors.any()).build();
	}
	
	
	private ApiInfo apiInfo() {
		return new ApiInfoBuilder().title(TITLE).description(DESCRIPTION)
				.contact(new Contact(NAME, URL, EMAIL)).version(VERSION).build();
	}
}
