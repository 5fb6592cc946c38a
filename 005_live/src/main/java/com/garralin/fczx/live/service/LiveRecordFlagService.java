package com.garralin.fczx.live.service;

/**
 * @apiNote 录制标志位
 **/
@FunctionalInterface
public interface LiveRecordFlagService {

    /**
     * 是否录制标志位为true
     */
    boolean getLiveRecordFlag();
}
