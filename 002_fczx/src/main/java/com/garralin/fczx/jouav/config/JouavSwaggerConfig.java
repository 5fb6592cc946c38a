/*
 * Builds the OpenAPI 3.0 document group for the module's endpoints under one of two conditions:
 * the show-doc property is set, or the standalone boot class is a bean. Both bean methods delegate
 * to one builder. That builder limits the documentation to handlers in the module package whose
 * methods carry the v3 Operation annotation, and the standalone variant narrows the set further by
 * a class annotation.
 */
package com.garralin.fczx.jouav.config;

import com.garralin.fczx.jouav.JouavFlightApp;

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

/**
 * swagger3接口文档-API文档
 */
@Configuration
public class JouavSwaggerConfig {
    private static final Logger log = LoggerFactory.getLogger(JouavSwaggerConfig.class);
    /**
     * 版本
     */
    private static final String VERSION = "1.0";
    /**
     * 主标题
     */
    private static final String TITLE = "fczx-jouav-fh";
    /**
     * 分组名称
     */
    private static final String GROUP = "fczx-jouav-fh";
    /**
     * 联系人
     */
    private static final String NAME = "developer";
    /**
     * 扫描生成接口文档的包路径
     */
    public static final String PKG = "com.garralin.fczx.jouav";
    /**
     * 联系地址
     */
    private static final String URL = "http://company.example/";
    /**
     * 描述
     */
    private static final String DESCRIPTION = "成都纵横无人机平台蜂巢接入接口";
    /**
     * 邮箱
     */
    private static final String EMAIL = "developer@company.example";

    /**
     * 根据配置文件判断，需要添加 com.garralin.fczx.jouav.show-doc
     */
    @Bean(GROUP)
    @ConditionalOnProperty(prefix = "com.garralin.fczx.jouav", name = "show-doc")
    public Docket api() {
        // No required value is given, so any present value of the property other than false
        // enables this bean. It documents every annotated handler in the package.
        return showApi(false);
    }

    /**
     * 当前类存在，只有在主方法启动后才生成接口文档
     */
    @Bean(GROUP)
    @ConditionalOnBean(JouavFlightApp.class)
    public Docket allApi() {
        // Matches only when the boot class is registered. That happens when the module is launched
        // by its own main method, not through the import configuration that excludes it.
        return showApi(true);
    }

    private Docket showApi(boolean flag) {
        //这里一定要带上这个参数DocumentationType.OAS_30，才能生成3.0的文档
        Docket docket = new Docket(DocumentationType.OAS_30)
                .groupName(GROUP)
                .apiInfo(apiInfo())
                .enable(true);
        //选择哪些路径和api会生成document文档
        ApiSelectorBuilder builder = new ApiSelectorBuilder(docket);
        //扫描所有有注解的api，用这种方式更灵活
        Predicate<RequestHandler> handler = RequestHandlerSelectors.basePackage(PKG);
        // The predicates are joined with and, so a handler must both sit in the package and carry
        // Operation on its method.
        handler = handler.and(RequestHandlerSelectors.withMethodAnnotation(Operation.class));

        if (flag) {
            // Standalone mode also requires ConditionalOnBean on the controller class itself.
            handler = handler.and(RequestHandlerSelectors.withClassAnnotation(ConditionalOnBean.class));
        }

        // Paths are not filtered, so this handler predicate alone decides what is documented.
        builder.apis(handler);
        //设置哪些路径下的接口会被添加到文档
        return builder.paths(PathSelectors.any()).build();
    }

    /**
     * 配置apiInfo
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
