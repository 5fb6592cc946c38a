/*
 * Builds the Springfox documentation group for the jckj2 SSO mode, and loads only when
 * com.garralin.fczx.tenant.sso-mode is exactly "jckj2". api() creates a SPRING_WEB docket,
 * attaches the metadata from apiInfo(), and keeps only the handlers found in the controller
 * package. Jckj2SsoConfig reuses the public package constants for its component scan.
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
@ConditionalOnProperty(prefix = "com.garralin.fczx.tenant", name = "sso-mode", havingValue = "jckj2")
public class Jckj2SwaggerConfig {

	private static final String VERSION = "1.0";
	private static final String TITLE = "drone-jckj2-sso";
	private static final String GROUP = "drone-jckj2-sso";
	private static final String NAME = "sample-dev";
	private static final String URL = "http://vendor.example/";
	private static final String DESCRIPTION = "蜂巢智巡（统一应用集成构建系统2.X版本）单点登录服务接口";
	private static final String EMAIL = "dev@vendor.example";

	/**
	 * Keep the trailing dot. The derived names become "com.garralin.sso.api.controller" and
	 * "com.garralin.sso.client".
	 */
	private static final String PKG_JCKJ_SSO_BASE = "com.garralin.sso.";
	/**
	 * Public so that Jckj2SsoConfig can scan it by name. It is also the only package whose
	 * handlers this docket documents.
	 */
	public static final String PKG_JCKJ_SSO_API = PKG_JCKJ_SSO_BASE + "api.controller";
	public static final String PKG_JCKJ_SSO_CLIENT = PKG_JCKJ_SSO_BASE + "client";

	/**
	 * The bean name matches GROUP, which keeps it apart from the docket beans of the other SSO
	 * modes.
	 */
	@Bean(value = "drone-jckj2-sso")
	public Docket api() {
		Docket docket = new Docket(DocumentationType.SPRING_WEB);
		docket.groupName(GROUP);
		docket.apiInfo(apiInfo()).enable(true);
		final ApiSelectorBuilder builder = new ApiSelectorBuilder(docket);
		// basePackage matches by prefix, so handlers under the client package are scanned but left
		// out of this group.
		builder.apis(RequestHandlerSelectors.basePackage(PKG_JCKJ_SSO_API));
		// build() hands the selector back to the docket and returns that same docket.
		return builder.paths(PathSelectors.any()).build();
	}
	
	
	private ApiInfo apiInfo() {
		return new ApiInfoBuilder().title(TITLE).description(DESCRIPTION)
				.contact(new Contact(NAME, URL, EMAIL)).version(VERSION).build();
	}
}
