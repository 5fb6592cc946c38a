package com.garralin.fczx.jouav.handler;

import cn.hutool.json.JSONObject;

import com.garralin.fczx.jouav.data.JouavDevice;
import com.garralin.fczx.jouav.data.JouavMissionNotice;
import com.garralin.fczx.jouav.data.JouavMissionSub;
import com.garralin.fczx.jouav.data.JouavPilot;
import com.garralin.fczx.jouav.data.property.JouavProperties;
import com.garralin.ue.common.data.response.OpRes;

import java.util.List;

/**
 * 纵横任务发送抽象适配器
 */
public abstract class AbstractJouavToFczxHandler {

    /**
     * 配置缓存
     */
    public abstract JSONObject queryJouavConfig();

    /**
     * 配置纵横
     */
    public abstract boolean accessJouavPlatform(JouavProperties property, boolean force);

    /**
     * 释放纵横配置
     * @param name
     * @return
     */
    public abstract boolean releaseJouavPlatform(String name);

    /**
     * 纵横任务订阅
     * @param sub
     * @return
     */
    public abstract boolean subscribeMission(JouavMissionSub sub);

    /**
     * 纵横任务取消订阅
     * @param name
     * @return
     */
    public abstract boolean unsubscribeMission(String name);

    /**
     * 纵横任务推送
     * @param notice
     * @return
     */
    public abstract boolean noticeMission(JouavMissionNotice notice);

    /**
     * 同步纵横设备
     */
    public abstract OpRes<Boolean> syncJouavDevices(List<JouavDevice> dockList, List<JouavPilot> pilotList);

    /**
     * 保存纵横作业
     * @param job
     * @return
     */
    public abstract OpRes<Boolean> saveJoDroneJob(JSONObject job);

    /**
     * 绑定纵横设备
     * @param dockNo
     * @param droneNo
     * @return
     */
    public abstract boolean bindJouavDevice(String dockNo, String droneNo);
}
