/*
 * Carries whichever of list, task, taskUuid or id a cloud call returns; absent fields stay null.
 */
package com.garralin.fczx.djsk.data;

import lombok.Data;

import java.util.List;
import java.util.Map;

/**
 * 云端接口通用结果
 */
@Data
public class SkResultData {

    private List<Map<String, Object>> list;

    private SkTaskDetail task;

    private String taskUuid;

    private String id;
}
