/*
 * Maps each remote control operation (task prepare and undo, live push start and stop, return home
 * and its cancel, flight pause and recovery) to a relative path, a request content type and an
 * HTTP method. CmlcBaseHandler appends the path to the configured center URL, sets the content
 * type header from the entry and sends with the entry's method.
 */
package com.garralin.fczx.cmlc.enums;

import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;

/**
 * 中移接口常量定义
 *
 */
public enum ClmcRestApi {

    /**
     * All eight entries share JSON bodies and POST, so only the path tells them apart; a new
     * entry's path must begin with a slash because it is concatenated directly after the center
     * URL.
     */
    prepareTask("/api/control/task/prepare", MediaType.APPLICATION_JSON, HttpMethod.POST),
    undoTask("/api/control/task/undo", MediaType.APPLICATION_JSON, HttpMethod.POST),
    startPush("/api/control/live/start_push", MediaType.APPLICATION_JSON, HttpMethod.POST),
    stopPush("/api/control/live/stop_push", MediaType.APPLICATION_JSON, HttpMethod.POST),
    return_home("/api/control/flight/return_home", MediaType.APPLICATION_JSON, HttpMethod.POST),
    cancel_return_home("/api/control/flight/return_home/cancel", MediaType.APPLICATION_JSON, HttpMethod.POST),
    flight_pause("/api/control/flight/pause", MediaType.APPLICATION_JSON, HttpMethod.POST),
    flight_recovery("/api/control/flight/recovery", MediaType.APPLICATION_JSON, HttpMethod.POST);

    ClmcRestApi (final String uri, final MediaType media, final HttpMethod method) {
        this.uri = uri;
        this.media = media;
        this.method = method;
    }

    public String getUri() {
        return uri;
    }

    public MediaType getMedia() {
        return media;
    }

    public HttpMethod getMethod() {
        return method;
    }

    private final String uri;

    private final MediaType media;

    private final HttpMethod method;
}
