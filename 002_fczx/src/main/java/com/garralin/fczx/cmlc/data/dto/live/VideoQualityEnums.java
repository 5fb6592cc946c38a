/*
 * Maps live-stream quality levels 0 to 4 to constants. Jackson writes each constant as its integer
 * through getQuality and reads integers back through find.
 */
package com.garralin.fczx.cmlc.data.dto.live;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Arrays;

@Schema(description = "直播质量")
public enum VideoQualityEnums {

    @Schema(description = "自适应")
    AUTO(0),
    @Schema(description = "流畅")
    SMOOTH(1),
    @Schema(description = "标清")
    STANDARD_DEFINITION(2),
    @Schema(description = "高清")
    HIGH_DEFINITION(3),
    @Schema(description = "超清")
    ULTRA_HIGH_DEFINITION(4),
    ;

    private final int quality;

    VideoQualityEnums(int quality) {
        this.quality = quality;
    }

    @JsonValue
    public int getQuality() {
        return quality;
    }

    /**
     * Scans every constant for a matching quality and throws RuntimeException for any other value,
     * such as 5 or -1.
     */
    @JsonCreator
    public static VideoQualityEnums find(int videoQuality) {
        return Arrays.stream(values()).filter(qualityEnum -> qualityEnum.quality == videoQuality).findAny().orElseThrow(() -> new RuntimeException("未知 videoQuality : " + videoQuality));
    }
}
