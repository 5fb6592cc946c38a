/*
 * Hooks into the MQTT file-upload handler so that files uploaded for a private-edition flight are
 * also synced to that platform. Before FileUploadHandler.doHandle runs, doBefore reads its second
 * argument as a JSON payload and looks up the platform config by flight id. When a config exists,
 * it passes the file's object key to SkPriFileService. The component is registered only when no
 * DjiPriFlighthubApp bean exists.
 */
package com.garralin.fczx.djipri.handler;

import cn.hutool.core.util.ObjectUtil;
import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;

import com.garralin.fczx.djipri.DjiPriFlighthubApp;
import com.garralin.fczx.djipri.data.property.DjiPriProperties;
import com.garralin.fczx.djipri.services.SkPriBaseService;
import com.garralin.fczx.djipri.services.SkPriFileService;
import com.garralin.fczx.djsk.data.call.SkMediaFileInfo;

import javax.annotation.Resource;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;
import org.aspectj.lang.annotation.Pointcut;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.core.annotation.Order;
import org.springframework.stereotype.Component;

/**
 * @Description： 大疆私有版 成果数据文件同步处理
 */
@Aspect
@Order(2)
@Component
@ConditionalOnMissingBean(DjiPriFlighthubApp.class)
public class DjiPriFileSyncHandler {

    private static final Logger log = LoggerFactory.getLogger(DjiPriFileSyncHandler.class);

    /**
     * 文件上传消息处理的AOP切面表达式
     */
    private static final String dji_pri_file_upload = "execution(* com.garralin.fczx.core.handler.mqtt.FileUploadHandler.doHandle(..))";

    @Resource
    private SkPriFileService priFileService;

    @Resource
    private SkPriBaseService priBaseService;

    /**
     * AOP方法
     */
    @Pointcut(dji_pri_file_upload)
    public void djiPriFileUpload() {

    }

    /**
     * 大疆私有版-同步文件数据到业务中
     *
     * @param joinPoint 方法
     */
    @Before("djiPriFileUpload()")
    public void doBefore(JoinPoint joinPoint) {
        // Every failure, including a non-String second argument or malformed JSON, is logged and
        // swallowed, so doHandle still runs.
        try {
            Object[] args = joinPoint.getArgs();
            String payload = (String) args[1];
            if (ObjectUtil.isNotEmpty(payload)) {
                JSONObject file = JSONUtil.parseObj(payload);
                String flightId = file.getByPath("data.file.ext.flight_id", String.class);
                // The flight id is used as the job id for the lookup; if no config is found, the
                // sync is skipped.
                DjiPriProperties properties = priBaseService.obtainPriPropertiesByJob(flightId);
                if (ObjectUtil.isNotEmpty(properties)) {
                    String objectKey = file.getByPath("data.file.object_key", String.class);
                    priFileService.syncFileUpload(properties, flightId, new SkMediaFileInfo(objectKey));
                }
            }
        } catch (Exception e) {
            log.error("大疆司空私有版成果回传处理异常", e);
        }
    }

}
