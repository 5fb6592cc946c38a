/*
 * Registers a Springfox Docket bean that documents, as OpenAPI 3.0, the request handlers in the
 * PKG_UIS_SSO package under the group named by GROUP. The api() method creates the docket,
 * attaches the metadata built by apiInfo(), and restricts it by package through an
 * ApiSelectorBuilder. The whole configuration applies only when no SsoSwaggerConfig bean is
 * present.
 */
package com.garralin.fczx.sso.config;

import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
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
@ConditionalOnMissingBean(SsoSwaggerConfig.class)
public class SzlcSwaggerConfig
{

  private static final String VERSION = "1.0";

  private static final String TITLE = "drone-szlc-sso";
  private static final String GROUP = "drone-szlc-sso";

  /**
   * Handlers outside this base package are left out of this documentation group.
   */
  public static final String PKG_UIS_SSO = "com.garralin.atlas.uis3";

  private static final String NAME = "api-maintainer";
  private static final String URL = "http://vendor.example/";
  private static final String DESCRIPTION = "蜂巢智巡（国家森林资源智慧管理平台版本）单点登录服务接口";
  private static final String EMAIL = "api-maintainer@vendor.example";


  /**
   * The bean name and the docket's group name share the GROUP constant.
   */
  @Bean(GROUP)
  public Docket api()
  {
    Docket docket = new Docket(DocumentationType.OAS_30);
    docket.groupName(GROUP);
    docket.apiInfo(apiInfo()).enable(true);
    // The selector builder wraps the docket, and build() returns that docket with the handler and
    // path filters applied.
    ApiSelectorBuilder apiSelectorBuilder = new ApiSelectorBuilder(docket);
    apiSelectorBuilder.apis(RequestHandlerSelectors.basePackage(PKG_UIS_SSO));
    // Any path is accepted, so the package filter alone decides which handlers appear.
    return apiSelectorBuilder.paths(PathSelectors.any()).build();
  }



  private ApiInfo apiInfo()
  {
    return new ApiInfoBuilder()
        .title(TITLE)
        .description(DESCRIPTION)
        .contact(new Contact(NAME, URL, EMAIL))
        .version(VERSION)
        .build();
  }

}
