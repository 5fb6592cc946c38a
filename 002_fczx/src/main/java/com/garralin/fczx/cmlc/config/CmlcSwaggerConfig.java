/*
 * Registers an OpenAPI 3 documentation group for this package's endpoints through two bean methods
 * that share one bean name. api applies when the show-doc property is set, and allApi applies when
 * a CmlcFlightApp bean exists. Both delegate to showApi, which builds a Docket whose handler
 * filter requires the base package and an Operation annotation on the method. In the allApi case
 * it also requires a ConditionalOnBean annotation on the controller class. apiInfo supplies the
 * title, description, contact and version shown in the document.
 */
package com.garralin.fczx.cmlc.config;

import com.garralin.fczx.cmlc.CmlcFlightApp;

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
 * 中移无人机控制平台接口文档
 */
@Configuration
public class CmlcSwaggerConfig {
    private final static Logger log = LoggerFactory.getLogger(CmlcSwaggerConfig.class);

    // 自定义版本，标题，分组信息
    private static final String VERSION = "1.0";
    /**
     * TITLE and GROUP hold the same value, and GROUP also names the docket group.
     */
    private static final String TITLE = "fczx-clmc-fh";
    private static final String GROUP = "fczx-clmc-fh";
    // swagger解析的包路径
    public static final String PKG = "com.garralin.fczx.cmlc";

    private static final String URL = "http://docs.example/";
    private static final String DESCRIPTION = "中国移动（成都）产业研究院 飞行控制&设备同步至蜂巢并可同步数据成果及创建飞行任务";
    private static final String EMAIL = "dev-team@mail.example";

    private static final String NAME = "dev-team";

    /**
     * 开启doc（com.garralin.fczx.cmlc.show-doc=true）时注册的文档分组
     */
    @Bean(value = "fczx-clmc-fh")
    @ConditionalOnProperty(prefix = "com.garralin.fczx.cmlc", name = "show-doc")
    public Docket api() {
        // With no havingValue, the condition above passes for any show-doc value except false.
        // Here the class-level ConditionalOnBean filter stays off.
        return showApi(false);
    }

    /**
     * 存在CmlcFlightApp（单独启动）时注册的文档分组
     */
    @Bean(value = "fczx-clmc-fh")
    @ConditionalOnBean(CmlcFlightApp.class)
    public Docket allApi() {
        // CmlcFlightApp becomes a bean only when it is the class passed to SpringApplication.run,
        // since embedding hosts exclude it from scanning.
        return showApi(true);
    }

    /**
     * 策略：只注册包路径下带有@Operation注解的方法，按需再要求类上带有@ConditionalOnBean注解
     * @param checkClmc 是否要求类上带有ConditionalOnBean注解
     */
    private Docket showApi(boolean checkClmc) {
        // OAS_30 produces an OpenAPI 3 document, matching the v3 Operation annotation used for
        // filtering below.
        Docket docket = new Docket(DocumentationType.OAS_30)
                .groupName(GROUP)
                .apiInfo(apiInfo())
                .enable(true);

        // 注册
        Predicate<RequestHandler> handler = RequestHandlerSelectors.basePackage(PKG);
        // 根据注解判断是否需要开放
        handler = handler.and(RequestHandlerSelectors.withMethodAnnotation(Operation.class));
        // 检查类上的ConditionalOnBean注解
        if(checkClmc) {
            // Predicates are ANDed, so with checkClmc a handler must match the package, the method
            // annotation and the class annotation. Without it, class annotations are ignored.
            handler = handler.and(RequestHandlerSelectors.withClassAnnotation(ConditionalOnBean.class));
        }

        // paths(any) adds no path restriction, so which endpoints appear depends entirely on the
        // handler predicate.
        ApiSelectorBuilder builder = new ApiSelectorBuilder(docket);
        builder.apis(handler);
        return builder
                .paths(PathSelectors.any())
                .build();
    }

    /**
     * swagger文档中api信息
     */
    private ApiInfo apiInfo() {
        // Contact combines the NAME, URL and EMAIL constants, and VERSION is a fixed string.
        return new ApiInfoBuilder()
                .title(TITLE)
                .description(DESCRIPTION)
                .contact(new Contact(NAME, URL, EMAIL))
                .version(VERSION)
                .build();
    }
}
