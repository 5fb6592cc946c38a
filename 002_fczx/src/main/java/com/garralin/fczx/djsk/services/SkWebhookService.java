/*
 * Overrides the SkWhBaseService callback defaults. Incoming remote-platform notifications become
 * DjiBaseMessage payloads, which are published through the optional conversion handler.
 * fileUploadCall and taskProgressCall build a topic of the form thing/product/{sn}/events from the
 * payload's SN, pick a conversion by notify type and send it with sendSkMessageToCloud. Every
 * override throws a RuntimeException when no conversion handler bean exists, instead of falling
 * back to the base class result.
 */
package com.garralin.fczx.djsk.services;

import cn.hutool.core.util.ObjectUtil;
import cn.hutool.json.JSONUtil;

import com.garralin.fczx.djsk.data.call.SkExitReturnCall;
import com.garralin.fczx.djsk.data.call.SkFileUploadCall;
import com.garralin.fczx.djsk.data.call.SkReturnHomeCall;
import com.garralin.fczx.djsk.data.call.SkTaskProgressCall;
import com.garralin.fczx.djsk.data.call.SkWaylineUploadCall;
import com.garralin.fczx.djsk.data.message.DjiBaseMessage;
import com.garralin.fczx.djsk.enums.DjskNoticeType;
import com.garralin.fczx.djsk.handler.AbstractDjskToFczxHandler;
import com.garralin.ue.common.data.response.OpRes;

import java.util.Map;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 大疆司空对外回调接口类，用于将消息转换为飞向演示端能够识别的
 * 其中wayline_upload_callback 航线文件分发状态回调 暂未包含在内，见waylineUploadCall 接口
 * 为满足需要可重写相关接口
 */
@Service
public class SkWebhookService extends SkWhBaseService {

    private final static Logger log = LoggerFactory.getLogger(SkWebhookService.class);

    @Autowired(required = false)
    private AbstractDjskToFczxHandler convertHandler;

    @Resource
    private SkProjectService projectService;

    @Resource
    private SkBaseService baseService;

    /**
     * 文件传输完成回调消息
     */
    @Override
    public OpRes<Boolean> fileUploadCall(SkFileUploadCall data) {
        log.info("接收大疆司空航线成果上传数据body{}", JSONUtil.toJsonStr(data));
        if (convertHandler != null) {
            if (data != null && ObjectUtil.isNotEmpty(data.getSn())) {
                // Topic thing/product/{gateway_sn}/events
                String topic = String.format("thing/product/%s/events", data.getSn());
                // fileUpload notifications are converted with argument 0 and drcUpload with 1. Any
                // other notify type, a null payload or an empty SN reaches the error log and an
                // OpRes with both flags false.
                if (ObjectUtil.equal(data.getNotifyType(), DjskNoticeType.fileUpload.getType())) {
                    DjiBaseMessage<Map<String, Object>> message = data.convertFileUploadCallback(0);
                    convertHandler.sendSkMessageToCloud(topic, message);
                    // A success returns an OpRes with a null message and both flags true, right
                    // after the message is sent.
                    return new OpRes<>(null, true, true);
                } else if (ObjectUtil.equal(data.getNotifyType(), DjskNoticeType.drcUpload.getType())) {
                    DjiBaseMessage<Map<String, Object>> message = data.convertFileUploadCallback(1);
                    convertHandler.sendSkMessageToCloud(topic, message);
                    return new OpRes<>(null, true, true);
                }
            }
            log.error("接收大疆司空媒体文件上传通知错误");
            return new OpRes<>("", false, false);
        }
        throw new RuntimeException("暂未实现该方法");
    }

    /**
     * 航线分发完成回调消息
     */
    @Override
    public OpRes<Boolean> waylineUploadCall(SkWaylineUploadCall data) {
        if (convertHandler != null) {
            if (data != null && data.getFile() != null && ObjectUtil.isNotEmpty(data.getFile().getId())) {
            }
            return new OpRes<>("", false, false);
        }
        throw new RuntimeException("暂未实现该方法");
    }

    /**
     * 任务进度消息回调
     */
    @Override
    public OpRes<Boolean> taskProgressCall(SkTaskProgressCall data) {
        log.info("接收大疆司空任务进度数据body{}", JSONUtil.toJsonStr(data));
        if (convertHandler != null) {
            // Both the SN and the task UUID must be non-empty, and only the taskProgress notify
            // type is forwarded. Anything else falls through to the error log and an OpRes with
            // both flags false.
            if (data != null && ObjectUtil.isAllNotEmpty(data.getSn(), data.getUuid())) {
                // Topic thing/product/{sn}/events
                String topic = String.format("thing/product/%s/events", data.getSn());
                if (ObjectUtil.equal(data.getNotifyType(), DjskNoticeType.taskProgress.getType())) {
                    DjiBaseMessage<Map<String, Object>> message = data.convertTaskProgressCallback();
                    convertHandler.sendSkMessageToCloud(topic, message);
                    return new OpRes<>(null, true, true);
                }
            }
            log.error("接收大疆司任务进度上报错误");
            return new OpRes<>("", false, false);
        }

        throw new RuntimeException("暂未实现该方法");
    }

    /**
     * 任务返航返航信息回调，用于获取返航的相关信息，包含加上预警，建议，返航路径信息，可提供用户决定取消或者下一步操作
     */
    @Override
    public OpRes<Boolean> returnHomeCall(SkReturnHomeCall data) {
        log.info("接收大疆司空返航信息数据body{}", JSONUtil.toJsonStr(data));
        if (convertHandler != null) {

            return new OpRes<>("", false, false);
        }
        throw new RuntimeException("暂未实现该方法");
    }

    /**
     * 任务状态回调，用于获取状态变更，回复执行完成、主动取消、失败中止等状态信息回传
     */
    @Override
    public OpRes<Boolean> exitReturnCall(SkExitReturnCall data) {
        if (convertHandler != null) {

            return new OpRes<>("", false, false);
        }
        throw new RuntimeException("暂未实现该方法");
    }
}
