/*
 * Receives DJI cloud webhook callbacks and turns them into local actions. Each handler first
 * checks for an AbstractDjiPriToFczxHandler bean and throws a RuntimeException when there is none.
 * When the bean exists, the handler validates the body and then either republishes a converted
 * message on the device's thing/product/{sn}/events topic or fetches a wayline and syncs it.
 * Success is reported as OpRes(null, true, true) and a rejected body as OpRes("", false, false).
 * The return-home and exit-return callbacks always report failure when the bean exists.
 */
package com.garralin.fczx.djipri.services;

import cn.hutool.core.util.ObjectUtil;
import cn.hutool.json.JSONUtil;

import com.garralin.fczx.djipri.data.SkPriWayline;
import com.garralin.fczx.djipri.data.property.DjiPriProperties;
import com.garralin.fczx.djipri.handler.AbstractDjiPriToFczxHandler;
import com.garralin.fczx.djsk.data.call.SkExitReturnCall;
import com.garralin.fczx.djsk.data.call.SkFileUploadCall;
import com.garralin.fczx.djsk.data.call.SkReturnHomeCall;
import com.garralin.fczx.djsk.data.call.SkTaskProgressCall;
import com.garralin.fczx.djsk.data.call.SkWaylineUploadCall;
import com.garralin.fczx.djsk.data.message.DjiBaseMessage;
import com.garralin.fczx.djsk.enums.DjskNoticeType;
import com.garralin.fczx.djsk.services.SkWhBaseService;
import com.garralin.ue.common.data.response.OpRes;

import java.util.Map;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 大疆司空|云机场服务-回调处理
 */
@Service
public class SkPriWebhookService extends SkWhBaseService {

    private static final Logger log = LoggerFactory.getLogger(SkPriWebhookService.class);

    /**
     * This bean is optional: when no implementation is registered the field stays null and every
     * callback below throws instead of processing.
     */
    @Autowired(required = false)
    private AbstractDjiPriToFczxHandler priConvertHandler;
    @Resource
    private SkPriWaylineService priWaylineService;
    @Resource
    private SkPriFileService priFileService;
    @Resource
    private SkPriBaseService priBaseService;

    /**
     * 接收大疆司空文件上传通知
     */
    @Override
    public OpRes<Boolean> fileUploadCall(SkFileUploadCall data) {
        log.debug("接收航线成果上传数据body{}", JSONUtil.toJsonStr(data));
        if(priConvertHandler != null){
            if(data != null && ObjectUtil.isNotEmpty(data.getSn())) { // 验证回调body是否合法
                // Fresh properties are taken from the base service and pointed at the callback's
                // project before any request is made.
                DjiPriProperties properties = priBaseService.obtainPriProperties();
                properties.setProjectUuid(data.getProjectUuid());
                // Only the first entry of files is used. Its object key is filled in before the
                // sync so the sync request sees it, and an empty files list makes get(0) throw.
                data.getFiles().get(0).setObjectKey(data.obtainObjectKey());
                // 同步媒体文件
                priFileService.syncFileUpload(properties, data.getTaskInfo().getTask_id(),
                        data.getFiles().get(0));
                // 组装上报数据
                String topic = String.format("thing/product/%s/events", data.getSn());
                // The sync above runs before the notify type is checked. A callback of any other
                // type therefore still syncs the file, then falls through to the error log and a
                // false result. fileUpload converts with argument 0 and drcUpload with 1.
                if(ObjectUtil.equal(data.getNotifyType(), DjskNoticeType.fileUpload.getType())){ // 单个媒体文件上传成功通知
                    DjiBaseMessage<Map<String, Object>> message = data.convertFileUploadCallback(0);
                    priConvertHandler.sendDjiPriMessageToCloud(topic, message);
                    return new OpRes<>(null, true, true);
                } else if(ObjectUtil.equal(data.getNotifyType(), DjskNoticeType.drcUpload.getType())){
                    DjiBaseMessage<Map<String, Object>> message = data.convertFileUploadCallback(1);
                    priConvertHandler.sendDjiPriMessageToCloud(topic, message);
                    return new OpRes<>(null, true, true);
                }
            }
            log.error("接收大疆司空媒体文件上传通知错误");
            return new OpRes<>("", false, false);
        }
        throw new RuntimeException("暂未实现该方法");
    }

