/*
 * Manual tracking box: x and y give the box centre and width and height its size, all in pixels.
 * The fields are boxed Integers, so an omitted field binds as null.
 */
package com.garralin.fczx.jouav.data.param;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * @Description 云台手动跟踪
 */
@Data
@ApiModel("吊舱手动跟踪参数")
public class GimbalManualTrackForm {

    @ApiModelProperty(value = "跟踪框中心横坐标（像素）", required = true)
    private Integer x;

    @ApiModelProperty(value = "跟踪框中心纵坐标（像素）", required = true)
    private Integer y;

    @ApiModelProperty(value = "跟踪框宽度（像素）", required = true)
    private Integer width;

    @ApiModelProperty(value = "跟踪框高度（像素）", required = true)
    private Integer height;
}
