/*
 * Wraps the project, wayline, device, live, task and file services behind one Spring component
 * that turns their results into OpRes replies or plain error strings. Most public methods follow
 * the same order: copy a given project id onto the caller's properties, run checkDjiOrganInfo,
 * make one service call, then map the outcome to a reply. The properties object is shared with the
 * caller and is changed in place, so a project uuid set here stays set after the call. Wayline
 * upload runs from a MultipartFile to a temporary local file, then to object storage through a
 * short-lived token, and then optionally to a wayline notice.
 */
package com.garralin.fczx.djipri.restful;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.io.FileUtil;
import cn.hutool.core.map.MapUtil;
import cn.hutool.core.thread.ThreadUtil;
import cn.hutool.core.util.BooleanUtil;
import cn.hutool.core.util.IdUtil;
import cn.hutool.core.util.ObjectUtil;
import cn.hutool.json.JSONArray;
import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;

import com.aliyun.oss.OSS;
import com.aliyun.oss.OSSClientBuilder;
import com.amazonaws.auth.AWSStaticCredentialsProvider;
import com.amazonaws.auth.BasicSessionCredentials;
import com.amazonaws.client.builder.AwsClientBuilder;
import com.amazonaws.services.s3.AmazonS3;
import com.amazonaws.services.s3.AmazonS3ClientBuilder;
import com.garralin.fczx.djipri.data.SkLiveInfo;
import com.garralin.fczx.djipri.data.SkPriTaskDetail;
import com.garralin.fczx.djipri.data.SkPriTaskParam;
import com.garralin.fczx.djipri.data.SkPriWayline;
import com.garralin.fczx.djipri.data.property.DjiPriProperties;
import com.garralin.fczx.djipri.services.SkPriDeviceService;
import com.garralin.fczx.djipri.services.SkPriFileService;
import com.garralin.fczx.djipri.services.SkPriLiveService;
import com.garralin.fczx.djipri.services.SkPriProjectService;
import com.garralin.fczx.djipri.services.SkPriTaskService;
import com.garralin.fczx.djipri.services.SkPriWaylineService;
import com.garralin.fczx.djsk.data.SkDevice;
import com.garralin.fczx.djsk.data.SkDeviceCamera;
import com.garralin.fczx.djsk.data.SkPageData;
import com.garralin.fczx.djsk.data.SkResultData;
import com.garralin.fczx.djsk.data.SkTaskCmd;
import com.garralin.fczx.djsk.data.SkToken;
import com.garralin.fczx.djsk.data.SkWaylineFile;
import com.garralin.fczx.djsk.data.call.SkMediaFileInfo;
import com.garralin.ue.common.data.response.OpRes;
import com.garralin.ue.common.util.Path;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Set;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;
import org.springframework.web.multipart.MultipartFile;

/**
 * 服务接口
 */
@Component
public class DjiPriFhRestService {

    private static final Logger log = LoggerFactory.getLogger(DjiPriFhRestService.class);

    /**
     * The six injected services make every remote call; this class only prepares arguments, checks
     * configuration and shapes replies.
     */
    @Resource
    private SkPriProjectService priProjectService;
    @Resource
    private SkPriWaylineService priWaylineService;
    @Resource
    private SkPriDeviceService priDeviceService;
    @Resource
    private SkPriLiveService priLiveService;
    @Resource
    private SkPriTaskService priTaskService;
    @Resource
    private SkPriFileService priFileService;

    /**
     * 一键挂起
     */
    public OpRes<Boolean> hangUpJob(DjiPriProperties properties, String jobId, String projectId) {
        // A non-empty projectId replaces the project uuid on the caller's properties for good;
        // this must happen before checkDjiOrganInfo, which rejects a missing project uuid.
        if (ObjectUtil.isNotEmpty(projectId))
            properties.setProjectUuid(projectId);
        // On incomplete configuration the method returns before any remote call, with false as
        // both the data and the success flag.
        if (!checkDjiOrganInfo(properties))
            return new OpRes<>("大疆司空信息不完善", Boolean.FALSE, false);

        // The status text "suspended" is passed through as given; the returned boolean becomes
        // both data and success flag, and a message is set only when it is false.
        boolean flag = priTaskService.updateTaskStatus(properties, projectId, jobId, "suspended");
        return new OpRes<>(!flag ? "任务一键挂起失败" : null, flag, flag);
    }

