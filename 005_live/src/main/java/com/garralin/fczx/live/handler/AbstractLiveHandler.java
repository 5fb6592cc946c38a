package com.garralin.fczx.live.handler;

import cn.hutool.json.JSONObject;

import com.garralin.fczx.live.data.yunxin.YxChannel;
import com.garralin.fczx.live.stream.FfmpegLiveServiceHandler;
import com.garralin.ue.common.data.response.OpRes;

/**
 * 视频录制
 */
public abstract class AbstractLiveHandler<T> extends FfmpegLiveServiceHandler {

    /**
     * The store handler is passed up to the ffmpeg live service base class.
     */
    public AbstractLiveHandler(AbstractStoreHandler storeService) {
        super(storeService);
    }

    /**
     * 视频录制成功后的入库回调
     *
     * @param json 视频录制信息
     * @return
     */
    public abstract OpRes<JSONObject> saveVideoRecord(T json);

    /**
     * 开启AI事件直播流回调
     *
     * @param deviceSn
     * @param expire
     * @param param
     * @return
     */
    public abstract YxChannel openAiLiveStream(String deviceSn, int expire, Object param);

    /**
     * 移除AI事件直播流回调
     *
     * @param deviceSn
     * @return
     */
    public abstract OpRes<Boolean> removeAiLiveStream(String deviceSn);
}
