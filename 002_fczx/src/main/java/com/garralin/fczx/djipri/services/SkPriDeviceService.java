/*
 * Forwards device queries, commands and settings changes to the DJI platform through
 * DjiPriBaseHandler.forwardDjiRequest, using one DjiPriRestApi entry per operation. Most methods
 * first copy a non-empty project id into the supplied DjiPriProperties, and the caller's object
 * keeps that project afterwards. Request beans are flattened by BeanUtil.beanToMap with underscore
 * keys and with null fields dropped, so a projectId field is sent as project_id and unset fields
 * are omitted. The boolean methods return true once the forward call returns and ignore what it
 * returned.
 */
package com.garralin.fczx.djipri.services;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.map.MapUtil;
import cn.hutool.core.util.ObjectUtil;

import com.garralin.fczx.djipri.data.SkControls;
import com.garralin.fczx.djipri.data.SkDronePayload;
import com.garralin.fczx.djipri.data.SkSetRtk;
import com.garralin.fczx.djipri.data.property.DjiPriProperties;
import com.garralin.fczx.djipri.enmus.DjiPriRestApi;
import com.garralin.fczx.djipri.handler.DjiPriBaseHandler;
import com.garralin.fczx.djsk.data.SkDevice;
import com.garralin.fczx.djsk.data.SkDeviceCamera;
import com.garralin.fczx.djsk.data.SkTaskCmd;

import java.util.Map;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/**
 * 大疆设备服务
 **/
@Service
public class SkPriDeviceService {
    /**
     * Every call in this service goes through this forwarder.
     */
    @Resource
    private DjiPriBaseHandler priBaseHandler;

    public SkDevice getDeviceState(DjiPriProperties properties,String projectId,String deviceSn) {
        // An empty or null project id leaves whatever project the properties already carry.
        if(ObjectUtil.isNotEmpty(projectId)){
            properties.setProjectUuid(projectId);
        }
        return priBaseHandler.forwardDjiRequest(properties, DjiPriRestApi.getDeviceState,
                MapUtil.of("device_sn",deviceSn),MapUtil.empty());
    }

    public Object getDeviceHms(DjiPriProperties properties,String projectId,String deviceList) {
        if(ObjectUtil.isNotEmpty(projectId)){
            properties.setProjectUuid(projectId);
        }
        // MapUtil.of yields a mutable HashMap, so the language from the settings can be added next
        // to the device list.
        Map<String,Object> map = MapUtil.of("device_sn_list",deviceList);
        map.put("language",properties.getLanguage());
        // The second map holds a single entry, an empty map under the key object.
        return priBaseHandler.forwardDjiRequest(properties, DjiPriRestApi.getDeviceHms,
                map,MapUtil.of("object", MapUtil.empty()));
    }

    public boolean executeCommand(DjiPriProperties properties,SkTaskCmd param) {
        // No project id is applied here; the serial and the command method are taken from the task
        // command as given.
        priBaseHandler.forwardDjiRequest(properties, DjiPriRestApi.executeCommand,
                MapUtil.of("device_sn",param.getDevice_sn()),MapUtil.of("device_command",param.getDevice_cmd_method()));
        return true;
    }


    public boolean changeCamera(DjiPriProperties properties,SkDeviceCamera param) {
        if(ObjectUtil.isNotEmpty(param.getProjectId())){
            properties.setProjectUuid(param.getProjectId());
        }
        priBaseHandler.forwardDjiRequest(properties, DjiPriRestApi.changeCamera,
                MapUtil.empty(),BeanUtil.beanToMap(param,true,true));
        return true;
    }

    public boolean changeLens(DjiPriProperties properties,SkDeviceCamera param) {
        // Unlike changeCamera, this ignores the parameter's project id, so the project currently
        // held in the properties is used.
        priBaseHandler.forwardDjiRequest(properties, DjiPriRestApi.changeLens,
                MapUtil.empty(),BeanUtil.beanToMap(param,true,true));
        return true;
    }

    public SkControls getControl(DjiPriProperties properties, String projectId, SkDronePayload param) {
        if(ObjectUtil.isNotEmpty(projectId)){
            properties.setProjectUuid(projectId);
        }
        // Control reads and writes share the same flattening of SkDronePayload; only the
        // DjiPriRestApi entry differs.
        return priBaseHandler.forwardDjiRequest(properties, DjiPriRestApi.getControl,
                MapUtil.empty(),BeanUtil.beanToMap(param,true,true));
    }

    public SkControls putControl(DjiPriProperties properties, String projectId, SkDronePayload param) {
        if(ObjectUtil.isNotEmpty(projectId)){
            properties.setProjectUuid(projectId);
        }
        return priBaseHandler.forwardDjiRequest(properties, DjiPriRestApi.putControl,
                MapUtil.empty(),BeanUtil.beanToMap(param,true,true));
    }

    public boolean setStreamQuality(DjiPriProperties properties, String projectId, SkDeviceCamera param) {
        if(ObjectUtil.isNotEmpty(projectId)){
            properties.setProjectUuid(projectId);
        }
        priBaseHandler.forwardDjiRequest(properties, DjiPriRestApi.setStreamQuality,
                MapUtil.empty(),BeanUtil.beanToMap(param,true,true));
        return true;
    }

    public boolean setRtk(DjiPriProperties properties, String projectId, SkSetRtk param) {
        if(ObjectUtil.isNotEmpty(projectId)){
            properties.setProjectUuid(projectId);
        }
        priBaseHandler.forwardDjiRequest(properties, DjiPriRestApi.setRtk,
                MapUtil.of("device_sn",param.getDeviceSn()),BeanUtil.beanToMap(param,true,true));
        return true;
    }

}