    /**
     * 接收大疆司空航线上传通知
     * @param data 航线上传body
     * @apiNote
     *  1、获取司空航线详情
     *  2、同步航线文件
     */
    @Override
    public OpRes<Boolean> waylineUploadCall(SkWaylineUploadCall data) {
        if(priConvertHandler != null){
            // A wayline callback is accepted only when the file exists, has a non-empty id and its
            // type equals 5. Anything else gets the failure result.
            if(data != null && data.getFile() != null
                    && ObjectUtil.isNotEmpty(data.getFile().getId())
                    && ObjectUtil.equal(data.getFile().getType(), 5)){ // 验证回调body是否合法
                DjiPriProperties properties = priBaseService.obtainPriProperties();
                // getWaylineDetail also writes a non-empty callback project uuid onto these
                // properties. The projectId copied onto the wayline below is therefore the
                // callback's project, or the configured project when the callback gives none.
                SkPriWayline wayline = priWaylineService.getWaylineDetail(
                        properties, data.getProjectUuid(), data.getFile().getId());
                if(ObjectUtil.isNotEmpty(wayline)){
                    wayline.setProjectId(properties.getProjectUuid());
                    wayline.setSameStorage(properties.getSameStorage());
                    boolean flag = priConvertHandler.syncDjiPriWaylineFile(wayline);
                    // The sync flag decides the result: true gives (null, true, true), and false
                    // gives the error text with false, false.
                    return new OpRes<>(flag ? null : "同步航线文件错误", flag, flag);
                }
            }
            return new OpRes<>("", false, false);
        }
        throw new RuntimeException("暂未实现该方法");
    }

    /**
     * 接收大疆司空任务进度上报通知
     */
    @Override
    public OpRes<Boolean> taskProgressCall(SkTaskProgressCall data) {
        log.info("接收大疆司空任务进度数据body{}", JSONUtil.toJsonStr(data));
        if(priConvertHandler != null){
            // Both the device sn and the task uuid must be non-empty. Only the taskProgress notify
            // type is forwarded; any other type logs an error and returns false.
            if(data != null && ObjectUtil.isAllNotEmpty(data.getSn(), data.getUuid())) { // 验证回调body是否合法
                // 组装上报数据
                String topic = String.format("thing/product/%s/events", data.getSn());
                if(ObjectUtil.equal(data.getNotifyType(), DjskNoticeType.taskProgress.getType())){
                    DjiBaseMessage<Map<String, Object>> message = data.convertTaskProgressCallback();
                    priConvertHandler.sendDjiPriMessageToCloud(topic, message);
                    return new OpRes<>(null, true, true);
                }
            }
            log.error("接收大疆司任务进度上报错误");
            return new OpRes<>("", false, false);
        }
        throw new RuntimeException("暂未实现该方法");
    }

    /**
     * 接收大疆司空返航信息上报通知
     */
    @Override
    public OpRes<Boolean> returnHomeCall(SkReturnHomeCall data) {
        log.info("接收大疆司空返航信息数据body{}", JSONUtil.toJsonStr(data));
        // No return-home processing is done here: with the bean present, the callback is only
        // logged and reported as failed.
        if(priConvertHandler != null){
            return new OpRes<>("", false, false);
        }
        throw new RuntimeException("暂未实现该方法");
    }

    /**
     * 接收大疆司空退出返航通知
     */
    @Override
    public OpRes<Boolean> exitReturnCall(SkExitReturnCall data) {
        if(priConvertHandler != null){
            return new OpRes<>("", false, false);
        }
        throw new RuntimeException("暂未实现该方法");
    }

}
