package com.garralin.fczx.djsk.handler;

import com.garralin.fczx.djsk.data.SkDevice;
import com.garralin.fczx.djsk.data.message.DjiBaseMessage;
import com.garralin.ue.common.data.response.OpRes;

import java.util.Collection;
import java.util.Map;

/**
 * 大疆司空云端互联对接处理
 */
public abstract class AbstractDjskToFczxHandler {

    /**
     * 获取组织密钥
     * @return 组织密钥
     */
    public abstract String queryOrgKey();
    /**
     * 获取组织UUID
     * @return 组织UUID
     */
    public abstract String queryOrgUuid();

    /**
     * 同步空云内的设备
     * @param devices 云端设备清单
     * @return 同步结果
     */
    public abstract OpRes<Boolean> syncDjskDevices(Collection<SkDevice> devices);

    /**
     * 上报消息至云端
     */
    public abstract void sendSkMessageToCloud(String sn, DjiBaseMessage<Map<String, Object>> data);
}
