/*
 * Asks the device to change live picture quality for the stream named by the inherited video_id.
 */
package com.garralin.fczx.cmlc.data.dto.live;

import io.swagger.v3.oas.annotations.media.Schema;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Schema(description = "设置直播清晰度")
@Data
@EqualsAndHashCode(callSuper = true)
public class LiveSetQualityCmd extends LiveVideo {
    @Schema(description = "直播质量")
    private VideoQualityEnums video_quality;
}
