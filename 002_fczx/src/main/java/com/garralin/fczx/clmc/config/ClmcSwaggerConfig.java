/*
 * Registers an OpenAPI 3.0 Docket for the clmc controllers under one group name. Two factory
 * methods share the bean name GROUP and differ only in their condition: one depends on the
 * show-doc property, the other on ClmcFlightApp being a bean. Both delegate to showApi, which
 * builds the docket, attaches the shared ApiInfo and narrows the listed handlers with chained
 * predicates.
 */
package com.garralin.fczx.clmc.config;

import com.garralin.fczx.clmc.ClmcFlightApp;

import io.swagger.v3.oas.annotations.Operation;

import java.util.function.Predicate;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.autoconfigure.condition.ConditionalOnBean;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

import springfox.documentation.RequestHandler;
import springfox.documentation.builders.ApiInfoBuilder;
import springfox.documentation.builders.PathSelectors;
import springfox.documentation.builders.RequestHandlerSelectors;
import springfox.documentation.service.ApiInfo;
import springfox.documentation.service.Contact;
import springfox.documentation.spi.DocumentationType;
import springfox.documentation.spring.web.plugins.ApiSelectorBuilder;
import springfox.documentation.spring.web.plugins.Docket;

@Configuration
public class ClmcSwaggerConfig {

    private static final Logger log = LoggerFactory.getLogger(ClmcSwaggerConfig.class);

    private static final String VERSION = "1.0";
    private static final String TITLE = "fczx-clmc-fh";
    private static final String GROUP = "fczx-clmc-fh";
    private static final String NAME = "example-dev";

    /**
     * Base package filter: handlers outside com.garralin.fczx.clmc never appear in the docket.
     */
    public static final String PKG = "com.garralin.fczx.clmc";
    private static final String URL = "http://vendor.example/";
    private static final String DESCRIPTION = "示例单位 飞行控制&设备同步至蜂巢并可同步数据成果及创建飞行任务";
    private static final String EMAIL = "example-dev@vendor.example";

    /**
     * api分组1
     */
    @Bean(GROUP)
    @ConditionalOnProperty(prefix = "com.garralin.fczx.clmc", name = "show-doc")
    public Docket api() {
        // Matches when com.garralin.fczx.clmc.show-doc is present and not false; this variant adds
        // no class-annotation filter.
        return showApi(false);
    }

    /**
     * api分组1
     */
    @Bean(GROUP)
    @ConditionalOnBean(ClmcFlightApp.class)
    public Docket allApi() {
        // ClmcFlightApp is a bean only in the standalone app, because ClmcImportConfig's scan
        // excludes it; this variant adds the class-annotation filter.
        return showApi(true);
    }

    private Docket showApi(boolean flag) {
        Docket docket = new Docket(DocumentationType.OAS_30)
                .groupName(GROUP)
                .apiInfo(apiInfo())
                .enable(true);

        Predicate<RequestHandler> handler = RequestHandlerSelectors.basePackage(PKG);
        handler = handler.and(RequestHandlerSelectors.withMethodAnnotation(Operation.class));
        if (flag) {
            // All three predicates must hold, so siteList, whose controller class has no
            // @ConditionalOnBean, is listed only when flag is false.
            handler = handler.and(RequestHandlerSelectors.withClassAnnotation(ConditionalOnBean.class));
        }
        ApiSelectorBuilder builder = new ApiSelectorBuilder(docket);
        builder.apis(handler);
        return builder.paths(PathSelectors.any()).build();
    }

    /**
     * 创建swagger界面的描述信息
     */
    private ApiInfo apiInfo() {
        return new ApiInfoBuilder()
                .title(TITLE)
                .description(DESCRIPTION)
                .contact(new Contact(NAME, URL, EMAIL))
                .version(VERSION)
                .build();
    }


}
