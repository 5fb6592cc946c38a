package com.garralin.fczx.djipri.handler;

import cn.hutool.json.JSONObject;

import com.garralin.fczx.djipri.data.SkOrgDevice;
import com.garralin.fczx.djipri.data.SkPriTaskDetail;
import com.garralin.fczx.djipri.data.SkPriWayline;
import com.garralin.fczx.djipri.data.property.DjiPriProperties;
import com.garralin.fczx.djsk.data.call.SkMediaFileInfo;
import com.garralin.fczx.djsk.data.message.DjiBaseMessage;
import com.garralin.ue.common.data.response.OpRes;

import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * @Description： 大疆司空2私有版 相关逻辑数据处理抽象基类，子类可以根据实际项目需求编写具体业务数据传递逻辑
 */
public abstract class AbstractDjiPriToFczxHandler {

    /**
     * 获取系统大疆私有云配置信息
     * @return DjiPriProperties
     */
    public abstract DjiPriProperties obtainPriProperties();

    /**
     * 根据机巢（JobId）信息获取对应大疆私有云配置信息
     * @return DjiPriProperties
     */
    public abstract DjiPriProperties obtainPriPropertiesByJob(String jobId);

    /**
     * 更新同步大疆私有云设备信息到指定业务中
     * @param orgDevices 大疆同步过来的设备信息
     * @return OpRes<Boolean>
     */
    public abstract OpRes<Boolean> syncDjiPriDevices(Collection<SkOrgDevice> orgDevices);

    /**
     * 转发大疆私有云MQTT消息到具体业务中
     * @param gateway 机巢 SN
     * @param msgFrame 消息
     */
    public abstract void sendDjiPriMessageToCloud(String gateway, DjiBaseMessage<Map<String, Object>> msgFrame);

    /**
     * 新增或者更新航线信息到业务应用中
     * @param wayline 航线信息
     * @return boolean
     */
    public abstract boolean saveWaylineInfo(SkPriWayline wayline);

    /**
     * 新增或者更新航线任务到业务应用中
     * @param jobIds 待创建新的任务
     * @param taskDetail 任务详情
     * @param extParam 拓展参数
     * @return OpRes<Boolean>
     */
    public abstract OpRes<Boolean> saveWaylineJobs(List<String> jobIds, List<SkPriTaskDetail> taskDetail, JSONObject extParam);
    
    /**
     * 将司空航线文件同步到业务应用中
     * @param wayline 航线信息
     * @return boolean
     */
    public abstract boolean syncDjiPriWaylineFile(SkPriWayline wayline);

    /**
     * 将大疆私有云媒体文件同步到业务应用中
     * @param skMediaFileInfo 待同步文件
     * @return boolean
     */
    public abstract boolean syncDjiPriMediaFile(SkMediaFileInfo skMediaFileInfo);

}
