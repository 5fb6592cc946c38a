/*
 * Publishes one OpenAPI 3.0 documentation group for the live module. api() starts from handler
 * methods annotated with @ApiOperation and narrows them by the show-original flag. It then passes
 * the builder to buildPath, which hides record-callback URLs according to the live provider
 * settings and any extra suffixes. buildPath is static and takes the properties as a parameter, so
 * it works without an instance of this class.
 */
package com.garralin.fczx.live.config;

import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.core.util.BooleanUtil;
import cn.hutool.core.util.ObjectUtil;

import com.garralin.fczx.live.constant.LiveConstant;
import com.garralin.fczx.live.data.property.LiveApiProperties;
import com.garralin.fczx.live.enmus.LiveProvider;

import io.swagger.annotations.ApiOperation;

import java.util.Arrays;
import java.util.Optional;
import java.util.function.Predicate;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.stereotype.Component;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

import springfox.documentation.builders.ApiInfoBuilder;
import springfox.documentation.builders.PathSelectors;
import springfox.documentation.builders.RequestHandlerSelectors;
import springfox.documentation.service.ApiInfo;
import springfox.documentation.service.Contact;
import springfox.documentation.spi.DocumentationType;
import springfox.documentation.spring.web.plugins.ApiSelectorBuilder;
import springfox.documentation.spring.web.plugins.Docket;

@Component
public class LiveSwaggerConfig {
    private static final Logger log = LoggerFactory.getLogger(LiveSwaggerConfig.class);
    /**
     * Values shown in the documentation header that apiInfo() builds.
     */
    public static final String VERSION = "1.0";
    public static final String TITLE = "live-record-api";
    public static final String GROUP = "live-record-api";
    public static final String PKG = "com.garralin.fczx.live";
    public static final String NAME = "example-author";
    public static final String URL = "http://vendor.example/";
    public static final String DESCRIPTION = "视频录制服务接口";
    public static final String EMAIL = "author@vendor.example";

    @Resource
    private LiveApiProperties liveProperties;
    /**
     * Defaults to true when the property is absent, which selects the method-name filter below.
     */
    @Value("${com.garralin.fczx.show-original: true}")
    private boolean showOriginal;

    /**
     * The bean name and the group name are both live-record-api.
     */
    @Bean(value = GROUP)
    public Docket api() {
        Docket docket = new Docket(DocumentationType.OAS_30);
        docket.groupName(GROUP);
        docket.apiInfo(apiInfo()).enable(true);
        ApiSelectorBuilder builder = new ApiSelectorBuilder(docket);
        builder.apis(RequestHandlerSelectors.withMethodAnnotation(ApiOperation.class)
                .and(api -> {
                    // With showOriginal on, any method whose Java name ends in "2" is hidden; for
                    // example list2 is dropped while list stays.
                    if (showOriginal) {
                        String method = api.getName();
                        return !method.endsWith("2");
                    } else {
                        // With showOriginal off, a method is kept only if it has a request mapping
                        // whose declared methods all fall within GET and POST. For example {GET}
                        // and {GET, POST} pass, while {PUT} and {GET, DELETE} fail. An empty
                        // method array also passes, since containsAll of nothing is true, and a
                        // method with no mapping yields an empty Optional and is dropped.
                        Optional<RequestMapping> method = api.findAnnotation(RequestMapping.class);
                        return method.filter(requestMapping -> CollectionUtil.containsAll(Arrays.asList(RequestMethod.GET, RequestMethod.POST), Arrays.asList(requestMapping.method()))).isPresent();
                    }
                })
        );
        // Path filtering is added after the API predicate, and build() produces the Docket with
        // both applied.
        return buildPath(builder, liveProperties).build();
    }

    private ApiInfo apiInfo() {
        return new ApiInfoBuilder()
                .title(TITLE)
                .description(DESCRIPTION)
                .contact(new Contact(NAME, URL, EMAIL))
                .version(VERSION)
                .build();
    }

    /**
     * Each non-empty string in excludes hides every path ending with it; null or empty excludes
     * add no filter.
     */
    public static ApiSelectorBuilder buildPath(ApiSelectorBuilder builder, LiveApiProperties liveProperties, String... excludes) {
        Predicate<String> selector = PathSelectors.any();
        // BooleanUtil.isTrue treats null as false, so callback paths are filtered unless
        // enableRecordCallback is explicitly true.
        if (!BooleanUtil.isTrue(liveProperties.getEnableRecordCallback())) {
            // Only the active provider's own callback stays visible. With srs, for example, paths
            // ending in /yx/record/callback and /agora/record/callback are hidden while
            // /srs/record/callback remains. Providers without a branch here, such as yidong, keep
            // all three.
            if (ObjectUtil.equal(liveProperties.getProvider(), LiveProvider.yunxin)) {
                selector = selector.and((url) -> {
                    return !url.endsWith(LiveConstant.AGORA_RECORD_CALL_URL) && !url.endsWith(LiveConstant.SRS_RECORD_CALL_URL);
                });
            } else if (ObjectUtil.equal(liveProperties.getProvider(), LiveProvider.srs)) {
                selector = selector.and((url) -> {
                    return !url.endsWith(LiveConstant.AGORA_RECORD_CALL_URL) && !url.endsWith(LiveConstant.YX_RECORD_CALL_URL);
                });
            } else if (ObjectUtil.equal(liveProperties.getProvider(), LiveProvider.agora)) {
                selector = selector.and((url) -> {
                    return !url.endsWith(LiveConstant.YX_RECORD_CALL_URL) && !url.endsWith(LiveConstant.SRS_RECORD_CALL_URL);
                });
            }
        }
        if(ObjectUtil.isNotEmpty(excludes)) {
            for (String exclude : excludes) {
                if(ObjectUtil.isNotEmpty(exclude)) {
                    // Each loop iteration binds a fresh, effectively final exclude, so each lambda
                    // keeps its own suffix.
                    selector = selector.and((url) -> !url.endsWith(exclude));
                }
            }
        }
        return builder.paths(selector);
    }
}
