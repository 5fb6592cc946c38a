/*
 * Lists the lens types a live stream can use, each tied to a lowercase code. Jackson writes that
 * code through getType and reads it back through find.
 */
package com.garralin.fczx.cmlc.data.dto.live;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Arrays;

@Schema(description = "镜头类型")
public enum VideoTypeEnums {

    @Schema(description = "变焦")
    ZOOM("zoom"),
    @Schema(description = "广角")
    WIDE("wide"),
    @Schema(description = "默认")
    NORMAL("normal"),
    @Schema(description = "红外（全画面热成像）")
    IR("ir"),
    ;

    private final String type;

    VideoTypeEnums(String type) {
        this.type = type;
    }

    @JsonValue
    public String getType() {
        return type;
    }

    @JsonCreator
    public static VideoTypeEnums find(String videoType) {
        // Matches exactly and case-sensitively, so "Zoom", null or an unknown code throws
        // RuntimeException and the surrounding JSON fails to deserialize.
        return Arrays.stream(values()).filter(typeEnum -> typeEnum.type.equals(videoType)).findAny().orElseThrow(() -> new RuntimeException("未知 videoType : " + videoType));
    }
}
