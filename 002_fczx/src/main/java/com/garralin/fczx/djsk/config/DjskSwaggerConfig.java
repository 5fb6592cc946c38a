/*
 * Publishes an OpenAPI 3 document for this package's handlers as a single group named like the
 * bean. Two bean methods share that name, one enabled by a property and one by the standalone
 * application bean; both build through showApi, which adds the info, a required key header and a
 * handler filter.
 */
package com.garralin.fczx.djsk.config;

import static com.garralin.fczx.djsk.constant.DjskConst.X_ORG_KEY;

import com.garralin.fczx.djsk.DjiFlighthubApp;

import io.swagger.v3.oas.annotations.Operation;

import java.util.ArrayList;
import java.util.List;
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
import springfox.documentation.builders.RequestParameterBuilder;
import springfox.documentation.schema.ScalarType;
import springfox.documentation.service.ApiInfo;
import springfox.documentation.service.Contact;
import springfox.documentation.service.ParameterType;
import springfox.documentation.service.RequestParameter;
import springfox.documentation.spi.DocumentationType;
import springfox.documentation.spring.web.plugins.ApiSelectorBuilder;
import springfox.documentation.spring.web.plugins.Docket;

@Configuration
public class DjskSwaggerConfig {
    private static final Logger log = LoggerFactory.getLogger(DjskSwaggerConfig.class);

    //Swagger基本信息
    private static final String VERSION = "1.0";
    private static final String TITLE = "fczx-dji-fh";
    private static final String GROUP = TITLE;

    private static final String NAME = "developer";
    /**
     * Public because it serves as both the property prefix and the base package for handler
     * scanning.
     */
    public static final String PKG = "com.garralin.fczx.djsk";
    private static final String URL = "http://vendor.example/";
    private static final String DESCRIPTION = "大疆司空云端互联，将大疆司空2设备同步至蜂巢并可同步数据成果及创建飞行任务";
    private static final String EMAIL = "developer@vendor.example";

    @Bean(value = GROUP)
    @ConditionalOnProperty(prefix = PKG, name = "show-doc")
    public Docket api() {
        return showApi(false);
    }

    /**
     * A DjiFlighthubApp bean exists only when that class is itself the started application, since
     * the embedded import excludes it from the scan.
     */
    @Bean(value = GROUP)
    @ConditionalOnBean(DjiFlighthubApp.class)
    public Docket allApi() {
        return showApi(true);
    }

    private Docket showApi(boolean flag) {
        Docket docket = new Docket(DocumentationType.OAS_30);
        //因为分组很重要，所以这里设置为@Bean的value相同
        docket.groupName(GROUP);
        //设置相信信息
        docket.apiInfo(apiInfo()).enable(true);
        //代表已经添加全局变量
        docket.globalRequestParameters(setAuthHeader());
        //设置过滤，当前包路径下并且有@Operation注解的才会被扫描到
        ApiSelectorBuilder builder = new ApiSelectorBuilder(docket);
        Predicate<RequestHandler> handler = RequestHandlerSelectors.basePackage(PKG);
        // Both checks must pass, so a controller method in this package without @Operation is left
        // out of the document.
        handler = handler.and(RequestHandlerSelectors.withMethodAnnotation(Operation.class));
        //独立启动时只扫描带@ConditionalOnBean注解的类
        if (flag) {
            // With this added, an @Operation method is still hidden unless its declaring class
            // carries @ConditionalOnBean.
            handler = handler.and(RequestHandlerSelectors.withClassAnnotation(ConditionalOnBean.class));
        }
        builder.apis(handler);
        // No path filter, so the handler predicate alone decides what is listed.
        return builder.paths(PathSelectors.any()).build();
    }

    //设置相信信息
    private ApiInfo apiInfo() {
        return new ApiInfoBuilder().title(TITLE)
                .description(DESCRIPTION)
                .contact(new Contact(NAME, URL, EMAIL)).version(VERSION).build();
    }

    private List<RequestParameter> setAuthHeader() {
        List<RequestParameter> parameters = new ArrayList<>();
        // Marks the organization key as a required string header on every listed operation, so the
        // docs UI sends it with each request.
        parameters.add(new RequestParameterBuilder().name(X_ORG_KEY).description("组织密钥").in(ParameterType.HEADER)
                .query(q -> q.model(m -> m.scalarModel(ScalarType.STRING))).required(Boolean.TRUE).build());
        return parameters;
    }

}
