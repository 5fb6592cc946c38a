/*
 * Manages live-video recording, flight-track capture, AI stream analysis and clip extraction for a
 * dock and the drone it carries. Redis keys are the shared state: online: marks devices present,
 * rtmp: marks a live stream, record: an active recording, gather: a running track capture and
 * rtmpai: a running analysis. Each public method checks these keys before calling the live,
 * storage, analysis or EMQX services. Starting a recording can start track capture through an EMQX
 * trace and a rule. Stopping removes both, downloads the trace zip, keeps the payload lines and
 * uploads them as a .track object that flightTrack later reads back.
 */
package com.garralin.fczx.live.service;

import cn.hutool.core.io.FileUtil;
import cn.hutool.core.io.IoUtil;
import cn.hutool.core.map.MapUtil;
import cn.hutool.core.util.BooleanUtil;
import cn.hutool.core.util.IdUtil;
import cn.hutool.core.util.ObjectUtil;
import cn.hutool.core.util.ZipUtil;
import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;

import com.garralin.fczx.live.data.AssignSegmentVo;
import com.garralin.fczx.live.data.BaseTrackInfo;
import com.garralin.fczx.live.data.LiveRecordVo;
import com.garralin.fczx.live.data.RecordVideo;
import com.garralin.fczx.live.data.VideoAnalysis;
import com.garralin.fczx.live.data.mqtt.FlowRule;
import com.garralin.fczx.live.data.mqtt.LogTrace;
import com.garralin.fczx.live.data.property.AnalysisApiProperties;
import com.garralin.fczx.live.data.property.EmqxProperties;
import com.garralin.fczx.live.data.property.HuaweiObsProperties;
import com.garralin.fczx.live.data.property.LiveApiProperties;
import com.garralin.fczx.live.data.yunxin.YxChannel;
import com.garralin.fczx.live.data.yunxin.YxRecordDto;
import com.garralin.fczx.live.enmus.AnalysisModelType;
import com.garralin.fczx.live.enmus.LiveProvider;
import com.garralin.fczx.live.handler.AbstractAiEventHandler;
import com.garralin.fczx.live.handler.AbstractAnalysisHandler;
import com.garralin.fczx.live.handler.AbstractLiveHandler;
import com.garralin.fczx.live.handler.AbstractStoreHandler;
import com.garralin.fczx.live.handler.LiveRecordAfterHandler;
import com.garralin.fczx.live.thirdapi.emqx.EmqxRestService;
import com.garralin.fczx.live.util.FczxLiveTool;
import com.garralin.fczx.live.util.FfmpegTool;
import com.garralin.ue.common.data.response.BaseResponse;
import com.garralin.ue.common.data.response.OpRes;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * The two handlers injected with required = false may be null, and every use of afterHandler and
 * aiEventHandler is guarded by a null check.
 */
@Component
public class LiveRecordVideoService {

    private static final Logger log = LoggerFactory.getLogger(LiveRecordVideoService.class);

    /**
     * Per-drone key whose presence means a recording is in progress and whose value is read back
     * as a LiveRecordVo.
     */
    private static final String REDIS_RECORD_KEY = "record:";

    /**
     * Per-device presence key; a dock's value is JSON holding child_device_sn and children.domain.
     */
    private static final String REDIS_ONLINE_KEY = "online:";

    /**
     * Per-drone key that exists while the drone streams live; its JSON value may carry the
     * video_id list.
     */
    private static final String REDIS_RTMP_KEY = "rtmp:";

    /**
     * Holds the job id of a running track capture, written with an expiry of the maximum push
     * duration.
     */
    private static final String REDIS_GATHER_KEY = "gather:";

    /**
     * Holds the YxChannel of a running analysis, keyed by drone sn for live streams or by
     * buildAiKey for files.
     */
    private static final String REDIS_AIRTMP_KEY = "rtmpai:";

    /**
     * Field in the rtmp: payload whose second element yields the payload index for track capture.
     */
    private static final String LIVE_RTMP_VIDEO_ID = "video_id";

    @Resource
    private EmqxRestService emqxRestService;

    @Resource
    private AbstractLiveHandler liveService;

