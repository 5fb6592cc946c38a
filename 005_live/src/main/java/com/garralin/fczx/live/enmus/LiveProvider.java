/*
 * Lists the live streaming back ends, each holding a type string equal to its constant name.
 */
package com.garralin.fczx.live.enmus;

import lombok.Getter;

@Getter
public enum LiveProvider {

    srs("srs"),
    yunxin("yunxin"),
    yidong("yidong"),
    agora("agora");

    private final String type;

    LiveProvider(final String type) {
        this.type = type;
    }
}
