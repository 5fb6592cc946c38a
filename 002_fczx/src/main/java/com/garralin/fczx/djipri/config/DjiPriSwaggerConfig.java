/*
 * Builds the springfox OpenAPI 3.0 documentation group "fczx-dji-pri" for handlers in this
 * package. There are two bean methods with the same bean name, each under a different condition:
 * one is switched on by a property, the other by the presence of the application class bean. Both
 * delegate to showApi, and they differ only in how tightly handlers are filtered. Every documented
 * operation gets two global header parameters, which match the headers the base controller reads.
 */
package com.garralin.fczx.djipri.config;

import com.garralin.fczx.djipri.DjiPriFlighthubApp;
import com.garralin.fczx.djipri.constant.DjiPriConst;

import io.swagger.v3.oas.annotations.Operation;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import lombok.extern.slf4j.Slf4j;

import org.springframework.boot.autoconfigure.condition.ConditionalOnBean;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

import springfox.documentation.RequestHandler;
import springfox.documentation.builders.ApiInfoBuilder;
import springfox.documentation.builders.PathSelectors;
import springfox.documentation.builders.RequestHandlerSelectors;
import springfox.documentation.builders.RequestParameterBuilder;
import springfox.documentation.schema.ScalarType;
import springfox.documentation.service.ApiInfo;
import springfox.documentation.service.Contact;
import springfox.documentation.service.ParameterType;
import springfox.documentation.service.RequestParameter;
import springfox.documentation.spi.DocumentationType;
import springfox.documentation.spring.web.plugins.ApiSelectorBuilder;
import springfox.documentation.spring.web.plugins.Docket;

/**
 * @description: swagger
 */
@Slf4j
@Configuration
public class DjiPriSwaggerConfig {

    private static final String VERSION = "1.0";
    private static final String TITLE = "fczx-dji-pri";
    private static final String GROUP = "fczx-dji-pri";
    private static final String NAME = "developer";
    public static final String PKG = "com.garralin.fczx.djipri";
    private static final String URL = "http://vendor.example/";
    private static final String DESCRIPTION = "大疆司空2私有版部署集成，⼤多数功能和司空2公有版使⽤体验⼀致";
    private static final String EMAIL = "developer@vendor.example";

    @Bean(value = "fczx-dji-pri")
    @ConditionalOnProperty(prefix = "com.garralin.fczx.dji-pri", name = "show-doc")
    public Docket api() {
        return showApi(false);
    }

    @Bean(value = "fczx-dji-pri")
    @ConditionalOnBean(value = {DjiPriFlighthubApp.class})
    public Docket allApi() {
        return showApi(true);
    }

    private Docket showApi(boolean onlyCore) {
        Docket docket = new Docket(DocumentationType.OAS_30);
        docket.groupName(GROUP);
        docket.apiInfo(apiInfo()).enable(true);
        // Attaches the header fields to every selected operation, so the documentation UI asks for
        // them on each call.
        docket.globalRequestParameters(setAuthHeader());
        ApiSelectorBuilder builder = new ApiSelectorBuilder(docket);
        // Matches by the package prefix of the handler's declaring class.
        Predicate<RequestHandler> handlerPredicate = RequestHandlerSelectors.basePackage(PKG);
        handlerPredicate = handlerPredicate.and(RequestHandlerSelectors.withMethodAnnotation(Operation.class));
        if (onlyCore) {
            // SkPriDeviceController carries @ConditionalOnBean, so its @Operation methods pass
            // this filter. A controller without that class annotation would be left out.
            handlerPredicate = handlerPredicate.and(RequestHandlerSelectors.withClassAnnotation(ConditionalOnBean.class));
        }
        builder.apis(handlerPredicate);
        // The path selector accepts everything, so the handler predicate alone decides what is
        // shown.
        return builder.paths(PathSelectors.any()).build();
    }

    private ApiInfo apiInfo() {
        return new ApiInfoBuilder().title(TITLE).description(DESCRIPTION)
                .contact(new Contact(NAME, URL, EMAIL)).version(VERSION).build();
    }

    /**
     * X-User-Token is declared as required and X-Project-Uuid as optional. Both are documented as
     * plain string headers.
     */
    private List<RequestParameter> setAuthHeader() {
        List<RequestParameter> parameters = new ArrayList<>();
        // query(...) here only sets the string schema. in(HEADER) is what places the parameter in
        // the request headers.
        parameters.add(new RequestParameterBuilder().name(DjiPriConst.X_ORG_KEY)
                .description("组织密钥").in(ParameterType.HEADER)
                .query(q -> q.model(m -> m.scalarModel(ScalarType.STRING))).required(true).build());
        parameters.add(new RequestParameterBuilder().name(DjiPriConst.X_PRO_KEY)
                .description("项目编号").in(ParameterType.HEADER)
                .query(q -> q.model(m -> m.scalarModel(ScalarType.STRING))).required(false).build());
        return parameters;
    }

}
