/*
 * Adds aircraft details to the inherited device data and extends the inherited model map with two
 * of them.
 */
package com.garralin.fczx.jouav.data;

import cn.hutool.core.util.ObjectUtil;
import lombok.Data;

import java.util.Map;

/**
 * 飞手
 */
@Data
public class JouavPilot extends JouavDevice {
    private String autopliotSn;

    private String channel;

    private Long productId;

    private String registrationNo;

    private String totalCount;

    private String uavFversion;

    private String uavModel;

    private String uavSn;

    private Integer uavState;

    @Override
    public Map<String, Object> buildModel(){
        // Builds on the parent's map: the aircraft model goes under "siteModel" and the serial
        // under "uavSn", each only when non-empty, so a blank value leaves any entry the parent
        // made under that key unchanged.
        Map<String, Object> map = super.buildModel();
        if(ObjectUtil.isNotEmpty(uavModel)){
            map.put("siteModel", uavModel);
        }
        if(ObjectUtil.isNotEmpty(uavSn)){
            map.put("uavSn", uavSn);
        }
        return map;
    }
}
