/*
 * Holds a numeric recording status code and the extension service state.
 */
package com.garralin.fczx.live.data.agora;

import cn.hutool.json.JSONArray;
import lombok.Data;

/**
 * 录制状态
 */
@Data
public class AgoraRecordStatus {
    private int status;
    /**
     * Left as a raw Hutool JSONArray, so its entries are read without a fixed type.
     */
    private JSONArray extensionServiceState;
}
