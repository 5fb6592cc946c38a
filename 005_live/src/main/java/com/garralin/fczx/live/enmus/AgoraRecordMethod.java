/*
 * Lists the Agora recording methods (local, server and cloud), each holding a method string equal
 * to its constant name.
 */
package com.garralin.fczx.live.enmus;

import lombok.Getter;

/**
 * 描述：声网录制方式
 *
 */
@Getter
public enum AgoraRecordMethod {

    /**
     * 本地录制
     */
    local("local"),
    /**
     * 服务器录制
     */
    server("server"),

    /**
     * CloudRecorder
     */
    cloud("cloud");

    private final String method;

    AgoraRecordMethod(final String method) {
        this.method = method;
    }
}
