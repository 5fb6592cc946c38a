/*
 * Turns text watermark settings into two forms. One is a comma-joined image-processing argument
 * string for object storage; the other is a Thumbnailator Watermark drawn locally onto a
 * transparent image.
 */
package com.garralin.fczx.live.data;

import cn.hutool.core.codec.Base64;
import cn.hutool.core.util.ObjectUtil;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import net.coobird.thumbnailator.filters.Watermark;
import net.coobird.thumbnailator.geometry.Positions;

@ApiModel("图片水印信息实体")
@Data
public class WatermarkVo {
    @ApiModelProperty(value = "水印文字", required = true)
    private String text;
    @ApiModelProperty(value = "文字颜色", notes = "十六进制颜色码, 默认000000")
    private String color = "000000";
    @ApiModelProperty(value = "文字大小", notes = "默认40")
    private Integer size = 40;
    @ApiModelProperty(value = "透明度", notes = "取值[0,100], 默认100")
    private Integer transparency = 100;

    /**
     * 对象存储图片处理参数, 如 image/watermark,text_5rC05Y2w,color_000000,size_40,t_100 (文字为URL安全的Base64)
     */
    public String convertArgs() {
        List<String> args = new ArrayList<>();
        args.add("image/watermark");
        // The text is sent as URL-safe Base64 of its UTF-8 bytes.
        args.add("text_" + Base64.encodeUrlSafe(text, StandardCharsets.UTF_8));
        if (ObjectUtil.isNotEmpty(color)) {
            args.add("color_" + color);
        }
        args.add("size_" + size);
        args.add("t_" + transparency);
        return String.join(",", args);
    }

    /**
     * 本地(Thumbnailator)水印, 文字绘制在右下角
     */
    public Watermark convertParams() {
        Font font = new Font(Font.SANS_SERIF, Font.PLAIN, size);
        // A 1x1 image exists only to get a Graphics for measuring the text width in this font.
        BufferedImage probe = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB);
        int width = probe.createGraphics().getFontMetrics(font).stringWidth(text) + 1;
        // The height is one and a half times the font size, so size 40 gives 60 pixels, leaving
        // room below the baseline drawn at y = size.
        BufferedImage image = new BufferedImage(width, size + size / 2, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        g.setFont(font);
        // The color is parsed as hex RGB; Color(int) yields an opaque color, and non-hex text
        // throws NumberFormatException.
        g.setColor(new Color(Integer.parseInt(color, 16)));
        g.drawString(text, 0, size);
        g.dispose();
        // Transparency maps from 0..100 to opacity 0.0..1.0, so 100 gives 1.0 and 50 gives 0.5.
        return new Watermark(Positions.BOTTOM_RIGHT, image, transparency / 100f);
    }
}
