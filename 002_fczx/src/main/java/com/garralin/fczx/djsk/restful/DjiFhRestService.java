/*
 * Forwards drone commands, wayline uploads, flight tasks and live-video capability queries to a
 * cloud drone-management platform, through SkProjectService, SkTaskService and SkWebhookService.
 * Each public method first runs checkDjiOrganInfo, or for video just the org key check, and
 * returns an error at once if it fails. The command methods return null on success and a message
 * on failure, while the others wrap results in OpRes as (message, data, success). The multipart
 * upload writes the file to a temporary folder, then hands the path to the path-based upload,
 * which pushes it to object storage with temporary credentials and can look up the new wayline id.
 * makeFlightNow can check that the device belongs to the project and can send one delayed progress
 * webhook from a background thread.
 */
package com.garralin.fczx.djsk.restful;

import cn.hutool.core.io.FileUtil;
import cn.hutool.core.thread.ThreadUtil;
import cn.hutool.core.util.BooleanUtil;
import cn.hutool.core.util.IdUtil;
import cn.hutool.core.util.ObjectUtil;
import cn.hutool.json.JSONArray;
import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;

import com.aliyun.oss.OSS;
import com.aliyun.oss.OSSClientBuilder;
import com.garralin.fczx.djsk.data.SkDevice;
import com.garralin.fczx.djsk.data.SkDeviceTopo;
import com.garralin.fczx.djsk.data.SkMediaFile;
import com.garralin.fczx.djsk.data.SkPageData;
import com.garralin.fczx.djsk.data.SkProject;
import com.garralin.fczx.djsk.data.SkResultData;
import com.garralin.fczx.djsk.data.SkTask;
import com.garralin.fczx.djsk.data.SkTaskCmd;
import com.garralin.fczx.djsk.data.SkTaskDetail;
import com.garralin.fczx.djsk.data.SkToken;
import com.garralin.fczx.djsk.data.SkWayline;
import com.garralin.fczx.djsk.data.SkWaylineFile;
import com.garralin.fczx.djsk.data.call.SkTaskProgressCall;
import com.garralin.fczx.djsk.enums.DjskNoticeType;
import com.garralin.fczx.djsk.services.SkProjectService;
import com.garralin.fczx.djsk.services.SkTaskService;
import com.garralin.fczx.djsk.services.SkWebhookService;
import com.garralin.ue.common.data.response.OpRes;
import com.garralin.ue.common.util.Path;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;
import org.springframework.web.multipart.MultipartFile;

/**
 * A Spring singleton whose three collaborators are injected by the container; it keeps no per-call
 * state of its own, so calls share only those services.
 */
@Component
public class DjiFhRestService {

    private static final Logger log = LoggerFactory.getLogger(DjiFhRestService.class);

    @Resource
    private SkProjectService projectService;

    @Resource
    private SkWebhookService webhookService;

    @Resource
    private SkTaskService taskService;

    /**
     * 无人机返航
     *
     * @param orgKey     组织密钥
     * @param projectId  云平台项目ID
     * @param deviceSn  设备序列号
     * @return 结果/错误信息
     */
    public String droneReturnHome(String orgKey, String projectId, String deviceSn) {
        // A null return means success; any non-null string is the message shown to the caller.
        if (checkDjiOrganInfo(orgKey, projectId) == false) {
            return "大疆司空信息不完善";
        }
        // The command is named by a fixed string plus the device serial, and executeCommand
        // reports only true or false, so no further failure detail reaches the caller.
        boolean flag = taskService.executeCommand(orgKey, projectId, new SkTaskCmd("return_home", deviceSn));
        return flag ? null : "无人机返航失败";
    }

    /**
     * 无人机取消返航
     *
     * @param orgKey     组织密钥
     * @param projectId  云平台项目ID
     * @param deviceSn  设备序列号
     * @return 结果/错误信息
     */
    public String droneCancelHome(String orgKey, String projectId, String deviceSn) {
        if (checkDjiOrganInfo(orgKey, projectId) == false)
            return "大疆司空信息不完善";
        boolean flag = taskService.executeCommand(orgKey, projectId, new SkTaskCmd("return_home_cancel", deviceSn));
        return flag ? null : "无人机取消返航失败";
    }

