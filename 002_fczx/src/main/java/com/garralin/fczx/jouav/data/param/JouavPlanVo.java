/*
 * Plan query parameters for Swagger-documented endpoints: aircraft type, plan category, target
 * IDs, name or number, a time window and paging. Lombok's `@Data` supplies the accessors.
 */
package com.garralin.fczx.jouav.data.param;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.List;

@Data
public class JouavPlanVo {

    /**
     * Type and category are numeric codes whose meanings appear only in the Swagger description.
     */
    @ApiModelProperty("计划设备类型（1 固定翼、2多旋翼、3复合翼）")
    private Integer uavType;

    @ApiModelProperty("计划目标 id列表")
    private List<Integer> planTargetIds;

    @ApiModelProperty("类别 id计划类型id（1正射、2倾斜、3凝视）")
    private Long categoryId;

    @ApiModelProperty("计划名称")
    private String planName;

    @ApiModelProperty(value = "计划编号", required = true)
    private String planNo;

    /**
     * Times are plain strings in the described pattern, and nothing here parses them.
     */
    @ApiModelProperty("查询开始时间（yyyy-MM-dd HH:mm:ss）")
    private String queryEndAt;

    @ApiModelProperty("查询开始时间（yyyy-MM-dd HH:mm:ss）")
    private String queryStartAt;

    @ApiModelProperty("架次顺序倒序")
    private Boolean sortByDesc;
    /**
     * Paging and ordering fields have no annotation, so Swagger shows only their names and types.
     */
    private Integer pageNo;
    private Integer pageSize;
    private Boolean isOrderByDefault;
}
