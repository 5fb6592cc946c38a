/*
 * Keeps everything the Jouav plug-in hands to the platform in public concurrent collections:
 * accessed platforms by name, mission subscriptions by workspace id, synced docks and aircraft,
 * jobs by id, dock-to-aircraft bindings and every mission notice. An accessed platform doubles as
 * the plug-in configuration returned by queryJouavConfig. Whether any subscription exists decides
 * the answer noticeMission gives. The fields are public so tests can read and clear them directly.
 */
package com.garralin.fczx.example.host;

import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;

import com.garralin.fczx.jouav.data.JouavDevice;
import com.garralin.fczx.jouav.data.JouavMissionNotice;
import com.garralin.fczx.jouav.data.JouavMissionSub;
import com.garralin.fczx.jouav.data.JouavPilot;
import com.garralin.fczx.jouav.data.property.JouavProperties;
import com.garralin.fczx.jouav.handler.AbstractJouavToFczxHandler;
import com.garralin.ue.common.data.response.OpRes;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * 纵横: 接入的平台、任务订阅、设备、作业、绑定与任务通知保存在内存; 已接入平台的配置即纵横配置
 */
@Component
public class JouavHook extends AbstractJouavToFczxHandler {
    private static final Logger log = LoggerFactory.getLogger(JouavHook.class);

    public final Map<String, JouavProperties> platforms = new ConcurrentHashMap<>();
    public final Map<String, JouavMissionSub> subscriptions = new ConcurrentHashMap<>();
    public final List<Object> devices = new CopyOnWriteArrayList<>();
    public final Map<String, JSONObject> jobs = new ConcurrentHashMap<>();
    public final Map<String, String> bindings = new ConcurrentHashMap<>();
    public final List<JouavMissionNotice> notices = new CopyOnWriteArrayList<>();

    @Override
    public JSONObject queryJouavConfig() {
        // Converts a stored platform bean into a JSONObject. With none stored the result is null;
        // with several, the one returned is whichever the map iterates first, which
        // ConcurrentHashMap does not tie to insertion order.
        return platforms.values().stream().findFirst().map(JSONUtil::parseObj).orElse(null);
    }

    @Override
    public boolean accessJouavPlatform(JouavProperties property, boolean force) {
        log.info("接入纵横平台{}", property.getName());
        // Without force, a second access under a name already stored returns false and keeps the
        // old entry; with force the new properties overwrite it.
        if (!force && platforms.containsKey(property.getName())) {
            return false;
        }
        platforms.put(property.getName(), property);
        return true;
    }

    @Override
    public boolean releaseJouavPlatform(String name) {
        log.info("移除纵横平台{}", name);
        return platforms.remove(name) != null;
    }

    @Override
    public boolean subscribeMission(JouavMissionSub sub) {
        log.info("订阅纵横任务{}", sub);
        // Keyed by workspace id, so a later subscription for the same workspace replaces the
        // earlier one; unsubscribeMission removes by that same id.
        subscriptions.put(sub.getWorkspaceId(), sub);
        return true;
    }

    @Override
    public boolean unsubscribeMission(String name) {
        log.info("取消订阅纵横任务{}", name);
        return subscriptions.remove(name) != null;
    }

    /**
     * 有订阅时起飞通知的计划, 否则由插件转成蜂巢任务
     */
    @Override
    public boolean noticeMission(JouavMissionNotice notice) {
        log.info("纵横任务通知{}", notice);
        notices.add(notice);
        // The notice is recorded either way; the answer is true whenever any subscription exists,
        // whatever workspace the notice belongs to.
        return !subscriptions.isEmpty();
    }

    @Override
    public OpRes<Boolean> syncJouavDevices(List<JouavDevice> dockList, List<JouavPilot> pilotList) {
        log.info("同步纵横设备: 机库{}个, 飞机{}架", dockList.size(), pilotList.size());
        // Each sync replaces the whole list, docks first and then aircraft, so only the latest
        // sync remains; a reader between clear and addAll can see a partial list.
        devices.clear();
        devices.addAll(dockList);
        devices.addAll(pilotList);
        return new OpRes<>(null, true, true);
    }

    @Override
    public OpRes<Boolean> saveJoDroneJob(JSONObject job) {
        log.info("保存纵横作业{}", job);
        // A job whose id string is already stored replaces the earlier job.
        jobs.put(job.getStr("id"), job);
        return new OpRes<>(null, true, true);
    }

    @Override
    public boolean bindJouavDevice(String dockNo, String droneNo) {
        log.info("绑定纵横机库{}与飞机{}", dockNo, droneNo);
        // One aircraft per dock: binding a dock again overwrites its previous aircraft.
        bindings.put(dockNo, droneNo);
        return true;
    }
}