    /**
     * 无人机暂停飞行
     *
     * @param orgKey     组织密钥
     * @param projectId  云平台项目ID
     * @param deviceSn  设备序列号
     * @param jobId  任务ID
     * @return 结果/错误信息
     */
    public String flightPause(String orgKey, String projectId, String deviceSn, String jobId) {
        if (checkDjiOrganInfo(orgKey, projectId) == false) {
            return "大疆司空信息不完善";
        }
        // The pause command is built from the device serial only.
        boolean flag = taskService.executeCommand(orgKey, projectId, new SkTaskCmd("flighttask_pause", deviceSn));
        return flag ? null : "无人机暂停飞行失败";
    }

    /**
     * 无人机恢复飞行
     *
     * @param orgKey     组织密钥
     * @param projectId  云平台项目ID
     * @param deviceSn  设备序列号
     * @param jobId  任务ID
     * @return 结果/错误信息
     */
    public String flightRecovery(String orgKey, String projectId, String deviceSn, String jobId) {
        if (checkDjiOrganInfo(orgKey, projectId) == false) {
            return "大疆司空信息不完善";
        }
        boolean flag = taskService.executeCommand(orgKey, projectId, new SkTaskCmd("flighttask_recovery", deviceSn));
        return flag ? null : "无人机恢复飞行失败";
    }

    /**
     * 上传航线文件到云平台
     *
     * @param orgKey     组织密钥
     * @param projectId  云平台项目ID
     * @param file     航线文件路径
     * @param withNotice 是否主动通知
     * @return 上传结果/错误信息
     */
    public OpRes<String> uploadWayline(String orgKey, String projectId, String file, Boolean withNotice) {
        // 检测大疆司空信息
        if (checkDjiOrganInfo(orgKey, projectId) == false) {
            // OpRes takes (message, data, success), so a failure has a message and null data.
            return new OpRes("大疆司空信息不完善", null, false);
        }
        // 获取临时上传凭证
        SkToken token = projectService.obtainProjectToken(orgKey, projectId);
        // On a plain object this test is a null check, so a missing token stops the upload before
        // any client is built.
        if (ObjectUtil.isEmpty(token)) {
            return new OpRes("获取临时上传凭证失败", null, false);
        }
        // 上传
        OSS ossClient = null;
        try {
            String filename = FileUtil.getName(file);
            // The client is built from the token's temporary key id, secret and security token, so
            // it can only write where that token allows.
            ossClient = new OSSClientBuilder().build(token.getEndpoint(),
                    token.getCredentials().getAccessKeyId(),
                    token.getCredentials().getAccessKeySecret(),
                    token.getCredentials().getSecurityToken());
            // A fresh random UUID folder under the token's prefix keeps uploads with the same file
            // name apart, and the lookup below relies on it to tell them apart.
            String base = Path.joinPath("/", token.getObjectKeyPrefix(), IdUtil.randomUUID());
            String objectKey = Path.joinPath("/", base, filename);
            ossClient.putObject(token.getBucket(), objectKey, FileUtil.getInputStream(file));

            // The wayline is named after the file name without its extension, so "route1.kmz"
            // gives "route1".
            SkWaylineFile waylineFile = new SkWaylineFile(FileUtil.getPrefix(filename), objectKey);
            log.debug("{}", JSONUtil.toJsonPrettyStr(waylineFile));
            // A null withNotice counts as false, so the method returns the storage key instead of
            // a wayline id.
            if (BooleanUtil.isTrue(withNotice)) {
                // 主动通知
                projectService.callProjectWayline(orgKey, projectId, waylineFile);
                // 分页查找刚创建的航线并返回航线ID
                Map<String, Object> params = new HashMap<>();
                // Pages of 50 are requested and the page number is reset on each pass through the
                // loop.
                params.put("size", 50);
                int page = 1;
                long total = 0;
                // The condition reads the page, then increments it. With total 120 it runs for
                // pages 1, 2 and 3 (50<120, 100<120, then 150<120 is false). If the first page is
                // null, total stays 0 and the loop stops after one request.
                do {
                    params.put("page", page);
                    SkPageData<SkWayline> waylines = projectService.getProjectWaylines(orgKey, projectId, params);
                    if (waylines != null && waylines.getList() != null) {
                        total = waylines.getPagination().getTotal();
                        for (SkWayline wayline : waylines.getList()) {
                            // A name prefix can match older waylines too, so each candidate's file
                            // URL is checked for the unique base folder before its id is returned.
                            if (wayline.getName().startsWith(FileUtil.getPrefix(filename))) {
                                SkMediaFile mediaFile = projectService.getFile(orgKey, wayline.getId());
                                // On strings this is a substring test of the URL against base.
                                if (mediaFile != null && ObjectUtil.contains(mediaFile.getUrl(), base)) {
                                    return new OpRes(null, wayline.getId(), true);
                                }
                            }
                        }
                    }
                } while (page++ * 50 < total);
            } else {
                // Without a notice no wayline exists yet, so the storage key is the result.
                return new OpRes(null, objectKey, true);
            }
        } catch (Exception e) {
            // Any failure, from building the client to paging, is only logged and ends in the
            // generic failure below.
            log.error("上传航线文件失败", e);
        } finally {
            if (ossClient != null) {
                // The finally block runs before either return inside the try, so the client is
                // shut down on success too.
                ossClient.shutdown();
            }
        }
        // Also returned when the notice found no matching wayline.
        return new OpRes("上传文件失败", null, false);
    }