    @Resource
    private LiveApiProperties liveProperties;

    @Resource
    private HuaweiObsProperties obsProperties;

    @Resource
    private AbstractStoreHandler storeHandler;

    @Autowired(required = false)
    private LiveRecordAfterHandler afterHandler;

    @Resource
    private LiveRecordRedisService redisService;

    @Autowired(required = false)
    private AbstractAiEventHandler aiEventHandler;

    @Resource
    private AbstractAnalysisHandler analysisService;

    @Resource
    private AnalysisApiProperties analysisProperties;

    /**
     * 获取正在录制的视频列表
     * @return
     */
    public List<LiveRecordVo> getRecordingList(String aircraftSn) {
        // A blank sn returns every recording and a known sn returns at most one; an unknown sn
        // gives an empty list, not an error.
        List<LiveRecordVo> list = new ArrayList<>();
        if (ObjectUtil.isNotEmpty(aircraftSn)) { //单个
            if(redisService.checkExist(REDIS_RECORD_KEY.concat(aircraftSn))) {
                list.add(redisService.getBean(REDIS_RECORD_KEY.concat(aircraftSn), LiveRecordVo.class));
            }
        } else { // 所有
            // Each element from getAllKeys gets the record: prefix added again before its bean is
            // read, and no existence check is made in this branch.
            redisService.getAllKeys(REDIS_RECORD_KEY.concat("*")).forEach((air)->{
                list.add(redisService.getBean(REDIS_RECORD_KEY.concat(air), LiveRecordVo.class));
            });
        }
        return list;
    }

    //根据机场sn查询飞机sn并检查直播录制状态
    private OpRes<String> checkDeviceLiveStatus(String dockSn) {
        // The checks run in a fixed order (dock online, drone online, live, not recording), so the
        // first failing state decides the message.
        if(!redisService.checkExist(REDIS_ONLINE_KEY + dockSn)) {
            return new OpRes<>("机场离线无法进行视频录制", null, false);
        }
        JSONObject dock =  redisService.getBean(REDIS_ONLINE_KEY + dockSn, JSONObject.class);
        // The drone sn comes from the dock's online record, so every later key is looked up by
        // drone, not by dock.
        String droneSn = dock.getStr("child_device_sn");
        if(!redisService.checkExist(REDIS_ONLINE_KEY + droneSn)) {
            // Failures after this point still carry the drone sn in data, which lets
            // stopVideoRecord proceed even though the check itself failed.
            return new OpRes<>("飞机离线无法进行视频录制", droneSn, false);
        }
        // A non-zero children.domain is only logged here, whereas checkDeviceAnalysisStatus
        // rejects the same case.
        Integer domain =  dock.getByPath("children.domain", Integer.class);
        if(ObjectUtil.notEqual(domain, 0)) {
            log.error("非飞行设备{}-{}不进行视频录制", dockSn, dock.getByPath("children"));
        }
        //判断是否正在直播中
        if(!redisService.checkExist(REDIS_RTMP_KEY + droneSn)) {
            return new OpRes<>("设备未开启直播无法进行视频录制", droneSn, false);
        }
        if(redisService.checkExist(REDIS_RECORD_KEY + droneSn)) {
            // For a start this rejects a second recording; for a stop it is the normal state, and
            // the drone sn is still returned.
            return new OpRes<>("设备正在录制中", droneSn, false);
        }
        return new OpRes<>("", droneSn, true);
    }

