/*
 * Runs one page of an Elasticsearch query using search_after paging instead of offsets. The caller
 * passes a query, page size, sorts and the sort values returned by the previous page. It receives
 * the page's documents together with the cursor for the next call. A null or empty cursor requests
 * the first page, and the sorts must stay identical between calls so the cursor keeps its meaning.
 */
package com.garralin.fczx.log.util;

import com.garralin.fczx.log.data.EsPageResult;

import java.util.List;
import java.util.stream.Collectors;

import org.elasticsearch.index.query.QueryBuilder;
import org.elasticsearch.search.sort.SortBuilder;
import org.springframework.data.domain.Pageable;
import org.springframework.data.elasticsearch.core.ElasticsearchRestTemplate;
import org.springframework.data.elasticsearch.core.SearchHit;
import org.springframework.data.elasticsearch.core.SearchHits;
import org.springframework.data.elasticsearch.core.query.NativeSearchQuery;
import org.springframework.data.elasticsearch.core.query.NativeSearchQueryBuilder;

public class EsSearchAfterPager {
    private final ElasticsearchRestTemplate elasticsearchTemplate;

    public EsSearchAfterPager(ElasticsearchRestTemplate elasticsearchTemplate) {
        this.elasticsearchTemplate = elasticsearchTemplate;
    }

    /**
     * Results are always requested from the first page of size hits, because the position is
     * carried by searchAfter rather than by the Pageable.
     */
    public <T> EsPageResult<T> searchAfterPage(QueryBuilder builder, int size,
                                               List<Object> searchAfter, Class<T> entityClass,
                                               SortBuilder<?>... sorts){
        // 创建 NativeSearchQueryBuilder
        NativeSearchQueryBuilder queryBuilder = new NativeSearchQueryBuilder()
                .withQuery(builder)
                .withPageable(Pageable.ofSize(size));
        // 添加排序
        queryBuilder.withSorts(sorts);
        // Without a cursor the query starts at the beginning of the sorted results.
        if(searchAfter!=null&&!searchAfter.isEmpty()){
            queryBuilder.withSearchAfter(searchAfter);
        }
        NativeSearchQuery query = queryBuilder.build();
        // 执行查询
        SearchHits<T> searchHits = elasticsearchTemplate.search(query, entityClass);
        List<Object> nextSearchAfter=null;
        // The cursor for the next call is the sort values of the last hit. It stays null when the
        // page is empty, which marks the end.
        if (searchHits.hasSearchHits()&&!searchHits.getSearchHits().isEmpty()) {
             nextSearchAfter = searchHits.getSearchHits()
                    .get(searchHits.getSearchHits().size() - 1)
                    .getSortValues();
        }

        // 获取搜索结果
        List<T> content = searchHits.getSearchHits().stream()
                .map(SearchHit::getContent)
                .collect(Collectors.toList());
        // Total hits counts the whole query's matches, while size echoes the requested page size,
        // not the number of returned documents.
        return new EsPageResult<>(content,size, searchHits.getTotalHits(), nextSearchAfter);
    }

}
