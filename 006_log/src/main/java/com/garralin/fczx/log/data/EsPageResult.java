/*
 * Holds one page of search_after results with its size, the total hit count and the values needed
 * to resume.
 */
package com.garralin.fczx.log.data;

import lombok.AllArgsConstructor;
import lombok.Data;

import java.util.List;

@Data
@AllArgsConstructor
public class EsPageResult<T> {
    // 数据内容
    private List<T> content;
    // 当前页大小
    private int size;
    // 总条数
    private long total;
    // 用于下一页的search_after值
    private List<Object> nextSearchAfter;


    /**
     * 是否还有下一页
     */
    public boolean hasNext() {
        // A null list and an empty list both mean there is no further page.
        return nextSearchAfter != null && !nextSearchAfter.isEmpty();
    }
}
