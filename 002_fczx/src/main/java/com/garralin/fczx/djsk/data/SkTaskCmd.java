package com.garralin.fczx.djsk.data;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * @description: 任务指令
 */
@AllArgsConstructor
@Data
@NoArgsConstructor
public class SkTaskCmd {

    // 飞行任务指令
    private String device_cmd_method;

    // 机场sn
    private String device_sn;
}
