/*
 * Plain Lombok bean holding one SRS Stack virtual-live source file's name, path, size, uuid,
 * target and type.
 */
package com.garralin.fczx.live.data.srs;

import lombok.Data;

/**
 * SRS Stack 虚拟直播的视频源文件
 */
@Data
public class SrsStreamFile {
    private String name;
    private String path;
    private Long size;
    private String uuid;
    private String target;
    private String type;
}
