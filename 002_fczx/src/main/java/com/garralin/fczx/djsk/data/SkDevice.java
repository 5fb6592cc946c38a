/*
 * Lombok data holder for one device record, with hand-written getters in place of the generated
 * ones. The serial and display name fall back through several fields. Thing version, firmware
 * version and sub-device details are read by dotted path out of the raw deviceState JSON, each
 * read guarded by a non-empty check on that JSON.
 */
package com.garralin.fczx.djsk.data;

import cn.hutool.core.map.MapUtil;
import cn.hutool.core.util.ObjectUtil;
import cn.hutool.json.JSONObject;
import lombok.Data;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Data
public class SkDevice {

    /**
     * 	设备序列号
     */
    private String sn;

    /**
     * 	呼号
     */
    private String callsign;

    /**
     * 	飞行器序列号（混合组网情况下为遥控器序列号）
     */
    private String deviceSn;

    /**
     * 设备昵称
     */
    private Integer modeCode;

    /**
     * 所属项目
     */
    private SkProject project;

    /**
     * 设备总序号
     */
    private String deviceIndex;

    /**
     * 是否为组织设备
     */
    private Boolean isOrgDevice;

    /**
     * 型号信息
     */
    private SkDeviceModel deviceModel;

    /**
     * 是否在线
     */
    private Boolean deviceOnlineStatus;

    /**
     * 飞行器是否存在挂起的下线消息
     */
    private Boolean isDevicePendingOffline;

    /**
     * 相机列表
     */
    private List<SkDeviceCamera> cameraList;

    /**
     * 设备离线位置数据
     */
    private SkTrackPoint deviceOfflinePosition;

    /**
     * 飞行器所在组织呼号
     */
    private String deviceOrganizationCallsign;

    /**
     * 飞行器所属项目呼号
     */
    private String deviceProjectCallsign;

    /**
     * 飞行器操作人user_id
     */
    private String deviceControlUserId;

    /**
     * 飞行器操作人所属项目呼号
     */
    private String deviceControlUserProjectCallsign;

    /**
     * 飞行器操作人所属组织呼号
     */
    private String deviceControlUserOrganizationCallsign;

    /**
     * 设备当前状态
     */
    private JSONObject deviceState;

    /**
     * 设备昵称
     */
    private String nickname;


    /**
     * 优先返回sn，为空时返回deviceSn
     */
    public String getDeviceSn(){
        // Because this method exists, Lombok generates no getter for deviceSn, so the raw field
        // cannot be read while sn is set; an empty sn counts as absent, so sn "" with deviceSn
        // "X1" yields "X1".
        if(ObjectUtil.isNotEmpty(this.sn)){
            return this.sn;
        } else {
            return deviceSn;
        }
    }

    public String getThingVersion() {
        // Only a null or empty deviceState gives the fixed fallback; a non-empty state lacking
        // thing_version gives null instead.
        if (ObjectUtil.isNotEmpty(deviceState)) {
            return deviceState.getByPath("thing_version", String.class);
        }

        return "1.3.1";
    }

    /**
     * 依次取组织呼号、呼号、昵称中第一个非空值
     */
    public String getNickname() {
        // isNotEmpty skips both null and "", so a blank organization callsign falls through to
        // callsign.
        if (ObjectUtil.isNotEmpty(this.deviceOrganizationCallsign)) {
            return this.deviceOrganizationCallsign;
        }
        if (ObjectUtil.isNotEmpty(this.callsign)) {
            return this.callsign;
        }
        return this.nickname;
    }

    public String getChildSn() {
        if (ObjectUtil.isNotEmpty(deviceState)) {
            // The dotted path walks into the nested sub_device object; a missing object or key
            // yields null.
            return deviceState.getByPath("sub_device.device_sn", String.class);
        }
        return null;
    }

    public boolean obtainChildOnline() {
        if (ObjectUtil.isNotEmpty(deviceState)) {
            Integer code = deviceState.getByPath("sub_device.device_online_status", Integer.class);
            // ObjectUtil.equal is null-safe, so only a stored 1 counts as online; 0, any other
            // code or a missing field gives false.
            return ObjectUtil.equal(code, 1);
        }
        return false;
    }

    public String getFirmwareVersion(){
        if (ObjectUtil.isNotEmpty(deviceState)) {
            return deviceState.getByPath("firmware_version", String.class);
        }
        return null;
    }

    public Map<String, Object> obtainProject(){
        if (ObjectUtil.isNotEmpty(project)) {
            // Only uuid and name are exposed, under the keys projectUuid and projectName; without
            // a project the caller gets an empty map rather than null.
            Map<String, Object> map = new HashMap<>();
            map.put("projectUuid", project.getUuid());
            map.put("projectName", project.getName());
            return map;
        } else {
            return MapUtil.empty();
        }
    }

}