    /**
     * 取消一键挂起
     */
    public OpRes<Boolean> cancelHangUpJob(DjiPriProperties properties, String jobId, String projectId) {
        if (ObjectUtil.isNotEmpty(projectId))
            properties.setProjectUuid(projectId);
        if (!checkDjiOrganInfo(properties))
            return new OpRes<>("大疆司空信息不完善", Boolean.FALSE, false);

        // Same flow as hangUpJob, but it sends the status "restored".
        boolean flag = priTaskService.updateTaskStatus(properties, projectId, jobId, "restored");
        return new OpRes<>(!flag ? "任务一键挂起失败" : null, flag, flag);
    }


    /**
     * 设备返航
     */
    public String droneReturnHome(DjiPriProperties properties, String deviceSn, String projectId) {
        // The device commands return a String: null means success, and any non-null value is the
        // error text to show.
        if (ObjectUtil.isNotEmpty(projectId))
            properties.setProjectUuid(projectId);
        if (!checkDjiOrganInfo(properties))
            return "大疆司空信息不完善";

        // The command name "return_home" and the device serial go to executeCommand; a false
        // result becomes the failure text below.
        boolean flag = priDeviceService.executeCommand(properties, new SkTaskCmd("return_home", deviceSn));
        return flag ? null : "无人机返航失败";
    }

    /**
     * 取消返航
     */
    public String droneCancelHome(DjiPriProperties properties, String deviceSn, String projectId) {
        if (ObjectUtil.isNotEmpty(projectId))
            properties.setProjectUuid(projectId);
        if (!checkDjiOrganInfo(properties))
            return "大疆司空信息不完善";

        // The device commands differ only in the command name and the failure text; here the name
        // is "return_home_cancel".
        boolean flag = priDeviceService.executeCommand(properties, new SkTaskCmd("return_home_cancel", deviceSn));
        return flag ? null : "无人机取消返航失败";
    }

    /**
     * 暂停飞行
     */
    public String flightPause(DjiPriProperties properties, String deviceSn, String projectId) {
        if (ObjectUtil.isNotEmpty(projectId))
            properties.setProjectUuid(projectId);
        if (!checkDjiOrganInfo(properties))
            return "大疆司空信息不完善";

        // Sends "flighttask_pause" to the device with this serial.
        boolean flag = priDeviceService.executeCommand(properties, new SkTaskCmd("flighttask_pause", deviceSn));
        return flag ? null : "无人机暂停飞行失败";
    }

    /**
     * 恢复飞行
     */
    public String flightRecovery(DjiPriProperties properties, String deviceSn, String projectId) {
        if (ObjectUtil.isNotEmpty(projectId))
            properties.setProjectUuid(projectId);
        if (!checkDjiOrganInfo(properties))
            return "大疆司空信息不完善";

        // Sends "flighttask_recovery"; this is the counterpart of flightPause.
        boolean flag = priDeviceService.executeCommand(properties, new SkTaskCmd("flighttask_recovery", deviceSn));
        return flag ? null : "无人机恢复飞行失败";
    }

    /**
     * 上传航线
     *
     * @param file       上传的文件
     * @param withNotice 是否需要通知同步 true/false
     */
    public OpRes<SkPriWayline> uploadWayline(DjiPriProperties properties, String file, Boolean withNotice) {
        // This overload takes no project id, so it uses whatever project uuid the properties
        // already hold; the MultipartFile overload sets it before calling here.
        if (!checkDjiOrganInfo(properties))
            return new OpRes<>("大疆司空信息不完善", null, false);
        // 1、获取项目临时上传凭证
        SkToken token = priProjectService.obtainProjectToken(properties,null);
        // The token supplies the provider, endpoint, region, bucket, key prefix and temporary
        // credentials that uploadFileToOss uses.
        if (ObjectUtil.isEmpty(token))
            return new OpRes<>("获取临时上传凭证失败", null, false);
        // 2、上传航线文件至oss
        try {
            String filename = FileUtil.getName(file);
            // A fresh random UUID segment under the token's prefix means two uploads of the same
            // file name get different object keys.
            String base = Path.joinPath("/", token.getObjectKeyPrefix(), IdUtil.randomUUID());
            String objectKey = Path.joinPath("/", base, filename);
            // This is false when the provider is neither "minio" nor "aliyun"; storage client
            // exceptions go to the catch block instead.
            boolean flag = uploadFileToOss(token, objectKey, file);
            if (flag) {
                // 3、使用新的航线id和文件名通知司空添加或替换航线
                SkWaylineFile waylineFile = new SkWaylineFile(FileUtil.getPrefix(filename), objectKey);
                log.debug("{}", JSONUtil.toJsonPrettyStr(waylineFile));
                // With notice, success needs a wayline with an id; without, the stored object key.
                if (BooleanUtil.isTrue(withNotice)) {
                    SkPriWayline wayline = priWaylineService.callProjectWayline(properties,null, waylineFile);
                    // When notice is on and the reply is null or has no id, control falls through
                    // to the failure reply, even though the file is already in storage.
                    if (wayline != null && ObjectUtil.isNotEmpty(wayline.getId())) {
                        wayline.setObjectKey(objectKey);
                        return new OpRes<>(null, wayline, true);
                    }
                } else {
                    // Without notice, no remote wayline is created; the reply carries only the
                    // object key that was stored.
                    SkPriWayline wayline = new SkPriWayline();
                    wayline.setObjectKey(objectKey);
                    return new OpRes<>(null, wayline, true);
                }
            }
        } catch (Exception e) {
            // Token, storage and notice exceptions are logged here and end in the generic failure
            // reply below.
            log.error("上传航线文件失败", e);
        }
        return new OpRes<>("上传文件失败", null, false);
    }

