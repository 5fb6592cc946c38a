/*
 * Device topology of a host, the devices under it, and the project. containsSn checks host first
 * and then each entry of parents with null-safe equality, so a null host or a null list simply
 * counts as no match.
 */
package com.garralin.fczx.djsk.data;

import cn.hutool.core.util.ObjectUtil;
import lombok.Data;

import java.util.List;

/**
 * 设备拓扑：网关设备及其下挂设备
 */
@Data
public class SkDeviceTopo {

    private SkDevice host;

    private List<SkDevice> parents;

    private SkProject project;

    public boolean containsSn(String sn) {
        if (host != null && ObjectUtil.equal(host.getDeviceSn(), sn)) {
            return true;
        }
        return parents != null && parents.stream().anyMatch(e -> ObjectUtil.equal(e.getDeviceSn(), sn));
    }
}
