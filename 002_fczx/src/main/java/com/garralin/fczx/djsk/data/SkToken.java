/*
 * Temporary object-storage upload credentials: endpoint, bucket, region, provider and key prefix,
 * with the access key pair and security token nested in Credentials.
 */
package com.garralin.fczx.djsk.data;

import lombok.Data;

/**
 * 项目存储临时上传凭证
 */
@Data
public class SkToken {

    private String endpoint;

    private String bucket;

    private String region;

    /**
     * minio / aliyun
     */
    private String provider;

    private String objectKeyPrefix;

    private Credentials credentials;

    @Data
    public static class Credentials {

        private String accessKeyId;

        private String accessKeySecret;

        private String securityToken;
    }
}
