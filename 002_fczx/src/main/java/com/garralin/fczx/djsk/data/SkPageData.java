/*
 * One page of list items plus Pagination numbers. Chained accessors make this class's setters
 * return this, so calls can be chained.
 */
package com.garralin.fczx.djsk.data;

import lombok.Data;
import lombok.experimental.Accessors;

import java.util.List;

/**
 * 分页数据
 */
@Data
@Accessors(chain = true)
public class SkPageData<T> {

    private List<T> list;

    private Pagination pagination;

    @Data
    public static class Pagination {

        private Integer page;

        private Integer pageSize;

        private Long total;
    }
}
