package com.garralin.fczx.djipri.data;

import lombok.Data;

import java.util.List;

/**
 * 司空负载控制设备更新执行结果
 */
@Data
public class SkControls {

    /**
     * 司空设备SN
     */
    private String droneSn;

    /**
     * 负载控制列表
     */
    private List<SkPayloadControl> controls;
}
