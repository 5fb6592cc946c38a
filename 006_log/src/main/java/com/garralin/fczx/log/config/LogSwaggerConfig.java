/*
 * Builds an OpenAPI 3 documentation group for the log module's REST handlers. The title,
 * description, contact and version come from the constants below. A handler is listed only if it
 * lies under the base package and also carries an Operation annotation.
 */
package com.garralin.fczx.log.config;

import io.swagger.v3.oas.annotations.Operation;

import java.util.function.Predicate;

import org.springframework.context.annotation.Bean;

import springfox.documentation.RequestHandler;
import springfox.documentation.builders.ApiInfoBuilder;
import springfox.documentation.builders.PathSelectors;
import springfox.documentation.builders.RequestHandlerSelectors;
import springfox.documentation.service.ApiInfo;
import springfox.documentation.service.Contact;
import springfox.documentation.spi.DocumentationType;
import springfox.documentation.spring.web.plugins.ApiSelectorBuilder;
import springfox.documentation.spring.web.plugins.Docket;

public class LogSwaggerConfig {
	private static final String VERSION = "1.0";
	private static final String TITLE = "drone-map-log";
	private static final String GROUP = "drone-map-log";
	private static final String NAME = "devteam";
	public static final String PKG = "com.garralin.fczx.log";
	private static final String URL = "http://vendor.example/";
	private static final String DESCRIPTION = "蜂巢智巡日志管理模块";
	private static final String EMAIL = "devteam@vendor.example";


	@Bean(value = GROUP)
	private Docket showApi() {
		Docket docket = new Docket(DocumentationType.OAS_30).groupName(GROUP).apiInfo(apiInfo()).enable(true);
		// The package filter is joined to the annotation filter with AND, so a handler passes only
		// if it meets both tests.
		Predicate<RequestHandler> or = RequestHandlerSelectors.basePackage(PKG);
		// 只扫描注解说明了Operation的接口
		or = or.and(RequestHandlerSelectors.withMethodAnnotation(Operation.class));
		ApiSelectorBuilder asb = new ApiSelectorBuilder(docket);
		asb.apis(or);
		// This selector places no limit on paths, so the handler predicate alone decides what is
		// listed.
		return asb.paths(PathSelectors.any()).build();
	}

	private ApiInfo apiInfo() {
		return new ApiInfoBuilder().title(TITLE).description(DESCRIPTION).contact(new Contact(NAME, URL, EMAIL))
				.version(VERSION).build();
	}
}
