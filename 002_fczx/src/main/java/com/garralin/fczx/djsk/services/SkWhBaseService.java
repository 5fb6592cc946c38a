/*
 * Supplies default bodies for the five webhook callbacks. Each one ignores its payload and returns
 * an OpRes with a fixed message and both flags false. SkWebhookService extends this class and
 * overrides all five, so these bodies run only for this class itself or for subclasses that leave
 * a method as is.
 */
package com.garralin.fczx.djsk.services;

import com.garralin.fczx.djsk.data.call.SkExitReturnCall;
import com.garralin.fczx.djsk.data.call.SkFileUploadCall;
import com.garralin.fczx.djsk.data.call.SkReturnHomeCall;
import com.garralin.fczx.djsk.data.call.SkTaskProgressCall;
import com.garralin.fczx.djsk.data.call.SkWaylineUploadCall;
import com.garralin.ue.common.data.response.OpRes;

/**
 * 大疆司空对外回调接口类，用于将消息转换为飞向演示端能够识别的
 * 其中wayline_upload_callback 航线文件分发状态回调 暂未包含在内，见waylineUploadCall 接口
 * 为满足需要可重写相关接口
 */
public class SkWhBaseService {

    /**
     * 文件传输完成回调消息
     */
    public OpRes<Boolean> fileUploadCall(SkFileUploadCall data) {
        // The same result comes back for any input, including null, because data is never read.
        return new OpRes<>("暂未实现", false, false);
    }

    /**
     * 航线分发完成回调消息
     */
    public OpRes<Boolean> waylineUploadCall(SkWaylineUploadCall data) {
        return new OpRes<>("暂未实现", false, false);
    }

    /**
     * 任务进度消息回调
     */
    public OpRes<Boolean> taskProgressCall(SkTaskProgressCall data) {
        return new OpRes<>("暂未实现", false, false);
    }

    /**
     * 任务返航返航信息回调，用于获取返航的相关信息，包含加上预警，建议，返航路径信息，可提供用户决定取消或者下一步操作
     */
    public OpRes<Boolean> returnHomeCall(SkReturnHomeCall data) {
        return new OpRes<>("暂未实现", false, false);
    }

    /**
     * 任务状态回调，用于获取状态变更，回复执行完成、主动取消、失败中止等状态信息回传
     */
    public OpRes<Boolean> exitReturnCall(SkExitReturnCall data) {
        return new OpRes<>("暂未实现", false, false);
    }
}
