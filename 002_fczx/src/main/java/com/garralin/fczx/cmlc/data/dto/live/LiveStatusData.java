/*
 * Carries one stream's live state: whether it is on, its id, quality, lens type and an error code.
 */
package com.garralin.fczx.cmlc.data.dto.live;

import lombok.Data;

@Data
public class LiveStatusData {
    private Boolean status;
    private String video_id;
    private VideoQualityEnums video_quality;
    private VideoTypeEnums video_type;
    private Integer error_status;
}