    /**
     * 立即执行任务
     *
     * @param orgKey    组织密钥
     * @param projectId 项目编号
     * @param param     飞行计划对象
     * @param withCheck 是否预先校验
     * @param async     是否异步回调任务进度
     * @return 成功后返回生成的执行任务编号
     */
    public OpRes<List<String>> makeFlightNow(String orgKey, String projectId, SkTask param, Boolean withCheck, boolean async) {
        // Logged before validation, so rejected requests still show their parameters.
        log.debug("param={}", JSONUtil.toJsonStr(param));
        // 检测大疆司空信息
        if (checkDjiOrganInfo(orgKey, projectId) == false) {
            return new OpRes("大疆司空信息不完善", null, false);
        }
        // Any task_type other than 1, null included, is rejected before any remote call.
        if (ObjectUtil.notEqual(param.getTask_type(), 1)) {
            return new OpRes("大疆司空上设备只支持立即执行任务", null, false);
        }
        // 预先校验
        boolean flag = true;
        // When withCheck is null or false, flag stays true and the task is created without
        // checking the device.
        if (BooleanUtil.isTrue(withCheck)) {
            flag = false;
            SkPageData<SkDevice> res = projectService.getProjectDevices(orgKey, projectId);
            // A null or empty device list leaves flag false, which ends in the "device not found"
            // error.
            if (res != null && ObjectUtil.isNotEmpty(res.getList())) {
                // Devices are matched only on exact serial equality with param.getSn().
                Optional<SkDevice> dev = res.getList().stream().filter(e -> ObjectUtil.equal(e.getDeviceSn(), param.getSn())).findFirst();
                flag = dev.isPresent();
            }
        }
        if (flag) {
            SkResultData res = taskService.createFlightTask(orgKey, projectId, param);
            // The task counts as created only if a non-empty uuid came back, so a response with no
            // task is a failure.
            if (res != null && res.getTask() != null && ObjectUtil.isNotEmpty(res.getTask().getUuid())) {
                if (async) {
                    // The thread waits 30 s, fetches the task detail once and sends one progress
                    // webhook. The caller gets its answer at once and is never told whether that
                    // webhook was sent.
                    ThreadUtil.execute(() -> {
                        ThreadUtil.safeSleep(30000);
                        SkTaskDetail detail = taskService.obtainTaskDetail(orgKey, projectId, res.getTask().getUuid());
                        SkTaskProgressCall progress = SkTaskProgressCall.buildTaskProgressCall(detail);
                        progress.setSn(param.getSn());
                        progress.setName(param.getName());
                        progress.setProjectUuid(projectId);
                        progress.setUuid(res.getTask().getUuid());
                        progress.setTaskType(progress.getTaskType());
                        progress.setWaylineUuid(param.getWayline_uuid());
                        progress.setResumableStatus(param.getResumable_status());
                        // Tagged as a task-progress notice so the webhook receiver can tell it
                        // from other notice types.
                        progress.setNotifyType(DjskNoticeType.taskProgress.getType());
                        webhookService.taskProgressCall(progress);
                    });
                }
                // The uuid is wrapped in a one-element list to fit the List<String> result type.
                return new OpRes(null, Collections.singletonList(res.getTask().getUuid()), true);
            }
            log.error("创建任务失败{}", param);
            return new OpRes("创建任务失败", null, false);
        }
        // Reached only when the device check ran and no device matched.
        log.error("项目{}中未找到该设备{}", projectId, param.getSn());
        return new OpRes("项目中未找到该设备", null, false);
    }

