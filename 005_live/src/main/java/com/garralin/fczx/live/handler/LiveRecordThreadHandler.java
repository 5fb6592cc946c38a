/*
 * Records one aircraft's live stream to a local MP4 on its own thread, then uploads it and removes
 * the local files. run calls obtainLiveToMp4 and then uploadMp4ToStore. The redis key "record:"
 * plus the aircraft serial number acts as the shared stop signal: it is created here if absent and
 * polled while recording, so deleting it or letting it expire ends the capture. The type field
 * picks the path: the Agora type drives the Agora recording SDK writing into outputDir, and any
 * other value hands the stream's pull URL to FfmpegTool.
 */
package com.garralin.fczx.live.handler;

import cn.hutool.core.io.FileUtil;
import cn.hutool.core.thread.ThreadUtil;
import cn.hutool.core.util.ObjectUtil;
import cn.hutool.core.util.StrUtil;
import cn.hutool.json.JSONUtil;

import com.garralin.fczx.live.data.LiveRecordVo;
import com.garralin.fczx.live.data.property.LiveApiProperties;
import com.garralin.fczx.live.data.yunxin.YxChannel;
import com.garralin.fczx.live.enmus.LiveProvider;
import com.garralin.fczx.live.service.LiveRecordFileService;
import com.garralin.fczx.live.service.LiveRecordRedisService;
import com.garralin.fczx.live.thirdapi.agora.AgoraRestService;
import com.garralin.fczx.live.util.FczxLiveTool;
import com.garralin.fczx.live.util.FfmpegTool;
import com.garralin.ue.common.util.SpringTool;

import io.agora.recording.Recording;
import io.agora.recording.RecordingSDK;
import io.agora.recording.common.Common;

import java.io.File;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.AllArgsConstructor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 直播拉流后本地合成MP4
 *
 */
@AllArgsConstructor
public class LiveRecordThreadHandler extends Thread {

    private static final Logger log = LoggerFactory.getLogger(LiveRecordThreadHandler.class);

    /**
     * These beans are looked up once, when the class is first initialised, so the Spring context
     * must already be running by then.
     */
    private static LiveRecordFileService attachService = SpringTool.getBean(LiveRecordFileService.class);

    private static LiveRecordRedisService redisService = SpringTool.getBean(LiveRecordRedisService.class);

    private static AgoraRestService agoraRestService = SpringTool.getBean(AgoraRestService.class);

    private static LiveApiProperties liveApiProperties = SpringTool.getBean(LiveApiProperties.class);

    /**
     * Defaults to ffmpeg; set it to LiveProvider.agora's type before starting the thread to take
     * the Agora SDK path.
     */
    private String type = "ffmpeg";

    private String aircraftSn;

    private String flightId;

    private Integer expire;

    private String prefix;

    private String output;

    private String outputDir;

    private Date time;

    /**
     * Filled only on the Agora path, with the start time and its difference from the finish time,
     * and sent as object metadata on upload.
     */
    private Map<String, String> meta;

    private boolean finish = false;

