/*
 * Builds the shared beans of the live module: one RestTemplate under three names, a stream
 * handler, a storage handler and an analysis handler each picked from a provider property, and a
 * CORS filter. Each choice is made once, when the bean is created, using Hutool's null-safe
 * ObjectUtil.equal against enum constants. The stream handler is constructed with the storage
 * bean, so storeService has to resolve before liveRecordService can finish. Unknown values are
 * handled three ways: the stream bean fails, storage falls back to Minio, and analysis logs an
 * error and falls back to the internal handler.
 */
package com.garralin.fczx.live.config;

import cn.hutool.core.util.ObjectUtil;

import com.garralin.fczx.live.analysis.GwAiServiceHandler;
import com.garralin.fczx.live.analysis.NbAiServiceHandler;
import com.garralin.fczx.live.analysis.ZyAiServiceHandler;
import com.garralin.fczx.live.data.property.AnalysisApiProperties;
import com.garralin.fczx.live.data.property.HuaweiObsProperties;
import com.garralin.fczx.live.data.property.LiveApiProperties;
import com.garralin.fczx.live.enmus.AnalysisProvider;
import com.garralin.fczx.live.enmus.LiveProvider;
import com.garralin.fczx.live.enmus.StorageProvider;
import com.garralin.fczx.live.handler.AbstractAnalysisHandler;
import com.garralin.fczx.live.handler.AbstractLiveHandler;
import com.garralin.fczx.live.handler.AbstractStoreHandler;
import com.garralin.fczx.live.handler.RestErrorHandler;
import com.garralin.fczx.live.storage.EosServiceHandler;
import com.garralin.fczx.live.storage.MinioServiceHandler;
import com.garralin.fczx.live.storage.ObsServiceHandler;
import com.garralin.fczx.live.stream.AgoraLiveServiceHandler;
import com.garralin.fczx.live.stream.SrsLiveServiceHandler;
import com.garralin.fczx.live.stream.YdLiveServiceHandler;
import com.garralin.fczx.live.stream.YxLiveServiceHandler;
import com.garralin.ue.common.util.SpringTool;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.web.servlet.FilterRegistrationBean;
import org.springframework.boot.web.servlet.ServletRegistrationBean;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.http.client.HttpComponentsClientHttpRequestFactory;
import org.springframework.web.client.RestTemplate;
import org.springframework.web.cors.CorsConfiguration;
import org.springframework.web.cors.UrlBasedCorsConfigurationSource;
import org.springframework.web.filter.CorsFilter;

/**
 * 系统视频录制配置
 */
@Configuration
public class LiveRecordConfig {
    private static final Logger log = LoggerFactory.getLogger(LiveRecordConfig.class);

    /**
     * Bound provider settings that the bean methods below read when each bean is first created.
     */
    @Resource
    private LiveApiProperties liveProperties;
    @Resource
    private HuaweiObsProperties obsProperties;
    @Resource
    private AnalysisApiProperties analysisProperties;

    @Bean
    public SpringTool springTool() {
        return new SpringTool();
    }

    /**
     * One instance is registered under three aliases, so injecting liveRecordApiRest, liveApiRest
     * or aiApiRest always yields the same client with the same error handler and request factory.
     */
    @Bean({"liveRecordApiRest", "liveApiRest", "aiApiRest"})
    public RestTemplate liveRecordApiRest() {
        RestTemplate restTemplate = new RestTemplate();
        // Every caller of the three aliases gets RestErrorHandler's treatment of error responses
        // in place of the RestTemplate default.
        restTemplate.setErrorHandler(new RestErrorHandler());
        // Sends requests through Apache HttpClient instead of the JDK HttpURLConnection default.
        restTemplate.setRequestFactory(new HttpComponentsClientHttpRequestFactory());
        return restTemplate;
    }