    /**
     * 上传航线文件到云平台
     *
     * @param orgKey     组织密钥
     * @param projectId  云平台项目ID
     * @param file     航线文件
     * @param withNotice 是否主动通知
     * @return 上传结果/错误信息
     */
    public OpRes<String> uploadWayline(String orgKey, String projectId, MultipartFile file, Boolean withNotice) {
        // The client's name may include folders, so only its last part is used below.
        String output = file.getOriginalFilename();
        // A random UUID folder per call keeps concurrent uploads of the same name from overwriting
        // each other.
        String dir = Path.joinPath(File.separator, System.getProperty("user.dir"), "waylines", IdUtil.randomUUID());
        try {
            // Only the file name part of the client's name is kept, so the temp file always lands
            // in its own random folder under the working directory's waylines folder.
            output = Path.joinPath(File.separator, dir, FileUtil.getName(output));
            // The parent folder and an empty file are created first so writeBytes has a place to
            // write.
            if (!FileUtil.exist(output)) {
                FileUtil.mkdir(new File(output).getParent());
                FileUtil.newFile(output);
            }
            FileUtil.writeBytes(file.getBytes(), output);
            return uploadWayline(orgKey, projectId, output, withNotice);
        } catch (Exception e) {
            log.error("上传航线文件失败", e);
        } finally {
            // The temp folder and its file are deleted in every case, after the path-based upload
            // has finished reading it.
            FileUtil.del(dir);
        }
        // Reached only when reading the upload or writing the temp file throws.
        return new OpRes("上传文件失败", null, false);
    }

    /**
     * 检测大疆司空信息
     *
     * @param orgKey      组织密钥
     * @param projectUuid 云平台项目ID
     * @return 信息是否完善
     */
    private boolean checkDjiOrganInfo(String orgKey, String projectUuid) {
        // Only null or empty strings fail; a key of spaces passes, since this is an emptiness
        // test, not a blank test.
        if (ObjectUtil.isEmpty(orgKey)) {
            log.error("大疆司空组织密钥未获取");
            return false;
        }
        if (ObjectUtil.isEmpty(projectUuid)) {
            log.error("大疆司空项目uuid未获取");
            return false;
        }
        return true;
    }