    /**
     * 设备开始录制直播视频
     * @param data
     * @return
     */
    public OpRes<LiveRecordVo> startVideoRecord(YxRecordDto data) {
        log.info("设备开始录制{}", data);
        OpRes<String> status = checkDeviceLiveStatus(data.getDeviceSn());
        if(!status.isOpRes()) {
            log.error(status.getErrorDesc());
            return new OpRes<>(status.getErrorDesc(), null, false);
        }
        // The request is filled in with the resolved drone sn before it is handed to the live
        // service.
        data.setDroneSn(status.getData());
        //开启实时位置采集
        JSONObject payload = redisService.getBean(REDIS_RTMP_KEY + data.getDroneSn(), JSONObject.class);
        if(payload.containsKey(LIVE_RTMP_VIDEO_ID) && afterHandler != null) {
            List<String> vid = payload.getBeanList(LIVE_RTMP_VIDEO_ID, String.class);
            if(vid != null && vid.size() == 2) {
                // The second video_id element is split on "/" and its middle segment is used as
                // the payload index, so "a/b/c" yields "b".
                String videoId = vid.get(1).split("/")[1];
                if(BooleanUtil.isTrue(data.getProperties().getUseLogTrace())) {
                    // The recording file name doubles as the job id for the trace, the rule and
                    // the stored track's directory.
                    startRealLocRecord(data.getProperties(), videoId, data.getFilename(), data.getDroneSn());
                }
            }
        }
        // The recording is delegated whether or not track capture started.
        return liveService.startVideoRecord(data);
    }

    /**
     * 设备停止录制直播视频
     * @param data
     * @return
     */
    public OpRes<Object> stopVideoRecord(YxRecordDto data) {
        log.debug("停止录制{}", data);
        String deviceSn = data.getDeviceSn();
        OpRes<String> status = checkDeviceLiveStatus(deviceSn);
        // Only the drone sn is required, so stopping works while the record: key exists, which
        // makes the status check report false; an offline dock gives no sn and is rejected.
        if(ObjectUtil.isEmpty(status.getData())) {
            return new OpRes<>("未找到设备信息", null, false);
        }
        data.setDroneSn(status.getData());
        // With an after-handler, stopping also ends all live output of the dock, closes track
        // capture and stops AI analysis. Analysis exceptions are only logged, so the recording
        // stop below still runs.
        if(afterHandler != null) {
            afterHandler.stopDeviceAllLive(deviceSn);
            stopRealLocRecord(data.getProperties(), data.getDroneSn(), null);
            try {
                analysisStop(new VideoAnalysis(data.getDeviceSn()));
            } catch (Exception e) {
                log.error("关闭AI分析异常", e);
            }
        }
        return liveService.stopVideoRecord(data);
    }

    /**
     * 开始实时轨迹记录
     * @param setting
     * @param payloadIndex
     * @param jobId
     * @param droneSn
     * @return
     */
    public boolean startRealLocRecord(EmqxProperties setting, String payloadIndex, String jobId, String droneSn) {
        // Returns true only when it skips because capture is already running or an unlabelled rule
        // exists; the path that creates a trace and a rule returns false.
        log.debug("设备{}实时位置信息采集{}", jobId, droneSn);
        //判断是否正在录制
        if(redisService.checkExist(REDIS_GATHER_KEY + droneSn)) {
            log.warn("当前设备正在采集轨迹");
            return true;
        }
        String ruleId = "real_loc_" + droneSn;
        // An existing rule with a description is treated as a leftover capture: its description is
        // used as the job id, and that capture is stopped and uploaded first.
        List<FlowRule> rules = emqxRestService.existRuleById(setting, ruleId);
        if(rules != null && !rules.isEmpty()) {
            if (ObjectUtil.isNotEmpty(rules.get(0).getDescription())) {
                stopRealLocRecord(setting, droneSn, rules.get(0).getDescription());
            } else {
                return true;
            }
        }
        LogTrace trace = LogTrace.simpleLogTrace(droneSn, jobId, liveProperties.getMaxPushDuration());
        FlowRule rule = FlowRule.simpleFlowRule(payloadIndex, droneSn, jobId, ruleId);
        // The rule is created only if trace creation returned something non-empty. The gather: key
        // is written only when both succeed, so a partial failure leaves no marker.
        boolean flag = ObjectUtil.isNotEmpty(emqxRestService.createTrace(setting, trace));
        if (flag) {
            boolean res = ObjectUtil.isNotEmpty(emqxRestService.createRealRule(setting, rule));
            if(res) redisService.setWithExpire(REDIS_GATHER_KEY + droneSn, jobId, liveProperties.getMaxPushDuration().intValue());
        }
        return false;
    }