    /**
     * 上传文件到阿里云或者亚马逊s3
     */
    private boolean uploadFileToOss(SkToken token, String objectKey, String file) {
        // The provider is matched as an exact string; "minio" goes through the S3 client with a
        // custom endpoint and session credentials made of key id, secret and security token.
        if (ObjectUtil.equal(token.getProvider(), "minio")) {
            AmazonS3 s3 = null;
            try {
                // 创建S3客户端
                s3 = AmazonS3ClientBuilder.standard()
                        .withCredentials(new AWSStaticCredentialsProvider(new BasicSessionCredentials(token.getCredentials().getAccessKeyId(), token.getCredentials().getAccessKeySecret(), token.getCredentials().getSecurityToken())))
                        .withEndpointConfiguration(new AwsClientBuilder.EndpointConfiguration(token.getEndpoint(), token.getRegion()))
                        .build();
                // 上传文件
                s3.putObject(token.getBucket(), objectKey, FileUtil.file(file));
            } finally {
                // A new client is built for each upload and shut down in finally, including when
                // putObject throws.
                if (s3 != null)
                    s3.shutdown();
            }
            // This is reached only if putObject returned without throwing.
            return true;
        }
        if (ObjectUtil.equal(token.getProvider(), "aliyun")) {
            OSS ossClient = null;
            try {
                // 创建OSS客户端
                ossClient = new OSSClientBuilder().build(token.getEndpoint(), token.getCredentials().getAccessKeyId(),
                        token.getCredentials().getAccessKeySecret(), token.getCredentials().getSecurityToken());
                // 上传文件
                ossClient.putObject(token.getBucket(), objectKey, FileUtil.getInputStream(file));
            } finally {
                if (ossClient != null)
                    ossClient.shutdown();
            }
            return true;
        }
        // An unrecognised provider uploads nothing, and uploadWayline reports it as a failure.
        return false;
    }

    /**
     * 获取文件访问地址
     *
     * @param objectKey  oss对象存储名称
     */
    public OpRes<String> getFile(DjiPriProperties properties, String objectKey) {
        // No project id is applied here, so the project uuid must already be on the properties.
        if (!checkDjiOrganInfo(properties))
            return new OpRes<>("大疆司空信息不完善", null, false);
        // 1、获取项目临时上传凭证
        SkToken token = priProjectService.obtainProjectToken(properties,null);
        if (ObjectUtil.isEmpty(token))
            return new OpRes<>("获取临时上传凭证失败", null, false);
        // 2、从oss获取文件访问地址
        URL url = obtainFileToOss(token, objectKey, properties.getExpireTime());
        // A null URL, which comes from an unrecognised provider, gives a failure reply; otherwise
        // the reply carries the presigned URL as a string.
        return new OpRes<>(ObjectUtil.isEmpty(url) ? "上传文件失败" : null,
                ObjectUtil.isEmpty(url) ? null : url.toString(),
                ObjectUtil.isNotEmpty(url));
    }