    /**
     * Each recording gets its own directory from the serial number and record time; aircraft AB1
     * recorded at time 1000 ms writes under user.dir/output/AB1_1000.
     */
    public LiveRecordThreadHandler(LiveRecordVo live, String prefix, Integer expire) {
        String fileName = live + "_" + live.getRecordTime().getTime() + ".mp4";
        // Per-recording directory under the working directory; run deletes it as a whole when it ends.
        outputDir = System.getProperty("user.dir").concat("/").concat("output").concat("/")
                .concat(live.getAircraftSn() + "_" + live.getRecordTime().getTime());
        FileUtil.mkdir(outputDir);
        output = outputDir.concat("/").concat(fileName);
        aircraftSn = live.getAircraftSn();
        flightId = live.getBizId();
        time = live.getRecordTime();
        this.prefix = prefix;
        this.expire = expire;
        this.meta = new HashMap<>();
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * A failure while recording returns before the upload, so nothing is uploaded; after a normal
     * return, an upload failure is only logged and outputDir is deleted either way.
     */
    @Override
    public void run() {
        try {
            //从直播流抓取文件
            log.info("{} 开始本地视频录制", aircraftSn);
            obtainLiveToMp4();
        } catch (Exception e) {
            log.error("{}视频录制失败", aircraftSn, e);
            return;
        }
        try {
            //上传视频至OOS
            uploadMp4ToStore();
        } catch (Exception e) {
            log.error("视频{}推送obs失败", output, e);
        }finally {
            FileUtil.del(outputDir);
        }
    }

    private void obtainLiveToMp4() {
        // Agora needs only the cached stream entry; the other providers also need its HTTP pull
        // URL.
        YxChannel live = redisService.getBean("rtmp:" + aircraftSn, YxChannel.class);
        if (ObjectUtil.equal(LiveProvider.agora.getType(), type)) {
            if (ObjectUtil.isEmpty(live)) {
                log.error("未找到{}设备推流信息", aircraftSn);
                // Returns normally rather than throwing, so run still goes on to the upload step.
                return;
            }
        } else {
            if (ObjectUtil.hasEmpty(live, live.getHttpPullUrl())) {
                log.error("未找到{}设备推流信息", aircraftSn);
                return;
            }
        }

        // 等待直播流开启
        ThreadUtil.safeSleep(1000);
        // Creates the stop key only if no other component has; its expiry then ends the recording
        // if nobody deletes the key first.
        if (!redisService.checkExist("record:" + aircraftSn)) {
            LiveRecordVo liveParam = new LiveRecordVo(flightId, aircraftSn, new Date());
            redisService.setWithExpire("record:" + aircraftSn, JSONUtil.toJsonStr(liveParam), expire);
        }
        if (ObjectUtil.equal(LiveProvider.agora.getType(), type)) {
            RecordingSDK recordingSdk = new RecordingSDK();
            Recording recording = new Recording(recordingSdk);
            try {
                String appId = liveApiProperties.getAppId();
                String channelKey = aircraftSn;
                String uid = liveApiProperties.getUid();
                String appliteDir = liveApiProperties.getAppliteDir();
                String channelToken = agoraRestService.makeToken(channelKey, uid);

                // Options are passed to the SDK as command-line style flags; media uses UDP ports
                // 40000 to 40030, and files go under outputDir.
                Map<String, String> params = new HashMap<>();
                params.put("--logLevel", "3");
                params.put("--appId", appId);
                params.put("--channelKey", channelToken);
                params.put("--channel", channelKey);
                params.put("--uid", uid);
                params.put("--channelProfile", String.valueOf(Common.CHANNEL_PROFILE_TYPE.CHANNEL_PROFILE_LIVE_BROADCASTING.getValue()));
                params.put("--appliteDir", appliteDir);
                params.put("--lowUdpPort", "40000");
                params.put("--highUdpPort", "40030");
                params.put("--recordFileRootDir", outputDir);

                //MixResolution数值越大画面越清晰，但码率也越高
                params.put("--mixResolution", liveApiProperties.getMixResolution());
                // Mixing is on and the mixed output is written as both TS and MP4;
                // uploadMp4ToStore later searches for the MP4.
                params.put("--isMixingEnabled", "1");
                params.put("--mixedVideoAudio", String.valueOf(Common.MIXED_AV_CODEC_TYPE.AV_CODEC_MIXED_TS_AND_MP4.getValue()));
                String enableCloudProxy = String.valueOf(liveApiProperties.getEnableCloudProxy());
                params.put("--enableCloudProxy", enableCloudProxy);
                // Proxy type and server are sent only when the proxy flag renders as the string 1.
                if ("1".equals(enableCloudProxy)) {
                    params.put("--proxyType", String.valueOf(liveApiProperties.getProxyType()));
                    params.put("--proxyServer", liveApiProperties.getProxyServer());
                }
                // createChannel runs on a pool thread so this thread can keep polling the stop key
                // and the SDK's error message.
                ThreadUtil.execute(() -> recording.createChannel(params));

                // Checks every 500 ms; a non-empty error message marks the recording finished and
                // leaves the loop early.
                while (redisService.checkExist("record:" + aircraftSn)) {
                    ThreadUtil.sleep(500);
                    if (StrUtil.isNotEmpty(recording.errorMsg)) {
                        log.error("录制出现异常 : " + recording.errorMsg);
                        recording.finish = true;
                        break;
                    }
                }

                recording.finishRecordTime = System.currentTimeMillis();
                meta.put("startrecordtime", String.valueOf(recording.startRecordTime));
                // Duration is finish minus start; a start of 1000 and a finish of 61000 give
                // 60000.
                meta.put("duration", String.valueOf(recording.finishRecordTime - recording.startRecordTime));
                // From here on outputDir is the SDK's storage directory, so the MP4 search and the
                // final delete in run both act on it.
                outputDir = recording.storageDir;
                log.info("视频录制完成 : " + outputDir);

                recording.leaveChannel();
                recording.unRegister();
                // Waits for the SDK to flag finish, at most 21 checks of 500 ms, about 10.5 s; the
                // method goes on either way.
                int count = 0;
                while (!recording.finish && count <= 20) {
                    ThreadUtil.sleep(500);
                    count++;
                }
            } catch (Exception | Error e) {
                // Any Exception or Error becomes a RuntimeException, so run logs it and skips the
                // upload.
                throw new RuntimeException(e);
            } finally {
                // Leaving and unregistering again here also covers early exits; exceptions from
                // these repeat calls are ignored.
                try {
                    recording.leaveChannel();
                } catch (Exception ignored) {
                }

                try {
                    recording.unRegister();
                } catch (Exception ignored) {
                }
            }
        } else {
            // Hands FfmpegTool the pull URL, the output path and the stop-key check as a callback,
            // the same key the Agora path polls.
            FfmpegTool.obtainLiveToMp4(live.getHttpPullUrl(), output, () -> redisService.checkExist("record:" + aircraftSn));
        }
    }

    private void uploadMp4ToStore() {

        log.info("结束视频录制");
        if (ObjectUtil.equal(LiveProvider.agora.getType(), type)) {
            // loopFiles also searches subdirectories; the suffix must be exactly mp4, and when
            // several files match, the first one found is uploaded.
            List<File> fileList = FileUtil.loopFiles(outputDir, file -> FileUtil.getSuffix(file).equals("mp4"));
            if (fileList.isEmpty()) {
                // This throw reaches run's handler, which logs it and still deletes the directory.
                throw new RuntimeException("目录[" + outputDir + "]未找到录制文件");
            }

            output = fileList.get(0).getAbsolutePath();
        }
        log.info("开始上传 : " + output);
        // The object key comes from the flight id, the prefix and the record start time, not from
        // the local file name.
        String objectKey = FczxLiveTool.buildLiveRecordRes(flightId, prefix, time);
        attachService.saveAttachToStore(output, objectKey, meta);
        log.info("MP4文件已上传 : " + output);
        attachService.createScreenshot(objectKey);
        // The stop key is removed only after a successful upload, so a later recording for the
        // same aircraft creates a fresh key.
        if (redisService.checkExist("record:" + aircraftSn)) {
            redisService.del("record:" + aircraftSn);
        }
    }

}