    /**
     * 结束实时轨迹记录
     * @param setting
     * @param droneSn
     * @param ruleJobId
     */
    public void stopRealLocRecord(EmqxProperties setting, String droneSn, String ruleJobId) {
        String jobId = null;
        //规则作业ID优先
        if (ObjectUtil.isEmpty(ruleJobId)) {
            if(!redisService.checkExist(REDIS_GATHER_KEY + droneSn)) {
                log.warn("当前设备未采集轨迹，无需停止");
                return;
            }
            jobId = redisService.get(REDIS_GATHER_KEY + droneSn);
        } else {
            jobId = ruleJobId;
        }

        if(ObjectUtil.isEmpty(jobId)) {
            log.error("任务{}信息未找到{}", droneSn, jobId);
            return;
        }
        String trace = "trace" + jobId;
        String name = "track" + System.currentTimeMillis() + ".track";

        // Random names in the working directory keep concurrent stops from sharing the zip or the
        // output file.
        String base = System.getProperty("user.dir") + "/" + IdUtil.fastSimpleUUID() + ".zip";
        String newName = System.getProperty("user.dir") + "/" + IdUtil.fastSimpleUUID() + ".track";
        // Tracks are stored under prefix/jobId/trackMillis.track, the directory flightTrack lists
        // when no object key is given.
        String objectKey = String.join("/", obsProperties.getObjectDirPrefix(), jobId, name);
        try {
            //先本地创建文件
            if (!FileUtil.exist(base)) FileUtil.newFile(base);
            if (!FileUtil.exist(newName)) FileUtil.newFile(newName);
            //删除规则
            emqxRestService.removeFlowRule(setting, "real_loc_" + droneSn);
            emqxRestService.stopTrace(setting, trace);
            emqxRestService.downloadTrace(setting, trace, FileUtil.getOutputStream(base));
            //解压并从日志中提出实时轨迹
            File file = ZipUtil.unzip(base);
            // Only the first extracted file is read; a null listing throws inside the try and is
            // logged.
            BufferedReader reader = new BufferedReader(new FileReader(Objects.requireNonNull(file.listFiles())[0]));
            String line;
            // 读取文件中的每一行
            while ((line = reader.readLine()) != null) {
                // 处理每一行
                if (line.contains("republish_message")) {
                    // The text after "payload:" (8 characters) is kept. If the marker is missing,
                    // indexOf gives -1 and the substring starts at index 7.
                    String data = line.substring(line.indexOf("payload:") + 8);
                    //只保存有效的数据
                    if(!ObjectUtil.isNotEmpty(data) || data.contains("undefined")) continue;
                    // Each kept payload is appended as one line, giving one JSON record per line
                    // for flightTrack to parse.
                    FileUtil.appendUtf8Lines(Collections.singletonList(data) , newName);
                }
            }
            // 关闭文件
            IoUtil.close(reader);
            //成功后删除trace
            emqxRestService.removeTrace(setting, trace);
            //再保存
            storeHandler.putObject(obsProperties.getBucket(), objectKey, FileUtil.getInputStream(newName));
            //成功后删除redis
            redisService.del(REDIS_GATHER_KEY + droneSn);
        } catch (Exception e) {
            // Failures are only logged, so callers such as stopVideoRecord continue.
            log.error("", e);
        } finally {
            //删除本地文件
            FileUtil.del(base.substring(0, base.length() - 4));
            FileUtil.del(newName);
            FileUtil.del(base);
        }
    }

    /**
     * 录制视频保存成功回调
     */
    public OpRes<Object> videoRecordCall(Object data) {
        // The media info is passed on only after the live service reports a successful save.
        OpRes<JSONObject> saved = liveService.saveVideoRecord(data);
        if(saved.isOpRes() && afterHandler != null) {
            afterHandler.saveMediaFileInfo(saved.getData());
        }
        // The returned data is the success flag itself, not the saved record.
        return new OpRes<>(saved.getErrorDesc(), saved.isOpRes(), saved.isOpRes());
    }

