/*
 * Request body for a model reconstruction job: name, 2D or 3D type, simplification factor, source
 * task folder, coordinate system, quality, scene mode, output formats and an optional area of
 * interest. Lombok @Data generates the accessors, so the snake-case area field gets
 * getPredefine_area and setPredefine_area.
 */
package com.garralin.fczx.djipri.data;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.List;

@Data
public class SkModelParam {

    @ApiModelProperty(value = "模型名", required = true)
    private String name;

    @ApiModelProperty(value = "重建类型：model_2d model_3d", required = true)
    private String reconstructionType;

    /**
     * The factor is held as text, so a value such as 0.2 arrives as the string "0.2", with no
     * numeric check in this class.
     */
    @ApiModelProperty(value = "模型简化系数：建议设置为 0.2，以提高建图效率及建图完成后的浏览体验", required = true)
    private String simplifiedFactor;

    @ApiModelProperty(value = "飞行任务产生的资源文件夹编号可调用获取飞行任务信息或者获取飞行任务列表接口获取 folder_id作为task_folder_id", required = true)
    private String taskFolderId;

    @ApiModelProperty(value = "坐标系 EPSG:32649", required = true)
    private String wkt;

    @ApiModelProperty(value = "重建质量 high medium low", required = true)
    private String qualityLevel;

    @ApiModelProperty(value = "建图场景：三维重建时可选择“普通场景”或“环绕场景” normal surround", required = true)
    private String reconstructionMode;

    /**
     * The allowed formats appear only in the description; the list itself accepts any strings.
     */
    @ApiModelProperty(value = "三维 Mesh或点云模型b3dm\n" +
            "osgb\n" +
            "ply\n" +
            "obj\n" +
            "pnts\n" +
            "las\n" +
            "point_ply\n" +
            "normal_point_ply", required = true)
    private List<String> generateModelFormats;
    /**
     * 兴趣区域
     */
    @ApiModelProperty("兴趣区域”")
    private Object predefine_area;

}
