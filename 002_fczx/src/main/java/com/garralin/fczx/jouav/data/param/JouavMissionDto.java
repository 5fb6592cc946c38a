/*
 * Holds one flight-plan request: takeoff and landing sites, payload and UAV models, route and
 * target data, and nested mission and home-point parameter objects, with accessors, equals,
 * hashCode and toString generated by Lombok @Data.
 */
package com.garralin.fczx.jouav.data.param;

import com.garralin.fczx.jouav.data.JouavMissionParam;
import com.garralin.fczx.jouav.data.JouavRouteHome;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.List;

@Data
public class JouavMissionDto {

    /**
     * Per the annotation, 1 is orthophoto, 2 oblique and 3 staring; the range is only documented,
     * not enforced in this class.
     */
    @ApiModelProperty(value = "类别 id计划类型id（1正射、2倾斜、3凝视）", required = true)
    private Integer categoryId;

    @ApiModelProperty(value = "执行者")
    private Long executor;

    /**
     * Codes 2 and 4 come from an external PC protocol enumeration.
     */
    @ApiModelProperty(value = "拍照模式 2:定距，4：连续定距，枚举由PC协议定")
    private Integer photoMode;

    @ApiModelProperty(value = "载荷型号id", required = true)
    private Long loadModelId;

    @ApiModelProperty(value = "降落站点编号", required = true)
    private String landSiteSn;

    @ApiModelProperty(value = "航线基本信息（航线长度、测区面积等数据）", required = true)
    private JouavMissionParam missionPlanParamVO;

    @ApiModelProperty(value = "计划home点属性", required = true)
    private JouavRouteHome planHomeParamForm;

    @ApiModelProperty(value = "计划 json 的存储路径")
    private String planJsonUrl;

    @ApiModelProperty(value = "计划名称", required = true)
    private String planName;

    @ApiModelProperty(value = "计划编号")
    private String planNo;

    /**
     * Waypoints stay a raw JSON string and are not parsed here.
     */
    @ApiModelProperty(value = "航点信息", required = true)
    private String routeJson;

    @ApiModelProperty(value = "起飞站点编号", required = true)
    private String startSiteSn;

    @ApiModelProperty(value = "副载荷型号 id")
    private Long subLoadModelId;

    @ApiModelProperty(value = "切换进入点信息")
    private Object switchEntryPointVO;

    @ApiModelProperty(value = "目标列表", required = true)
    private List<String> targetJson;

    /**
     * Pairs by index with targetJson, so both lists must keep the same order and length.
     */
    @ApiModelProperty(value = "目标名称列表（需要和targetJson数据顺序保持一致）", required = true)
    private List<String> targetNameList;

    @ApiModelProperty(value = "无人机型号 id")
    private Long uavModelId;


}