    //检查设备解析状态
    private OpRes<String> checkDeviceAnalysisStatus(String dockSn) {
        if(!redisService.checkExist(REDIS_ONLINE_KEY + dockSn)) {
            return new OpRes<>("机场离线无法进行视频解析", null, false);
        }
        JSONObject dock =  redisService.getBean(REDIS_ONLINE_KEY + dockSn, JSONObject.class);
        String droneSn = dock.getStr("child_device_sn");
        if(!redisService.checkExist(REDIS_ONLINE_KEY + droneSn)) {
            return new OpRes<>("飞机离线无法进行视频解析", droneSn, false);
        }
        Integer domain =  dock.getByPath("children.domain", Integer.class);
        if(ObjectUtil.notEqual(domain, 0)) {
            return new OpRes<>("非飞行设备不进行视频解析", droneSn, false);
        }
        return new OpRes<>("", droneSn, true);
    }

    /**
     * 获取AI分析任务列表
     * @return
     */
    public List<?> getAnalysisList() {
        // An empty map is passed, so the task list is requested without filters.
        return analysisService.getTaskList(analysisProperties.getServerUrl(), MapUtil.empty());
    }

    /**
     * 获取设备AI分析信息
     * @return
     */
    public OpRes<Object> getAnalysis(String droneSn) {
        // Returns the stored channel when analysis is running; otherwise it fails with an empty
        // map as data.
        if(!redisService.checkExist(REDIS_AIRTMP_KEY + droneSn)) {
            log.error("设备{}未进行视频解析", droneSn);
            return new OpRes<>("设备未进行视频解析", MapUtil.empty(), false);
        }
        String key = REDIS_AIRTMP_KEY + droneSn;
        YxChannel channel = redisService.getBean(key, YxChannel.class);
        return new OpRes<>(null, channel, true);
    }

