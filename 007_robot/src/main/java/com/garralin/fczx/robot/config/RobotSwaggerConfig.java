/*
 * Publishes one OpenAPI 3 document group for the robot endpoints. The docket is built through an
 * ApiSelectorBuilder. Its handler filter keeps only ApiOperation-annotated methods in this
 * module's package or in com.garralin.robot, and its path filter accepts every path. apiInfo
 * supplies the title, description, contact and version shown on the page.
 */
package com.garralin.fczx.robot.config;

import io.swagger.annotations.ApiOperation;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.annotation.Bean;
import org.springframework.stereotype.Component;

import springfox.documentation.builders.ApiInfoBuilder;
import springfox.documentation.builders.PathSelectors;
import springfox.documentation.builders.RequestHandlerSelectors;
import springfox.documentation.service.ApiInfo;
import springfox.documentation.service.Contact;
import springfox.documentation.spi.DocumentationType;
import springfox.documentation.spring.web.plugins.ApiSelectorBuilder;
import springfox.documentation.spring.web.plugins.Docket;

@Component
public class RobotSwaggerConfig {
    private final static Logger log = LoggerFactory.getLogger(RobotSwaggerConfig.class);
    public static final String PKG = "com.garralin.fczx.robot";
    public static final String GW_ROBOT_PKG = "com.garralin.robot";
    private static final String VERSION = "1.0";
    private static final String TITLE = "fczx-robot-api";
    private static final String GROUP = "fczx-robot-api";
    private static final String NAME = "example-dev";
    private static final String URL = "http://robot.example/";
    private static final String DESCRIPTION = "企业微信机器人服务接口";
    private static final String EMAIL = "dev@robot.example";

    /**
     * The bean is named after GROUP, so the bean name and the group name are the same string.
     */
    @Bean(GROUP)
    public Docket api() {
        Docket docket = new Docket(DocumentationType.OAS_30);
        docket.groupName(GROUP);
        docket.apiInfo(apiInfo()).enable(true);

        ApiSelectorBuilder builder = new ApiSelectorBuilder(docket);
        // The two package tests are first joined by or, and the result is then combined with the
        // annotation test by and, so an unannotated handler in either package stays out of the
        // document.
        builder.apis(RequestHandlerSelectors.withMethodAnnotation(ApiOperation.class).
                and(RequestHandlerSelectors.basePackage(PKG)
        .or(RequestHandlerSelectors.basePackage(RobotSwaggerConfig.GW_ROBOT_PKG))));

        return builder.paths(PathSelectors.any()).build();
    }

    private ApiInfo apiInfo() {
        return new ApiInfoBuilder()
                .title(TITLE)
                .description(DESCRIPTION)
                .contact(new Contact(NAME, URL, EMAIL))
                .version(VERSION)
                .build();
    }
}
