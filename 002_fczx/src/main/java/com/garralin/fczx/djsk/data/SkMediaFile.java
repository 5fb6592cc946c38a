/*
 * Holds the single url field of a file record.
 */
package com.garralin.fczx.djsk.data;

import lombok.Data;

/**
 * 文件信息
 */
@Data
public class SkMediaFile {

    private String url;
}