    /**
     * 从oss获取可用访问文件地址
     */
    private URL obtainFileToOss(SkToken token, String objectKey, long expire) {
        // The expiry is taken in seconds and turned into milliseconds from now; for example, an
        // expireTime of 3600 gives a link that is valid for one hour.
        if (ObjectUtil.equal(token.getProvider(), "minio")) {
            AmazonS3 s3 = null;
            try {
                // 创建S3客户端
                s3 = AmazonS3ClientBuilder.standard()
                        .withCredentials(new AWSStaticCredentialsProvider(new BasicSessionCredentials(token.getCredentials().getAccessKeyId(), token.getCredentials().getAccessKeySecret(), token.getCredentials().getSecurityToken())))
                        .withEndpointConfiguration(new AwsClientBuilder.EndpointConfiguration(token.getEndpoint(), token.getRegion()))
                        .build();
                // 获取文件访问地址
                return s3.generatePresignedUrl(token.getBucket(), objectKey, new Date(System.currentTimeMillis() + expire * 1000));
            } finally {
                // The return value is computed before finally runs, so the URL already exists when
                // the client is shut down.
                if (s3 != null)
                    s3.shutdown();
            }
        }
        if (ObjectUtil.equal(token.getProvider(), "aliyun")) {
            OSS ossClient = null;
            try {
                // 创建OSS客户端
                ossClient = new OSSClientBuilder().build(token.getEndpoint(), token.getCredentials().getAccessKeyId(),
                        token.getCredentials().getAccessKeySecret(), token.getCredentials().getSecurityToken());
                // 获取文件访问地址
                return ossClient.generatePresignedUrl(token.getBucket(), objectKey, new Date(System.currentTimeMillis() + expire * 1000));
            } finally {
                if (ossClient != null)
                    ossClient.shutdown();
            }
        }
        // Only the two known providers can sign a link; any other provider gives null.
        return null;
    }

    /**
     * Creates a flight task, reads back the task or tasks it produced, and passes their uuids,
     * their details and the caller's metadata to deliverTaskAfter before replying with the uuid
     * list.
     */
    public OpRes<List<String>> makeFlightNow(DjiPriProperties properties,
                                             SkPriTaskParam param,
                                             JSONObject metadata) {
        // Logs the parameters as a map with underscore-case keys and no null values.
        log.info("param={}", JSONUtil.toJsonStr(BeanUtil.beanToMap(param, true, true)));
        // Unlike the other methods, this one applies the project uuid unconditionally, so an empty
        // uuid in param causes checkDjiOrganInfo to fail.
        properties.setProjectUuid(param.getProjectUuid());
        if (!checkDjiOrganInfo(properties))
            return new OpRes<>("大疆司空信息不完善", null, false);

        // 1、即刻任务或者批量下发 下发
        SkResultData res = priTaskService.createFlightTask(properties, param);
        // Creation counts as a success only when the result carries a non-empty task uuid.
        if (res != null && ObjectUtil.isNotEmpty(res.getTaskUuid())) {
            ThreadUtil.safeSleep(1000);

            // For "continuous" and "recurring" tasks, the task list is queried with
            // param.convertListParam() so that every task produced is returned, not only the one
            // in the create result.
            if (ObjectUtil.contains(Arrays.asList("continuous", "recurring"), param.getTaskType())) {// 周期性任务或持续性任务
                // 分页获取任务列表
                SkPageData<SkPriTaskDetail> list = priTaskService.obtainTaskList(properties,null, param.convertListParam());
                // An empty or missing list does not fail; control falls through to the single-task
                // path, which uses the created uuid.
                if (list != null && ObjectUtil.isNotEmpty(list.getList())) {
                    List<String> idList = new ArrayList<>();
                    list.getList().forEach(e -> {
                        // Entries without a uuid are left out of idList, but the full entry list
                        // is still passed on as details.
                        if (ObjectUtil.isNotEmpty(e.getUuid())) idList.add(e.getUuid());
                    });
                    priProjectService.deliverTaskAfter(idList, list.getList(), metadata);
                    return new OpRes<>(null, idList, true);
                }
            }
            // 非周期性任务
            SkPriTaskDetail detail = priTaskService.obtainTaskDetail(properties,null, res.getTaskUuid());
            // The created uuid is written onto the detail before delivery, so the detail carries
            // the same id that is returned.
            detail.setTaskUuid(res.getTaskUuid());
            // Single-task delivery uses one-element lists, so deliverTaskAfter receives the same
            // shape as in the periodic case.
            priProjectService.deliverTaskAfter(Collections.singletonList(res.getTaskUuid()), Collections.singletonList(detail), metadata);
            return new OpRes<>(null, Collections.singletonList(res.getTaskUuid()), true);
        } else {
            // A null result or an empty task uuid skips delivery completely.
            return new OpRes<>("创建任务失败", null, false);
        }
    }

