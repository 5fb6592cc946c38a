/*
 * Switches a dock's live view between the in-cabin and outside camera, for the stream named by the
 * inherited video_id.
 */
package com.garralin.fczx.cmlc.data.dto.live;

import io.swagger.v3.oas.annotations.media.Schema;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Schema(description = "机巢2直播相机切换,舱内和舱外切换")
@Data
@EqualsAndHashCode(callSuper = true)
public class LiveCameraChangeCmd extends LiveVideo {

    @Schema(description = "FPV位置,{0:舱内,1:舱外}")
    private Integer camera_position;
}
