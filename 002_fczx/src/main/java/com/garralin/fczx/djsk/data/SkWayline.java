/*
 * Plain data holder for one wayline file's metadata: its identifiers, size, type details, the
 * object storage key used for downloading, and its parent node.
 */
package com.garralin.fczx.djsk.data;

import lombok.Data;

import java.util.List;

/**
 * Lombok generates getters, setters, equals, hashCode and toString, and every field starts as
 * null, so callers must check numeric wrappers before unboxing them.
 */
@Data
public class SkWayline {

    /**
     * 航线文件id
     */
    private String id;

    /**
     * 文件大小
     */
    private Long size;



    /**
     * 文件名称
     */
    private String name;


    /**
     * 文件后缀
     */
    private String suffix;


    /**
     * 更新时间
     */
    private Long updateTime;


    /**
     * 对象存储key,用于文件下载
     */
    private String objectKey;


    /**
     * 文件组id
     */
    private Long fileGroupId;


    /**
     * 航线action类型
     */
    private Integer actionType;



    /**
     * 飞机名称
     */
    private String droneModelKey;

    /**
     * 航线文件类型
     */
    private List<Integer> templateTypes;


    /**
     * 载荷名称
     */
    private List<String> payloadModelKeys;

    /**
     * 航线文件uuid
     */
    private String waylineUuid;


    /**
     * 云端UUID
     */
    private String driveUuid;



    /**
     * 航线文件父节点id
     */
    private String parentId;

}
