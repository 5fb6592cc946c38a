/*
 * Holds a mission plan's altitude range, area, length, route count and planned duration text, and
 * converts that duration to seconds.
 */
package com.garralin.fczx.jouav.data;

import cn.hutool.core.util.ObjectUtil;
import lombok.Data;

@Data
public class JouavMissionParam{
    private Double maxAltitude;
    private Double minAltitude;
    private Double planArea;
    private Double planLength;
    private String planTime;
    private Integer routeCount;

    /**
     * 将 HH:mm:ss 格式的计划时长换算为秒数，格式不符时返回 0
     */
    public  int obtainSpentSecond(){
        if(ObjectUtil.isNotEmpty(planTime)){
            String[] time=planTime.split(":");
            // Only a three-part value counts: "01:02:03" gives 3600 + 120 + 3 = 3723, while
            // "02:30" falls through to 0; a non-numeric part makes parseInt throw
            // NumberFormatException.
            if(time.length==3){
                return Integer.parseInt(time[0])*3600
                        +Integer.parseInt(time[1])*60
                        +Integer.parseInt(time[2]);
            }
        }
        return 0;
    }
}
