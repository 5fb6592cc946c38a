/*
 * Callback carrying an uploaded file's id and integer type. equals and hashCode cover only the
 * file field, not SkBaseCallback's fields.
 */
package com.garralin.fczx.djsk.data.call;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 文件上传完成通知（type 5 为航线文件）
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class SkWaylineUploadCall extends SkBaseCallback {

    private UploadFile file;

    @Data
    public static class UploadFile {

        private String id;

        private Integer type;
    }
}
