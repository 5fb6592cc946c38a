/*
 * Holds the pull addresses of one live stream as a mutable bean, one string per protocol. Four
 * extra getters return the same fields under protocol-style names, so callers using either naming
 * read identical values. equals, hashCode and toString cover only the five stored fields, not the
 * aliases.
 */
package com.garralin.fczx.jouav.data;

public class JouavLiveUrl {
    private String webrtcUrl;//rtc拉流地址
    private String mp4Url;//hls拉流地址
    /**
     * Unlike the other four URLs, this one has no alias getter.
     */
    private String rtspUrl;
    private String rtmpUrl;//rtmp拉流地址
    private String flvUrl;//http-flv拉流地址

    /**
     * The HLS alias reads mp4Url, so setting mp4Url is the only way to change what it returns.
     * Likewise, the HTTP alias reads flvUrl.
     */
    public String getHlsPullUrl() {
        return mp4Url;
    }
    /**
     * The alias getters have no matching setters. A serializer that reads public getters sees each
     * aliased URL twice, once under each name.
     */
    public String getRtmpPullUrl() {
        return rtmpUrl;
    }
    public String getHttpPullUrl() {
        return flvUrl;
    }
    public String getRtcPullUrl() {
        return webrtcUrl;
    }

    public String getWebrtcUrl() {
        return webrtcUrl;
    }

    public String getMp4Url() {
        return mp4Url;
    }

    public String getRtspUrl() {
        return rtspUrl;
    }

    public String getRtmpUrl() {
        return rtmpUrl;
    }

    public String getFlvUrl() {
        return flvUrl;
    }

    /**
     * Setters store the value as given. No format or protocol check is made, so any string or null
     * is accepted.
     */
    public void setWebrtcUrl(final String webrtcUrl) {
        this.webrtcUrl = webrtcUrl;
    }

    public void setMp4Url(final String mp4Url) {
        this.mp4Url = mp4Url;
    }

    public void setRtspUrl(final String rtspUrl) {
        this.rtspUrl = rtspUrl;
    }

    public void setRtmpUrl(final String rtmpUrl) {
        this.rtmpUrl = rtmpUrl;
    }

    public void setFlvUrl(final String flvUrl) {
        this.flvUrl = flvUrl;
    }

    /**
     * Equal only when all five URLs match exactly as strings, with null matching only null. A
     * difference in letter case or a trailing slash makes two objects unequal.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof JouavLiveUrl)) {
            return false;
        } else {
            JouavLiveUrl other = (JouavLiveUrl)o;
            // Calling the other object's canEqual keeps the comparison symmetric with any subclass
            // that narrows canEqual.
            if (!other.canEqual(this)) {
                return false;
            } else {
                Object this$webrtcUrl = this.getWebrtcUrl();
                Object other$webrtcUrl = other.getWebrtcUrl();
                if (this$webrtcUrl == null) {
                    if (other$webrtcUrl != null) {
                        return false;
                    }
                } else if (!this$webrtcUrl.equals(other$webrtcUrl)) {
                    return false;
                }

                Object this$mp4Url = this.getMp4Url();
                Object other$mp4Url = other.getMp4Url();
                if (this$mp4Url == null) {
                    if (other$mp4Url != null) {
                        return false;
                    }
                } else if (!this$mp4Url.equals(other$mp4Url)) {
                    return false;
                }

                Object this$rtspUrl = this.getRtspUrl();
                Object other$rtspUrl = other.getRtspUrl();
                if (this$rtspUrl == null) {
                    if (other$rtspUrl != null) {
                        return false;
                    }
                } else if (!this$rtspUrl.equals(other$rtspUrl)) {
                    return false;
                }

                Object this$rtmpUrl = this.getRtmpUrl();
                Object other$rtmpUrl = other.getRtmpUrl();
                if (this$rtmpUrl == null) {
                    if (other$rtmpUrl != null) {
                        return false;
                    }
                } else if (!this$rtmpUrl.equals(other$rtmpUrl)) {
                    return false;
                }

                Object this$flvUrl = this.getFlvUrl();
                Object other$flvUrl = other.getFlvUrl();
                if (this$flvUrl == null) {
                    if (other$flvUrl != null) {
                        return false;
                    }
                } else if (!this$flvUrl.equals(other$flvUrl)) {
                    return false;
                }

                return true;
            }
        }
    }

    /**
     * Accepts any JouavLiveUrl, subclasses included.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof JouavLiveUrl;
    }

    /**
     * Hashes the same five fields that equals compares, with 59 as the multiplier and 43 for null.
     * Changing a URL after the object is placed in a hashed collection leaves it unfindable there.
     */
    @Override
    public int hashCode() {
        int PRIME = 59;
        int result = 1;
        Object $webrtcUrl = this.getWebrtcUrl();
        result = result * PRIME + ($webrtcUrl == null ? 43 : $webrtcUrl.hashCode());
        Object $mp4Url = this.getMp4Url();
        result = result * PRIME + ($mp4Url == null ? 43 : $mp4Url.hashCode());
        Object $rtspUrl = this.getRtspUrl();
        result = result * PRIME + ($rtspUrl == null ? 43 : $rtspUrl.hashCode());
        Object $rtmpUrl = this.getRtmpUrl();
        result = result * PRIME + ($rtmpUrl == null ? 43 : $rtmpUrl.hashCode());
        Object $flvUrl = this.getFlvUrl();
        result = result * PRIME + ($flvUrl == null ? 43 : $flvUrl.hashCode());
        return result;
    }

    /**
     * Lists the five URLs under their stored field names; the alias names never appear here.
     */
    @Override
    public String toString() {
        return "JouavLiveUrl(webrtcUrl=" + this.getWebrtcUrl() + ", mp4Url=" + this.getMp4Url() + ", rtspUrl=" + this.getRtspUrl() + ", rtmpUrl=" + this.getRtmpUrl() + ", flvUrl=" + this.getFlvUrl() + ")";
    }
}
