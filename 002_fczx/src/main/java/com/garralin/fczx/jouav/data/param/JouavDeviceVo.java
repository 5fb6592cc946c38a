/*
 * Device query filters plus paging fields, all wrapper types, so any of them can be left null.
 */
package com.garralin.fczx.jouav.data.param;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * @description: 设备查询参数
 **/
@Data
public class JouavDeviceVo {
    @ApiModelProperty("设备所在地")
    private String address;
    @ApiModelProperty("设备所在地")
    private String siteSn;
    @ApiModelProperty("机库编号")
    private String uavSn;
    @ApiModelProperty("无人机类型 id")
    private Integer typeId;
    @ApiModelProperty("无人机型号 id")
    private Long uavModelId;
    @ApiModelProperty("设备昵称")
    private String customName;

    /**
     * The paging and ordering fields have no Swagger description, and the Boolean flag can be
     * true, false or null.
     */
    private Integer pageNo;
    private Integer pageSize;
    private Boolean isOrderByDefault;
}