    /**
     * 拉流AI分析开始
     * @param data
     * @return
     */
    public OpRes<Object> analysisStart(VideoAnalysis data) {
        log.info("设备开启视频解析{}", data);
        String aiKey = "";
        // A non-empty fileUrl selects file mode, which needs jobId and fileName and uses
        // buildAiKey. Otherwise live mode resolves the drone, requires its live stream and keys by
        // drone sn.
        if(ObjectUtil.isNotEmpty(data.getFileUrl())) { //文件
            if(!ObjectUtil.isAllNotEmpty(data.getJobId(), data.getFileName())) {
                return new OpRes<>("jobId或fileName不能为空", null, false);
            }
            aiKey = data.buildAiKey();
        } else {
            OpRes<String> status = checkDeviceAnalysisStatus(data.getDockSn());
            if(!status.isOpRes()) {
                return new OpRes<>(status.getErrorDesc(), null, false);
            }
            data.setDroneSn(status.getData());
            if(!redisService.checkExist(REDIS_RTMP_KEY + data.getDroneSn())) {
                return new OpRes<>("设备未开启直播无法进行视频解析", data.getDroneSn(), false);
            }
            aiKey = data.getDroneSn();
        }
        String key = REDIS_AIRTMP_KEY + aiKey;
        // Starting twice is idempotent: an existing entry returns its channel with success true,
        // and nothing is reopened.
        if(redisService.checkExist(key)) {
            log.error("已经开始AI识别分析");
            YxChannel channel = redisService.getBean(key, YxChannel.class);
            return new OpRes<>("已经开始AI识别分析", channel, true);
        }
        //拉流地址
        if(ObjectUtil.isNotEmpty(data.getFileUrl())) {
            data.setIfsaddress(data.getFileUrl());
        } else {
            // In live mode the analysis pulls from the live service's pull URL, with transcoding
            // per the agoraTranscode setting.
            OpRes<String> pullUrl = liveService.getLivePullUrl(data.getDroneSn(), liveProperties.getAgoraTranscode());
            if(!pullUrl.isOpRes()) {
                return new OpRes<>(pullUrl.getErrorDesc(), null, false);
            }
            data.setIfsaddress(pullUrl.getData());
        }
        //旁路推流地址
        String aiId = data.buildAiId();
        // The bypass stream supplies the push URL where the analysed output is sent; a null
        // channel aborts before anything remote is started.
        YxChannel analysis = liveService.openAiLiveStream(aiId, liveProperties.getMaxPushDuration(), data);
        if(analysis == null) {
            log.error("设备{}无法打开AI分析流媒体服务", JSONUtil.toJsonStr(data));
            return new OpRes<>("设备无法打开AI分析流媒体服务", null, false);
        } else {
            //rtmp地址
            data.setOfsaddress(analysis.getPushUrl());
            if(ObjectUtil.isEmpty(data.getThresthod())) {
                //权重设置
                data.setThresthod(analysisProperties.getThresthod());
            }
            //是否保存视频
            if(ObjectUtil.isEmpty(data.getSaveVideo())) {
                // A missing saveVideo flag defaults from configuration as the string "1" or "0".
                data.setSaveVideo(BooleanUtil.toInt(analysisProperties.getSaveVideo()) + "");
            }
            //关键帧间隔
            if(ObjectUtil.isEmpty(data.getSaveKeyFrameInterval())) {
                data.setSaveKeyFrameInterval(analysisProperties.getSaveKeyFrameInterval() + "");
            }
            // 云端开启AI分析
            try {
                // If the remote start returns false or throws, the rtmpai: key is deleted so a
                // retry is not treated as already running. A null data value throws inside the try
                // and is handled by the same catch.
                OpRes<Boolean> flag = analysisService.analysisVideoStart(analysisProperties.getServerUrl(), data);
                if(!flag.getData()) {
                    redisService.del(key); //出现异常清除缓存中的分析任务
                    return new OpRes<>(flag.getErrorDesc(), null, false);
                }
            } catch (Exception e) {
                redisService.del(key); //出现异常清除缓存中的分析任务
                return new OpRes<>(e.getMessage(), null, false);
            }
        }
        if(aiEventHandler != null) {
            // The start event carries the opened channel, not the request.
            aiEventHandler.handStartEvent(analysis);
        }
        return new OpRes<>(null, analysis, true);
    }
    /**
     * 拉流AI分析结束
     * @param data
     * @return
     */
    public OpRes<Object> analysisStop(VideoAnalysis data) {
        String aiKey = "";
        if(ObjectUtil.isNotEmpty(data.getFileUrl())) { //文件
            if(!ObjectUtil.isAllNotEmpty(data.getJobId(), data.getFileName())) {
                return new OpRes<>("jobId或fileName不能为空", null, false);
            }
            // The key is derived exactly as in analysisStart, so the same file or drone maps to
            // the same rtmpai: entry.
            aiKey = data.buildAiKey();
        } else {
            OpRes<String> status = checkDeviceAnalysisStatus(data.getDockSn());
            // Only a resolved drone sn is needed, so stopping proceeds even when the status check
            // failed for another reason.
            if(ObjectUtil.isEmpty(status.getData())) {
                return new OpRes<>("未找到设备信息", null, false);
            }
            data.setDroneSn(status.getData());
            aiKey = data.getDroneSn();
        }
        String key = REDIS_AIRTMP_KEY + aiKey;
        // Without a stored entry the remote stop is still sent, its result is ignored and failure
        // is returned.
        if(!redisService.checkExist(key)) {
            log.error("设备{}未进行AI识别分析，无需关闭", JSONUtil.toJsonStr(data));
            // 云端结束AI分析
            analysisService.analysisVideoStop(analysisProperties.getServerUrl(), data);
            return new OpRes<>("设备未进行AI识别分析", null, false);
        }

        //结束旁路推流
        if(BooleanUtil.isFalse(ObjectUtil.isNotEmpty(data.getFileUrl()) &&
                ObjectUtil.equal(LiveProvider.agora, liveProperties.getProvider()))) {
            String aiId = data.buildAiId();
            OpRes<Boolean> flag = liveService.removeAiLiveStream(aiId);
            if(!flag.isOpRes()) {
                log.error("结束AI识别分析旁路推流错误，{}", flag.getErrorDesc());
                return new OpRes<>(flag.getErrorDesc(), null, false);
            }
        }
        // 云端结束AI分析
        OpRes<Boolean> stop = analysisService.analysisVideoStop(analysisProperties.getServerUrl(), data);
        if(!stop.isOpRes()) {
            return new OpRes<>(stop.getErrorDesc(), false, false);
        }
        redisService.del(key);
        if (aiEventHandler != null) {
            // The stop event gets the name "AI_" plus the ai id.
            data.setName("AI_" + data.buildAiId());
            aiEventHandler.handStopEvent(data);
        }
        return new OpRes<>(null, true, true);
    }

