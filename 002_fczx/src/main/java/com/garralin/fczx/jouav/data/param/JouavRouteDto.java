/*
 * Carries a route-generation request: plan name, take-off and landing site numbers, UAV and
 * payload model ids, home-point settings, a category type and the target list. Lombok @Data
 * generates the accessors, and the Swagger annotations mark every field as required except the
 * entry-point index.
 */
package com.garralin.fczx.jouav.data.param;

import com.garralin.fczx.jouav.data.JouavRouteHome;
import com.garralin.fczx.jouav.data.JouavRouteTarget;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.List;

@Data
public class JouavRouteDto {
    @ApiModelProperty(value = "分类类型 1-正射 2-倾斜 3-凝视", required = true)
    private Integer categoryType;

    @ApiModelProperty(value = "目标对象列表", required = true)
    private List<JouavRouteTarget> generationTargetForms;

    @ApiModelProperty(value = "切换进入点的索引号，需切换进入点时才需要传")
    private Integer index;

    @ApiModelProperty(value = "降落站点编号", required = true)
    private String landSiteSn;

    @ApiModelProperty(value = "载荷型号id", required = true)
    private Long loadModelId;

    @ApiModelProperty(value = "计划home点属性", required = true)
    private JouavRouteHome planHomeParamForm;

    @ApiModelProperty(value = "计划名称", required = true)
    private String planName;

    @ApiModelProperty(value = "起飞站点编号", required = true)
    private String startSiteSn;

    @ApiModelProperty(value = "无人机型号id", required = true)
    private Long uavModelId;
}
