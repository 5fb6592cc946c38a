package com.garralin.fczx.jouav.data;

import java.util.List;

import lombok.Data;

/**
 * @Description: 航线信息
 */
@Data
public class JouavRoute {

    /**
     * 规划航点解析之后的整体信息（ZHP、DLP、JK等）
     */
    private JouavMissionParam missionPlanParamVO;

    /**
     * 航线规划，总信息对象
     */
    private JouavRouteHome planHomeParamVO;

    /**
     * 航点属性对象
     */
    private Object switchEntryPointVO;

    /**
     * 目标参数设置
     */
    private List<String> targetJson;

    /**
     * planJson地址
     */
    private String planJsonUrl;

    /**
     * 航线信息json
     */
    private String routeJson;
}
