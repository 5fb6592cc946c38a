/*
 * Maps each incoming notice type string to a handler method name and to the callback class its
 * payload is read into. find walks the constants in declaration order and returns the first one
 * whose type equals the given string, so lookups are exact and case-sensitive.
 */
package com.garralin.fczx.djsk.enums;

import cn.hutool.core.util.ObjectUtil;

import com.garralin.fczx.djsk.data.call.SkBaseCallback;
import com.garralin.fczx.djsk.data.call.SkExitReturnCall;
import com.garralin.fczx.djsk.data.call.SkFileUploadCall;
import com.garralin.fczx.djsk.data.call.SkReturnHomeCall;
import com.garralin.fczx.djsk.data.call.SkTaskProgressCall;
import com.garralin.fczx.djsk.data.call.SkWaylineUploadCall;

import java.util.Arrays;

public enum DjskNoticeType {
    /**
     * Uses the same method name and argument class as fileUpload, so both notice types lead to one
     * method with one payload type.
     */
    drcUpload("drc_file_upload_complete","fileUploadCall", SkFileUploadCall.class),

    /**
     * 航线文件上传回调
     */
    fileUpload("way_line_file_upload_complete","fileUploadCall", SkFileUploadCall.class),

    /**
     * 航线文件上传完成
     */
    waylineUpload("file_uploaded", "waylineUploadCall", SkWaylineUploadCall.class),

    /**
     * 航线任务进度更新
     */
    taskProgress("flighttask_progress", "taskProgressCall", SkTaskProgressCall.class),

    /**
     * 返航回调
     */
    returnHome("device_return_home", "returnHomeCall", SkReturnHomeCall.class),

    /**
     * 退出返航回调
     */
    exitReturn("device_exit_return_home","exitReturnCall", SkExitReturnCall.class),

    /**
     * Fallback that find returns when no type matches; its method name is empty and its argument
     * class is the base SkBaseCallback.
     */
    unknown("", "", SkBaseCallback.class);


    /**
     * The comparison is null-safe, so find(null) returns unknown instead of throwing.
     */
    public static DjskNoticeType find(String type) {
        return Arrays.stream(DjskNoticeType.values())
                .filter(item -> ObjectUtil.equal(item.type, type))
                .findFirst().orElse(DjskNoticeType.unknown);
    }

    private final String type;

    /**
     * Handler method name paired with the type; drcUpload and fileUpload both hold fileUploadCall.
     */
    private final String method;

    private final Class<? extends SkBaseCallback> argClass;

    public String getType() {
        return type;
    }

    public String getMethod() {
        return method;
    }

    public Class<? extends SkBaseCallback> getArgClass() {
        return argClass;
    }

    DjskNoticeType(final String type, final String method, final Class<? extends SkBaseCallback> argClass) {
        this.type = type;
        this.method = method;
        this.argClass = argClass;
    }
}
