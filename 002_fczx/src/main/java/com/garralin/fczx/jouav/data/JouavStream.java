/*
 * Holds three sets of live-stream pull addresses, with Lombok generating their accessors; the four
 * protocol getters read only the outside set and return null when it is unset, so the inside sets
 * are reached only through their own getters.
 */
package com.garralin.fczx.jouav.data;

import lombok.Data;

@Data
public class JouavStream {
    private JouavLiveUrl insidePullUrls;
    private JouavLiveUrl outsidePullUrls;
    private JouavLiveUrl insideTwoPullUrls;

    /**
     * Delegates to the outside set, giving null rather than throwing when that set is missing; the
     * RTMP, HTTP and RTC getters below follow the same rule.
     */
    public String getHlsPullUrl() {
        if (null != this.outsidePullUrls) {
            return this.outsidePullUrls.getHlsPullUrl();
        }
        return null;
    }

    public String getRtmpPullUrl() {
        if (null != this.outsidePullUrls) {
            return this.outsidePullUrls.getRtmpPullUrl();
        }
        return null;
    }

    public String getHttpPullUrl() {
        if (null != this.outsidePullUrls) {
            return this.outsidePullUrls.getHttpPullUrl();
        }
        return null;
    }

    public String getRtcPullUrl() {
        if (null != this.outsidePullUrls) {
            return this.outsidePullUrls.getRtcPullUrl();
        }
        return null;
    }
}
