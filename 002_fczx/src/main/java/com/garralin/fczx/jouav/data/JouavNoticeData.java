/*
 * Notification payload kept as a JSON object that exposes its plan number.
 */
package com.garralin.fczx.jouav.data;

import cn.hutool.core.util.ObjectUtil;
import cn.hutool.json.JSONObject;

public class JouavNoticeData extends JSONObject {
    private String planNo;

    public String getPlanNo(){
        // The planNo field wins when non-empty; otherwise the "planNo" key of the JSON content is
        // read.
        if(ObjectUtil.isNotEmpty(planNo)){
            return planNo;
        }
        else{
            return this.getStr("planNo");
        }
    }
}