    /**
     * 飞行日志中获取视频文件列表
     * @return
     */
    public List<RecordVideo> flightRecord(String jobId) {
        // Dashes are stripped from the job id before listing, so "a-b-c" lists under prefix/abc;
        // flightTrack lists under the job id as given.
        String relative = String.join("/", obsProperties.getObjectDirPrefix(), jobId.replaceAll("-", ""));
        List<RecordVideo> result = storeHandler.listObjects(obsProperties.getBucket(), relative, Collections.singletonList("mp4"));
        return liveService.dealRecordTime(result);
    }

    /**
     * 飞行日志中获取轨迹列表
     * @param jobId
     * @param objectKey
     * @return
     */
    public List<?> flightTrack(String jobId, String objectKey) {
        // With an object key the file is parsed line by line into BaseTrackInfo, skipping blank
        // lines and lines containing "undefined". Without one, the .track objects under the job
        // directory are listed.
        if (ObjectUtil.isNotEmpty(objectKey)) {
            List<BaseTrackInfo> list = new ArrayList<>();
            BufferedReader reader = new BufferedReader(new InputStreamReader(storeHandler.getObjectStream(obsProperties.getBucket(), objectKey)));
            String line;
            try {
                while ((line = reader.readLine()) != null) {
                    if(!ObjectUtil.isNotEmpty(line) || line.contains("undefined")) continue;
                    list.add(JSONUtil.toBean(line, BaseTrackInfo.class));
                }
                IoUtil.close(reader);
                return list;
            } catch (Exception e) {
                log.error("", e);
                // Read or parse errors surface as a RuntimeException after logging.
                throw new RuntimeException("读取轨迹文件失败");
            }
        } else {
            String relative = String.join("/", obsProperties.getObjectDirPrefix(), jobId);
            return storeHandler.listObjects(obsProperties.getBucket(), relative, Collections.singletonList("track"));
        }
    }