    /**
     * 上传航线
     *
     * @param projectId 司空私有版id
     * @param file      上传的文件
     * @param withNotice 是否需要通知同步 true/false
     */
    public OpRes<SkPriWayline> uploadWayline(DjiPriProperties properties, String projectId, MultipartFile file, Boolean withNotice) {
        // 只取文件名部分，避免写出或删除 waylines 目录之外的文件
        String output = FileUtil.getName(file.getOriginalFilename());
        // Each call gets its own folder under the working directory, in the form waylines/<random
        // uuid>, so concurrent uploads of the same file name do not collide.
        String dir = Path.joinPath(File.separator, System.getProperty("user.dir"), "waylines", IdUtil.randomUUID());
        try {
            output = Path.joinPath(File.separator, dir, output);
            // The parent folder and an empty file are created when they are absent; writeBytes
            // then fills the file with the uploaded content.
            if (!FileUtil.exist(output)) {
                FileUtil.mkdir(new File(output).getParent());
                FileUtil.newFile(output);
            }
            FileUtil.writeBytes(file.getBytes(), output);
            // The project id is applied here because the path-based overload takes none.
            if (ObjectUtil.isNotEmpty(projectId))
                properties.setProjectUuid(projectId);
            // The delegated reply is returned as it is, whether it succeeded or failed.
            return uploadWayline(properties, output, withNotice);
        } catch (Exception e) {
            log.error("上传航线文件失败", e);
        } finally {
            // Runs after the delegated upload returns, so the local copy is removed whether the
            // upload succeeded, failed or threw. Each upload has its own random folder, which is
            // removed with the copy.
            FileUtil.del(dir);
        }
        // This is reached only when copying or delegating threw an exception.
        return new OpRes<>("上传文件失败", null, false);
    }

    /**
     * 检测大疆配置
     */
    private boolean checkDjiOrganInfo(DjiPriProperties properties) {
        // The checks run in order: missing properties, then organ key, then project uuid. The
        // first one that fails is logged and stops the check; the API URL is not checked.
        if (properties == null) {
            log.error("大疆司空配置信息有误");
            return false;
        }
        if (ObjectUtil.isEmpty(properties.getOrganKey())) {
            log.error("大疆司空组织密钥未获取");
            return false;
        }
        if (ObjectUtil.isEmpty(properties.getProjectUuid())) {
            log.error("大疆司空项目uuid未获取");
            return false;
        }
        return true;
    }

    /**
     * 获取视频容量
     *
     * @param projectId  司空私有版项目id
     */
    public OpRes<List<?>> getVideoCapacity(DjiPriProperties properties, String projectId, String deviceSn) {
        // The project id is also passed to getDeviceState as its own argument, separately from the
        // copy on the properties.
        if (ObjectUtil.isNotEmpty(projectId))
            properties.setProjectUuid(projectId);
        if (!checkDjiOrganInfo(properties))
            return new OpRes<>("大疆司空信息不完善", null, false);
        SkDevice device = priDeviceService.getDeviceState(properties, projectId, deviceSn);
        // Both a missing device and an empty device state give the same failure message as a
        // missing capacity path.
        if (device != null && ObjectUtil.isNotEmpty(device.getDeviceState())) {
            // live_capacity.device_list may be missing even when device state exists. A missing
            // path gives a null array, which is reported as no capacity found.
            JSONArray array = device.getDeviceState().getByPath("live_capacity.device_list", JSONArray.class);
            if (array == null)
                return new OpRes<>("未找到相关设备负载信息", null, false);
            List<JSONObject> resList = new ArrayList<>();
            // Each device entry becomes an object with "sn", "cameras_list" and "source" set to
            // "dji_pri"; the cameras array is filled in after it has been attached.
            array.toList(JSONObject.class).forEach(json -> {
                JSONArray cameras = new JSONArray();
                JSONObject data = new JSONObject();
                data.putOpt("sn", json.getStr("sn"));
                data.putOpt("cameras_list", cameras);
                data.putOpt("source", "dji_pri");
                // Only the first entry of each camera's video_list is read; a camera_index of "0",
                // for example, gives the name "Camera0".
                json.getJSONArray("camera_list").toList(JSONObject.class).forEach(e -> {
                    JSONObject camera = new JSONObject();
                    JSONObject video = new JSONObject();
                    // getByPath returns null for a missing path, and putOpt skips null values, so
                    // missing video fields are left out of the output.
                    video.putOpt("type", e.getByPath("video_list[0].video_type"));
                    video.putOpt("index", e.getByPath("video_list[0].video_index"));
                    video.putOpt("switch_video_types", e.getByPath("video_list[0].switchable_video_types"));
                    camera.putOpt("index", e.getStr("camera_index"));
                    camera.putOpt("name", "Camera" + e.getStr("camera_index"));
                    camera.putOpt("videos_list", Collections.singletonList(video));
                    cameras.add(camera);
                });
                resList.add(data);
            });
            return new OpRes<>(null, resList, true);
        }
        return new OpRes<>("未找到相关设备负载信息", null, false);
    }

