/*
 * Media file name, object key and download URL. The one-argument constructor sets only objectKey,
 * leaving the other two fields null.
 */
package com.garralin.fczx.djsk.data.call;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 回调中的媒体文件
 */
@Data
@NoArgsConstructor
public class SkMediaFileInfo {

    private String name;

    private String objectKey;

    private String downloadUrl;

    public SkMediaFileInfo(String objectKey) {
        this.objectKey = objectKey;
    }
}
