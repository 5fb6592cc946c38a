/*
 * Lombok data holder describing one camera for a live-stream request. The project id and the list
 * of available positions are hidden from the Swagger model, and the remaining fields are marked
 * required. The five-argument constructor turns a numeric quality code into the string form listed
 * in qualityType's notes.
 */
package com.garralin.fczx.djsk.data;

import io.swagger.annotations.ApiModelProperty;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.List;

/**
 * 摄像头
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class SkDeviceCamera {

    /**
     * 相机放置位点集合
     */
    @ApiModelProperty(hidden = true)
    private List<String> availableCameraPositions;

    /**
     * 项目Id
     */
    @ApiModelProperty(hidden = true)
    private String projectId;

    /**
     * 相机挂载位置(indoor:舱内, outdoor:舱外)
     */
    @ApiModelProperty(required = true, notes = "indoor舱内摄像头 outdoor 舱外摄像头")
    private String cameraPosition;

    /**
     * 相机序号
     */
    @ApiModelProperty(required = true)
    private String cameraIndex;

    /**
     * 设备序列号
     */
    @ApiModelProperty(required = true)
    private String sn;

    /**
     * 镜头类型
     */
    @ApiModelProperty(required = true, notes = "wide 广角镜头 zoom 变焦镜头 ir 红外镜头")
    private String lensType;

    /**
     * 相机质量
     */
    @ApiModelProperty(required = true, notes = "adaptive 自动 smooth 流畅 ultra_high_definition 超清")
    private String qualityType;

    /**
     * 直播推流Token有效期，超过这个有限期直播将中止,单位秒
     */
    @ApiModelProperty(required = true, notes = "直播推流Token有效期，超过这个有限期直播将中止,单位秒")
    private Integer videoExpire;


    /**
     * Leaves cameraPosition, lensType and availableCameraPositions null until they are set through
     * their setters.
     */
    public SkDeviceCamera(String projectId, String cameraIndex, String sn, Integer qualityType, Integer videoExpire) {
        this.sn = sn;
        this.projectId = projectId;
        this.cameraIndex = cameraIndex;
        this.videoExpire = videoExpire;

        // The Integer is unboxed for the switch, so a null code throws NullPointerException; 0
        // maps to adaptive, 1 to smooth, and any other value, such as 2 or -1, to
        // ultra_high_definition.
        switch (qualityType) {
            case 0:
                this.qualityType = "adaptive";
                break;
            case 1:
                this.qualityType = "smooth";
                break;
            default:
                this.qualityType = "ultra_high_definition";
                break;
        }
    }

}
