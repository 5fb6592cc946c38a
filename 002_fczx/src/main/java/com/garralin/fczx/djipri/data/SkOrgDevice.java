/*
 * Groups a drone and its gateway device with a small project record that keeps only the project's
 * uuid and name.
 */
package com.garralin.fczx.djipri.data;

import com.garralin.fczx.djsk.data.SkDevice;
import com.garralin.fczx.djsk.data.SkProject;
import lombok.Data;

import java.util.HashMap;
import java.util.Map;

@Data
public class SkOrgDevice {

    private SkDevice drone;
    private SkDevice gateway;
    private Object project;

    /**
     * Stores a new map with the keys projectUuid and projectName, not the project itself. A null
     * project throws NullPointerException.
     */
    public void setProject(SkProject project) {
        Map<String,Object> map=new HashMap<>();
        map.put("projectUuid",project.getUuid());
        map.put("projectName",project.getName());
        this.project=map;
    }
}
