/*
 * Paging and query parameters; any field may be null.
 */
package com.garralin.ue.common.data.page;

import lombok.Data;

import java.io.Serializable;
import java.util.Map;

/**
 * 分页查询参数
 */
@Data
public class PageDto implements Serializable {
    /**
     * 页码,未设置时为null
     */
    private Integer pageNum;
    /**
     * 每页条数,未设置时为null
     */
    private Long pageSize;
    /**
     * 模糊查询内容
     */
    private Object fuzzyQuery;
    /**
     * 查询条件
     */
    private Map<String, Object> params;

    /**
     * Writes the same params field as setParams, so input bound through a keyword property fills
     * params, and whichever setter runs last wins.
     */
    public void setKeyword(Map<String, Object> keyword) {
        this.params = keyword;
    }
}
