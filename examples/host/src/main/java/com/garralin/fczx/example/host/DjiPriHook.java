/*
 * Implements the DJI private-cloud hooks with in-memory storage. The configuration comes from the
 * injected DjiPriProperties as a fresh copy on each call, and synced devices, waylines, jobs,
 * media files and forwarded messages land in public concurrent collections. Devices are replaced
 * wholesale on each sync, waylines and jobs are keyed by id, and files and messages accumulate.
 * Every save reports success.
 */
package com.garralin.fczx.example.host;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;

import com.garralin.fczx.djipri.data.SkOrgDevice;
import com.garralin.fczx.djipri.data.SkPriTaskDetail;
import com.garralin.fczx.djipri.data.SkPriWayline;
import com.garralin.fczx.djipri.data.property.DjiPriProperties;
import com.garralin.fczx.djipri.handler.AbstractDjiPriToFczxHandler;
import com.garralin.fczx.djsk.data.call.SkMediaFileInfo;
import com.garralin.fczx.djsk.data.message.DjiBaseMessage;
import com.garralin.ue.common.data.response.OpRes;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * 大疆司空2私有版: 私有云配置取自平台配置(每次一份副本), 同步的设备、航线、任务、文件与转发的消息保存在内存
 */
@Component
public class DjiPriHook extends AbstractDjiPriToFczxHandler {
    private static final Logger log = LoggerFactory.getLogger(DjiPriHook.class);

    @Resource
    private DjiPriProperties properties;

    public final List<SkOrgDevice> devices = new CopyOnWriteArrayList<>();
    public final Map<String, SkPriWayline> waylines = new ConcurrentHashMap<>();
    public final Map<String, SkPriTaskDetail> jobs = new ConcurrentHashMap<>();
    public final List<SkMediaFileInfo> files = new CopyOnWriteArrayList<>();
    public final List<String> messages = new CopyOnWriteArrayList<>();

    @Override
    public DjiPriProperties obtainPriProperties() {
        // Returns a copy so that a caller changing the returned object cannot alter the injected
        // bean.
        return BeanUtil.copyProperties(properties, DjiPriProperties.class);
    }

    @Override
    public DjiPriProperties obtainPriPropertiesByJob(String jobId) {
        // Every job gets the same configuration, and jobId is ignored.
        return obtainPriProperties();
    }

    @Override
    public OpRes<Boolean> syncDjiPriDevices(Collection<SkOrgDevice> orgDevices) {
        log.info("同步大疆私有云设备{}台", orgDevices.size());
        // The previous sync's devices are dropped, so the list mirrors only the latest call.
        devices.clear();
        devices.addAll(orgDevices);
        return new OpRes<>(null, true, true);
    }

    @Override
    public void sendDjiPriMessageToCloud(String gateway, DjiBaseMessage<Map<String, Object>> msgFrame) {
        String message = JSONUtil.createObj().set("topic", gateway).set("message", msgFrame).toString();
        log.info("大疆私有云消息: {}", message);
        messages.add(message);
    }

    @Override
    public boolean saveWaylineInfo(SkPriWayline wayline) {
        log.info("保存大疆私有云航线{}", wayline);
        // A wayline saved again under the same id replaces the earlier one.
        waylines.put(wayline.getId(), wayline);
        return true;
    }

    @Override
    public OpRes<Boolean> saveWaylineJobs(List<String> jobIds, List<SkPriTaskDetail> taskDetail, JSONObject extParam) {
        log.info("保存大疆私有云任务{}: {}", jobIds, extParam);
        // Pairs jobIds and taskDetail by index, so jobIds needs at least as many entries as
        // taskDetail. For example, ids [a,b] with two details store a→first and b→second.
        for (int i = 0; i < taskDetail.size(); i++) {
            jobs.put(jobIds.get(i), taskDetail.get(i));
        }
        return new OpRes<>(null, true, true);
    }

    @Override
    public boolean syncDjiPriWaylineFile(SkPriWayline wayline) {
        // A file sync is treated like a wayline save: it stores or replaces the wayline by its id.
        return saveWaylineInfo(wayline);
    }

    @Override
    public boolean syncDjiPriMediaFile(SkMediaFileInfo skMediaFileInfo) {
        log.info("同步大疆私有云媒体文件{}", skMediaFileInfo);
        return files.add(skMediaFileInfo);
    }
}
