/*
 * Provides the Springfox docket for the UIS3 SSO mode, under the same blank-or-"uis3" condition as
 * Uis3SsoConfig. api() builds a SPRING_WEB docket grouped as "drone-tenant-sso", adds the
 * apiInfo() metadata, and documents all paths of the handlers under PKG_UIS_SSO.
 */
package com.garralin.fczx.sso.config;

import org.springframework.boot.autoconfigure.condition.ConditionalOnExpression;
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
@ConditionalOnExpression("'${com.garralin.fczx.tenant.sso-mode}' == '' || '${com.garralin.fczx.tenant.sso-mode}' == 'uis3'")
public class Uis3SwaggerConfig implements SsoSwaggerConfig {

	private static final String VERSION = "1.0";
	private static final String TITLE = "drone-tenant-sso";
	private static final String GROUP = "drone-tenant-sso";
	/**
	 * Public because Uis3SsoConfig scans this package by name. The docket's handler selector uses
	 * the same prefix, so scanning and documentation cover the same package.
	 */
	public static final String PKG_UIS_SSO = "com.garralin.atlas.uis3";
	private static final String NAME = "sample-dev";
	private static final String URL = "http://vendor.example/";
	private static final String DESCRIPTION = "蜂巢智巡（UIS3租户版本）单点登录服务接口";
	private static final String EMAIL = "dev@vendor.example";

	@Bean(value = "drone-tenant-sso")
	public Docket api() {
		Docket docket = new Docket(DocumentationType.SPRING_WEB);
		docket.groupName(GROUP);
		// enable(true) keeps this group visible in the generated documentation.
		docket.apiInfo(apiInfo()).enable(true);
		final ApiSelectorBuilder builder = new ApiSelectorBuilder(docket);
		builder.apis(RequestHandlerSelectors.basePackage(PKG_UIS_SSO));
		return builder.paths(PathSelectors.any()).build();
	}
	
	
	/**
	 * Combines the title, description, contact and version constants into the metadata shown for
	 * this group.
	 */
	private ApiInfo apiInfo() {
		return new ApiInfoBuilder().title(TITLE).description(DESCRIPTION)
				.contact(new Contact(NAME, URL, EMAIL)).version(VERSION).build();
	}
}