    @Bean
    public AbstractLiveHandler liveRecordService() {
        // Because the comparison is null-safe, an unset provider matches no branch and reaches the
        // exception below.
        if (ObjectUtil.equal(liveProperties.getProvider(), LiveProvider.srs)) {
            // The class is a full @Configuration, so this call to storeService() is routed through
            // the Spring proxy and hands every branch the singleton storage bean, not a new
            // handler.
            return new SrsLiveServiceHandler(storeService());
        } else if (ObjectUtil.equal(liveProperties.getProvider(), LiveProvider.yunxin)) {
            return new YxLiveServiceHandler(storeService());
        } else if (ObjectUtil.equal(liveProperties.getProvider(), LiveProvider.yidong)) {
            return new YdLiveServiceHandler(storeService());
        } else if (ObjectUtil.equal(liveProperties.getProvider(), LiveProvider.agora)) {
            return new AgoraLiveServiceHandler(storeService());
        } else {
            // Any LiveProvider value without a branch, or null, makes bean creation fail, which
            // aborts startup for this eagerly created singleton.
            throw new RuntimeException("未知流媒体服务类型");
        }
    }

    @Bean
    public AbstractStoreHandler storeService() {
        // 华为云
        if (ObjectUtil.equal(obsProperties.getProvider(), StorageProvider.huawei)) {
            return new ObsServiceHandler(obsProperties);
        }
        // 亚马逊
        else if (ObjectUtil.equal(obsProperties.getProvider(), StorageProvider.aws)) {
            return new EosServiceHandler(obsProperties);
        }
        // 本地Minio
        else {
            // Reached for every other value, including null, without any error, so an unmatched or
            // unset storage provider quietly uses MinioServiceHandler.
            return new MinioServiceHandler(obsProperties);
        }
    }

    /**
     * Unlike the stream bean, an unknown analysis provider does not stop startup: it logs an error
     * and returns NbAiServiceHandler, the same handler chosen for AnalysisProvider.internal.
     */
    @Bean
    public AbstractAnalysisHandler analysisService() {
        // 移动
        if (ObjectUtil.equal(analysisProperties.getProvider(), AnalysisProvider.cmlc)) {
            return new ZyAiServiceHandler();
        } else if (ObjectUtil.equal(analysisProperties.getProvider(), AnalysisProvider.garralin)) {
            return new GwAiServiceHandler();
        } else if (ObjectUtil.equal(analysisProperties.getProvider(), AnalysisProvider.internal)) {
            return new NbAiServiceHandler();
        } else {
            // 默认使用内部服务
            log.error("未知AI服务类型");
            return new NbAiServiceHandler();
        }
    }

    /**
     * Registers a servlet CorsFilter that answers cross-origin and preflight requests for the
     * whole application.
     */
    @Bean
    public FilterRegistrationBean corsFilter() {
        // 1.添加 CORS配置信息
        UrlBasedCorsConfigurationSource source = new UrlBasedCorsConfigurationSource();
        // Credentials are allowed together with an origin pattern rather than a literal origin; in
        // Spring a literal "*" origin cannot be combined with allowCredentials(true), while the
        // pattern form can. The max age of 18000 s lets browsers cache a preflight answer for 5
        // hours.
        CorsConfiguration config = new CorsConfiguration();
        // 是否发送Cookie信息
        config.setAllowCredentials(true);
        // 支持所有域名
        config.addAllowedOriginPattern("*");
        // 放行哪些请求头
        config.addAllowedHeader("*");
        // 预检请求的有效期，单位为秒。
        config.setMaxAge(18000L);
        // 放行哪些请求方式
        config.addAllowedMethod("OPTIONS");
        // Together the OPTIONS through PATCH entries allow every common HTTP method.
        config.addAllowedMethod("HEAD");
        config.addAllowedMethod("GET");
        config.addAllowedMethod("PUT");
        config.addAllowedMethod("POST");
        config.addAllowedMethod("DELETE");
        config.addAllowedMethod("PATCH");
        // The single configuration applies to every request path.
        source.registerCorsConfiguration("/**", config);
        // 2.添加CorsFilter到bean中
        FilterRegistrationBean bean = new FilterRegistrationBean(new CorsFilter(source));
        // Order 0 places this filter ahead of registered filters with higher order values, so CORS
        // headers and preflight replies are produced before those filters run.
        bean.setOrder(0);
        return bean;
    }
}
