/*
 * Switches which lens feeds the stream named by the inherited video_id. The lens is carried as
 * VideoTypeEnums, so it travels as a lowercase code such as "zoom".
 */
package com.garralin.fczx.cmlc.data.dto.live;

import io.swagger.v3.oas.annotations.media.Schema;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Schema(description = "设置直播镜头")
@Data
@EqualsAndHashCode(callSuper = true)
public class LiveTypeChangeCmd extends LiveVideo {
    @Schema(description = "直播视频流镜头类型 {\"ir\":\"红外\",\"normal\":\"默认\",\"wide\":\"广角\",\"zoom\":\"变焦\"}")
    private VideoTypeEnums video_type;
}
