/*
 * Request parameters for search_after paging: a page size that defaults to 10, and the sort values
 * to resume after.
 */
package com.garralin.fczx.log.data;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.List;

@Data
@ApiModel("es分页查询实体")
public class EsPageParam {
    @ApiModelProperty(value = "每页大小", required = true, example = "10")
    private int size = 10;

    @ApiModelProperty("用于下一页的search_after值")
    private List<Object> nextSearchAfter;
}
