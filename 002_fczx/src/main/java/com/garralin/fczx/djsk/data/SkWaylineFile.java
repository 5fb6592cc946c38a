/*
 * Name and object_key of an uploaded wayline; the all-args constructor takes them in that order.
 */
package com.garralin.fczx.djsk.data;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 航线文件上传通知参数
 */
@AllArgsConstructor
@Data
@NoArgsConstructor
public class SkWaylineFile {

    private String name;

    private String object_key;
}
