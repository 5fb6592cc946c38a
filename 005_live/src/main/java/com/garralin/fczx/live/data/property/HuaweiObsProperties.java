/*
 * Groups the object storage settings: provider, endpoints, credentials, bucket, object prefix,
 * expiry and connection count.
 */
package com.garralin.fczx.live.data.property;

import com.garralin.fczx.live.enmus.StorageProvider;

import lombok.Data;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.context.annotation.Configuration;

/**
 * Bound from properties under com.garralin.fczx.obs; unset fields keep the defaults shown.
 */
@Data
@Configuration
@ConfigurationProperties(prefix = "com.garralin.fczx.obs")
public class HuaweiObsProperties {
    private static final Logger log = LoggerFactory.getLogger(HuaweiObsProperties.class);
    //存储提供商，默认华为
    private StorageProvider provider = StorageProvider.huawei;
    private String endpoint;
    //外部访问地址
    private String outside;
    private String accessKey;
    private String secretKey;
    private String bucket;
    /**
     * This is boxed and has no default, so it stays null when the property is not set.
     */
    private Long expire;
    /**
     * Unlike the other fields, this one is public, so it can be assigned directly as well as
     * through its Lombok setter.
     */
    public String region;
    private String objectDirPrefix = "wayline";
    //并发数
    private Integer connectNums = 10000;
    /**
     * This is boxed with no default, so it is null rather than false when unset.
     */
    private Boolean enableRename;



}
