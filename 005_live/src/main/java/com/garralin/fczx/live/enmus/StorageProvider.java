/*
 * Names the supported object storage back ends, each with a type string, a description and a
 * vendor number; aws and minio share vendor 1.
 */
package com.garralin.fczx.live.enmus;

import lombok.Getter;

/**
 * 对象存储类型
 *
 */
@Getter
public enum StorageProvider {
    aws("aws", "aws or eos", 1),
    minio("minio", "minio", 1),
    huawei("huawei", "huawei", 7);

    private final String type;
    private final String desc;
    private final int vendor;

    StorageProvider(String type, String desc, int vendor) {
        this.type = type;
        this.desc = desc;
        this.vendor = vendor;
    }
}