    /**
     * 开启直播推流
     *
     * @param camera     设备点位值
     */
    public OpRes<Object> startLive(DjiPriProperties properties, SkDeviceCamera camera) {
        // No configuration check is run here; the properties and camera go straight to the live
        // service.
        SkLiveInfo live = priLiveService.startLive(properties, camera);
        // The success reply has the form {"channel_info": {"rtc_pull_url", "provider"}}, with the
        // provider taken from the properties and not from the live result.
        if (ObjectUtil.isNotEmpty(live)) {
            JSONObject json = new JSONObject();
            json.putOpt("rtc_pull_url", live.getUrl());
            json.putOpt("provider", properties.getLiveProvider());
            return new OpRes<>(null, MapUtil.of("channel_info", json), true);
        }
        return new OpRes<>("开启直播推流失败", null, false);
    }

    /**
     * 获取航线文件临时下载链接
     *
     * @param projectId  司空私有版id
     * @param waylineId  航线文件uuid
     */
    public SkPriWayline getWaylineFile(DjiPriProperties properties, String projectId, String waylineId) {
        // A missing wayline is only logged; the null or id-less object is still returned, so
        // callers must check the id themselves.
        SkPriWayline wayline = priWaylineService.getWaylineDetail(properties, projectId, waylineId);
        if (wayline == null || ObjectUtil.isEmpty(wayline.getId())) {// 只需要记录错误
            log.error("司空私有版{}未找到项目[{}]航线信息{}", properties.getApiUrl(), projectId, waylineId);
        } else {
            // Only a found wayline gets the project id and the same-storage flag copied onto it.
            wayline.setProjectId(projectId);
            wayline.setSameStorage(properties.getSameStorage());
        }
        return wayline;
    }

    public void syncTaskFileUpload(DjiPriProperties properties, String flightId) {
        // The sync runs only when sameStorage is not true; a null flag counts as different
        // storage.
        if (!BooleanUtil.isTrue(properties.getSameStorage())) {// 不同存储
            // 分页获取下载对象存储
            SkResultData skResult = priTaskService.obtainTaskFiles(properties,null, flightId);
            if (skResult != null && ObjectUtil.isNotEmpty(skResult.getList())) {
                skResult.getList().forEach(e -> {
                    // Each list item is read as JSON; items without an "original_url" are skipped,
                    // and only the download URL is passed on.
                    JSONObject json = new JSONObject(e);
                    if (ObjectUtil.isNotEmpty(json.getStr("original_url"))) {// 文件有下载地址
                        SkMediaFileInfo fileInfo = new SkMediaFileInfo();
                        fileInfo.setDownloadUrl(json.getStr("original_url"));
                        priFileService.syncTaskFileUpload(fileInfo);
                    }
                });
            }
        }
    }

    /**
     * Object-key variant: each non-empty key is resolved to a download URL through obtainObsFile.
     * Keys that give an empty URL are skipped, and the object key is passed on together with the
     * URL.
     */
    public void syncTaskFileUpload(DjiPriProperties properties, Set<String> objectKeys) {
        if (!BooleanUtil.isTrue(properties.getSameStorage())) {// 不同存储
            objectKeys.forEach(objectKey -> {
                if (ObjectUtil.isNotEmpty(objectKey)) {
                    String url = priTaskService.obtainObsFile(properties,null, objectKey);
                    if (ObjectUtil.isNotEmpty(url)) {
                        SkMediaFileInfo fileInfo = new SkMediaFileInfo();
                        fileInfo.setDownloadUrl(url);
                        fileInfo.setObjectKey(objectKey);
                        priFileService.syncTaskFileUpload(fileInfo);
                    }
                }
            });
        }
    }

}
