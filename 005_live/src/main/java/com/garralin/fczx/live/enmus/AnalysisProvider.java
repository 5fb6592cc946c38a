/*
 * Lists the video analysis providers, each holding a type string equal to its constant name.
 */
package com.garralin.fczx.live.enmus;

import lombok.Getter;

@Getter
public enum AnalysisProvider {
    cmlc("cmlc"),
    garralin("garralin"),
    internal("internal");

    private final String type;

    AnalysisProvider(final String type) {
        this.type = type;
    }
}