    /**
     * 截取发现时间前后的录制视频片段
     * @param param
     * @param response
     */
    public void assignSegment(AssignSegmentVo param, HttpServletResponse response) {
        // Validation errors are written into the response body rather than thrown.
        if(ObjectUtil.isEmpty(param.getJobId())) {
            FczxLiveTool.responseError(response, JSONUtil.toJsonStr(BaseResponse.error("jobId不能为空").getBody()));
            return;
        }
        if(ObjectUtil.isEmpty(param.getTime())) {
            FczxLiveTool.responseError(response, JSONUtil.toJsonStr(BaseResponse.error("time不能为空").getBody()));
            return;
        }
        if(ObjectUtil.isEmpty(param.getRange())) {
            FczxLiveTool.responseError(response, JSONUtil.toJsonStr(BaseResponse.error("range不能为空").getBody()));
            return;
        }
        List<RecordVideo> records = flightRecord(param.getJobId());
        if(records == null || records.isEmpty()) {
            FczxLiveTool.responseError(response, JSONUtil.toJsonStr(BaseResponse.error("未找到录制视频").getBody()));
            return;
        }
        // The first video whose computed start and end times contain the discovery time, both ends
        // inclusive, is chosen.
        Optional<RecordVideo> select = records.stream().filter((record) ->
                (record.calStartTime() <= param.getTime() && param.getTime() <= record.calcEndTime())
        ).findFirst();
        if(!select.isPresent()) {
            FczxLiveTool.responseError(response, JSONUtil.toJsonStr(BaseResponse.error("未找到发现时间对应的录制视频").getBody()));
            return;
        }
        // The object key is set before buildVideoCutName so the cut name depends on the chosen
        // video.
        param.setObjectKey(select.get().getObjectKey());
        String cutName = FczxLiveTool.buildVideoCutName(param);
        try {
            // A cut already stored under that name is returned by name without downloading or
            // cutting.
            if(storeHandler.existObject(obsProperties.getBucket(), cutName)) {
                FczxLiveTool.responseJsonData(response, cutName);
                return;
            }
            //用开始时间减去发现时间获取时间差
            int diff = 0;
            List<RecordVideo> list = flightRecord(param.getJobId());
            Optional<RecordVideo> video = list.stream().filter(item -> ObjectUtil.equal(item.getObjectKey(), param.getObjectKey())).findFirst();
            if(!video.isPresent()) {
                FczxLiveTool.responseError(response, JSONUtil.toJsonStr(BaseResponse.error("未找到视频相关信息").getBody()));
                return;
            }
            //视频长度
            Float duration = Float.parseFloat(((Map) video.get().getMetadata()).get("duration").toString());
            //换算前后
            if(param.getRange() * 2 > duration) {  //如果前后时长加起来大于整个视频
                FczxLiveTool.responseError(response, JSONUtil.toJsonStr(BaseResponse.error("截取时间超过整个视频").getBody()));
                return;
            }
            // Millisecond offset of the discovery time from the recording start, made absolute and
            // turned into seconds. For example start 1000000 and time 1045000 gives 45.
            long time = Long.parseLong(((Map) video.get().getMetadata()).get("startrecordtime").toString()) - param.getTime();
            diff = (int)Math.abs(time) / 1000;
            if (diff < 0 || diff > duration) {
                FczxLiveTool.responseError(response, JSONUtil.toJsonStr(BaseResponse.error("参数不合法").getBody()));
                return;
            }
            // The window is clamped to the video; with diff 45, range 10 and duration 50 it
            // becomes 35 to 50.
            int beginSecond = diff - param.getRange();
            int endSecond = diff + param.getRange();
            if(beginSecond < 0) beginSecond = 0;
            if(endSecond > duration) endSecond = duration.intValue();
            //保存一份到本地
            String input = System.getProperty("user.dir") + "/" + IdUtil.fastSimpleUUID() + ".mp4";
            // The local output takes the cut name's file name, so the cached object and the local
            // file share that name.
            String out = System.getProperty("user.dir") + "/" + FileUtil.getName(cutName);
            try {
                //先本地创建文件
                if (!FileUtil.exist(input)) FileUtil.newFile(input);
                if (!FileUtil.exist(out)) FileUtil.newFile(out);

                FileUtil.writeFromStream(storeHandler.getObjectStream(obsProperties.getBucket(), param.getObjectKey()), input);

                FfmpegTool.cutVideoSegment(beginSecond, endSecond, input, out);
                // When cached, the cut is uploaded and its name returned; otherwise the bytes are
                // streamed straight into the response.
                if(BooleanUtil.isTrue(param.getCached())) {
                    try (InputStream cutStream = FileUtil.getInputStream(out)) {
                        storeHandler.putObjectWithMeta(obsProperties.getBucket(), cutName, cutStream, MapUtil.empty());
                    }
                    FczxLiveTool.responseJsonData(response, cutName);
                } else {
                    try (InputStream cutStream = FileUtil.getInputStream(out)) {
                        IoUtil.copy(cutStream, response.getOutputStream());
                    }
                }
            } finally {
                //删除本地文件
                FileUtil.del(input);
                FileUtil.del(out);
                System.gc();
            }
        } catch (Exception e) {
            // Any failure, including the cut or the upload, reaches the caller as an unchecked
            // exception.
            throw new RuntimeException(e);
        }
    }

    /**
     * 获取可选的AI分析模型列表
     * @return
     */
    public Map<String, Object> getAnalysisModel() {
        // The LinkedHashMap keeps enum declaration order. Only models with a non-empty code for
        // the configured provider are listed, and a null provider makes the switch throw
        // NullPointerException.
        Map<String, Object> models = new LinkedHashMap<>();
        Arrays.asList(AnalysisModelType.values()).forEach((e) -> {
            switch (analysisProperties.getProvider()) {
                case internal:
                    if(ObjectUtil.isNotEmpty(e.getInternal())) models.put(e.name(), e.getDesc());
                    break;
                case garralin:
                    if(ObjectUtil.isNotEmpty(e.getGarralin())) models.put(e.name(), e.getDesc());
                    break;
                case cmlc:
                    if(ObjectUtil.isNotEmpty(e.getCmlc())) models.put(e.name(), e.getDesc());
                    break;
            }
        });
        return models;
    }


}
