/*
 * Holds image resize options as strings and builds them into one comma-joined processing argument.
 * convertArgs always starts with the image/resize action and the mode token, then adds a prefixed
 * token for each non-empty option in a fixed order: p, h, w, l, s, color, limit.
 */
package com.garralin.fczx.live.data;

import cn.hutool.core.util.ObjectUtil;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.ArrayList;
import java.util.List;

import org.apache.logging.log4j.util.Strings;

@ApiModel("图片缩略信息实体")
@Data
public class ThumbnailVo{
    /**
     * Defaults to lfit, so an instance whose type is never set still yields the mode token m_lfit.
     */
    @ApiModelProperty(value = "设置缩略的类型",
                    notes = "lfit：指定一个w和h的矩形，将图片进行等比缩放，取在矩形内最大的图片\n" +
                            "mfit：指定一个w和h的矩形，将图片进行等比缩放，取在矩形延伸区域的最小图片\n" +
                            "fill：指定一个w和h的矩形，将图片进行等比缩放，取在延伸区域的最小图片，并进行居中剪切。即将mfit缩略类型的图片进行居中剪裁\n" +
                            "pad：指定一个w和h的矩形，将图片进行等比缩放，取在矩形内最大的图片，并在矩形空白处进行颜色填充。即lfit缩略类型的图片在矩形空白处进行颜色填充\n" +
                            "fixed：强制按照固定的宽高进行缩略\n" +
                            "ratio：指定一个w和h的目标比例，取原图内满足目标比例的最大的图片。比例范围为1-1000\n", example = "lfit")
    private String type = "lfit";
    @ApiModelProperty(value = "等比例缩放的倍数百分比", notes = "取值范围为[1，1000]＜100：缩小 =100：保持原图大小 ＞100：放大")
    private String percent;
    @ApiModelProperty(value = "目标缩略图的高度", notes = "取值为[1，9999]")
    private String height;
    @ApiModelProperty(value = "目标缩略图的宽度", notes = "取值为[1，9999]")
    private String width;
    @ApiModelProperty(value = "指定目标缩略图的最长边", notes = "取值为[1, 4096]长边为指定的值，短边按照比例缩放")
    private String large;
    @ApiModelProperty(value = "指定目标缩略图的最短边", notes = "取值为[1, 4096]长边为指定的值，短边按照比例缩放")
    private String small;
    @ApiModelProperty(value = "填充的颜色", notes = "格式为十六进制颜色码，取值为000000到FFFFFF，默认值为白色。")
    private String color;
    @ApiModelProperty(value = "是否在目标缩略图比原图大时进行限制放大", notes = "0：不进行限制 1：进行限制 默认值为1")
    private String limit;

    /**
     * Example: with the default type, width 200, height 100 and the rest null, the result is
     * image/resize,m_lfit,h_100,w_200; height comes before width because of the check order.
     */
    public String convertArgs(boolean isImage){
        List<String> args = new ArrayList<>();
        args.add("image/resize");
        args.add(Strings.concat("m_",type));
        // ObjectUtil.isNotEmpty treats both null and empty strings as absent, so such options add
        // no token.
        if(ObjectUtil.isNotEmpty(percent)){
            args.add(Strings.concat("p_",percent));
        }
        if(ObjectUtil.isNotEmpty(height)){
            args.add(Strings.concat("h_",height));
        }
        if(ObjectUtil.isNotEmpty(width)){
            args.add(Strings.concat("w_",width));
        }
        if(ObjectUtil.isNotEmpty(large)){
            args.add(Strings.concat("l_",large));
        }
        if(ObjectUtil.isNotEmpty(small)){
            args.add(Strings.concat("s_",small));
        }
        if(ObjectUtil.isNotEmpty(color)){
            args.add(Strings.concat("color_",color));
        }
        if(ObjectUtil.isNotEmpty(limit)){
            args.add(Strings.concat("limit_",limit));
        }
        // Commas go only between tokens; with no optional fields set, the result is
        // image/resize,m_lfit for the default type.
        return String.join(",", args);
    }
}