    /**
     * 查询设备视频直播能力（相机及视频流列表）
     */
    public OpRes<Collection<Map<String, Object>>> getVideoCapacity(String orgKey, String projectId, String deviceSn) {
        // Only the org key is required here; a missing project id widens the search to every
        // project of the organisation.
        if (ObjectUtil.isEmpty(orgKey)) {
            return new OpRes("大疆司空信息不完善", null, false);
        }

        // Starts as an empty list so the all-projects branch can append each project's topology to
        // it.
        List<SkDeviceTopo> res = new ArrayList<>();
        if (ObjectUtil.isNotEmpty(projectId)) {
            res = projectService.obtainDeviceTopo(orgKey, projectId);
        } else {
            List<SkProject> projects = projectService.getOrganProjects(orgKey);
            if (projects != null && !projects.isEmpty()) {
                for (SkProject project : projects) {
                    res.addAll(projectService.obtainDeviceTopo(orgKey, project.getUuid()));
                }
            }
        }
        // Also covers a null topology list from the single-project lookup.
        if (res == null || ObjectUtil.isEmpty(res)) {
            return new OpRes("未找到相关设备负载信息", null, false);
        }

        // A set of maps merges entries with equal content, so a device reported the same way by
        // two projects is listed once; the set keeps no order.
        Set<Map<String, Object>> list = new HashSet<>();
        for (SkDeviceTopo topo : res) {
            // Each host gets an entry with serial and nickname. It gets a cameras_list only when
            // its state holds a "cameras" value.
            if (ObjectUtil.isNotEmpty(topo.getHost())) {
                Map<String, Object> map = new HashMap<>();
                map.put("sn", topo.getHost().getDeviceSn());
                map.put("name", topo.getHost().getNickname());
                if (topo.getHost().getDeviceState() != null &&
                        ObjectUtil.isNotEmpty(topo.getHost().getDeviceState().get("cameras"))) {
                    // One camera is made per payload index, each with a single fixed "normal"
                    // video at index "normal-0".
                    String[] payloads = topo.getHost().getDeviceState().getByPath("cameras.payload_index", String[].class);
                    List<Map<String, Object>> cameras = new ArrayList<>();
                    for (String payload : payloads) {
                        Map<String, Object> camera = new HashMap<>();
                        Map<String, Object> video = new HashMap<>();
                        camera.put("index", payload);
                        camera.put("videos_list", Collections.singletonList(video));
                        // Every camera of a device gets the same name: the model name plus "
                        // Camera".
                        camera.put("name", topo.getHost().getDeviceModel().getName().concat(" Camera"));
                        video.put("type", "normal");
                        video.put("index", "normal-0");
                        video.put("switch_video_types", Collections.singletonList("normal"));
                        cameras.add(camera);
                    }
                    map.put("cameras_list", cameras);
                }
                list.add(map);
            }
            // Each parent device gets its own entry. Its cameras come from
            // live_capacity.device_list, not from the cameras state.
            if (ObjectUtil.isNotEmpty(topo.getParents())) {
                for (SkDevice device : topo.getParents()) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("sn", device.getDeviceSn());
                    map.put("name", device.getNickname());
                    if (device.getDeviceState() != null &&
                            ObjectUtil.isNotEmpty(device.getDeviceState().get("live_capacity"))) {
                        JSONArray devList = device.getDeviceState().getByPath("live_capacity.device_list", JSONArray.class);
                        List<Map<String, Object>> cameras = new ArrayList<>();
                        for (JSONObject dev : devList.toList(JSONObject.class)) {
                            // The camera indexes and video lists are read by path from each
                            // device_list entry.
                            String[] payloads = dev.getByPath("camera_list.camera_index", String[].class);
                            JSONArray videoList = dev.getByPath("camera_list.video_list", JSONArray.class);

                            for (String payload : payloads) {
                                // Only element [0][0] of each video array is used, so with two
                                // camera indexes both cameras get the same first video type, index
                                // and switchable types.
                                String[][] videoType = videoList.getByPath("video_type", String[][].class);
                                String[][] videoIndex = videoList.getByPath("video_index", String[][].class);
                                String[][][] switchableVideoTypes = videoList.getByPath("switchable_video_types", String[][][].class);
                                Map<String, Object> camera = new HashMap<>();
                                Map<String, Object> video = new HashMap<>();
                                camera.put("name", device.getDeviceModel().getName().concat(" Camera"));
                                camera.put("videos_list", Collections.singletonList(video));
                                camera.put("index", payload);
                                video.put("type", videoType[0][0]);
                                video.put("index", videoIndex[0][0]);
                                video.put("switch_video_types", switchableVideoTypes[0][0]);
                                cameras.add(camera);
                            }
                        }
                        // The cameras of every device_list entry are collected into one list for
                        // this parent.
                        map.put("cameras_list", cameras);
                    }
                    list.add(map);
                }
            }
        }

        // Filtering happens only when both the set and deviceSn are non-empty; an unknown serial
        // still succeeds with an empty list.
        if (ObjectUtil.isAllNotEmpty(list, deviceSn)) {
            Optional<Map<String, Object>> capacity = list.stream().filter(e -> ObjectUtil.equal(e.get("sn"), deviceSn)).findFirst();
            return capacity.map(map -> new OpRes(null, Collections.singletonList(map), true)).orElseGet(() -> new OpRes(null, Collections.emptyList(), true));
        }

        // With no serial given, every entry built above is returned.
        return new OpRes(null, list, true);
    }
}
