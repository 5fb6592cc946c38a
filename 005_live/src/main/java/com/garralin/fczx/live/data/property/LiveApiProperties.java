/*
 * Carries the live-streaming settings as one Spring bean: stream provider, push and playback URLs,
 * app credentials, recording, cover and proxy options. Other components read these through the
 * getters. The constructor seeds defaults for most fields, and the rest stay null until
 * configuration supplies them. No field is checked or parsed, so whatever text or number is bound
 * comes back unchanged from its getter. As a singleton configuration bean, one instance is shared
 * by every reader, and a later setter call is seen by all of them.
 */
package com.garralin.fczx.live.data.property;

import com.garralin.fczx.live.enmus.AgoraRecordMethod;
import com.garralin.fczx.live.enmus.LiveProvider;

import java.util.UUID;

import lombok.Data;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.context.annotation.Configuration;

/**
 * Spring binds keys under com.garralin.fczx.live onto these fields through the setters, so a value
 * set in configuration replaces the default assigned in the constructor, and a key left out keeps
 * that default.
 */
@Configuration
@ConfigurationProperties(
        prefix = "com.garralin.fczx.live"
)
@Data
public class LiveApiProperties {
    private static final Logger log = LoggerFactory.getLogger(LiveApiProperties.class);
    /**
     * Spring matches the configured text against the LiveProvider constant names, so an unknown
     * name makes binding fail at startup rather than falling back to the srs default.
     */
    private LiveProvider provider;//公网推流的提供商
    private String serverUrl;
    /**
     * No constructor default, so getDroneRecordServer returns null unless the key is configured.
     */
    private String droneRecordServer;
    private String rtmpUrl;
    private String rtcUrl;
    private String cdnUrl;
    private String uid;
    private String anchorUid;
    /**
     * appId, appCert, appKey, appSecret and version all start null; code that reads them must cope
     * with null when the keys are absent.
     */
    private String appId;
    private String appliteDir;
    private String appCert;
    private String appKey;
    private String appSecret;
    private Boolean enableSecure;
    private String version;
    private Integer maxPushDuration;
    /**
     * Boolean wrappers can be null, and enableRecordCallback and makeVideoCover get no default, so
     * unboxing either one in a condition throws NullPointerException unless the key is configured.
     */
    private Boolean enableRecordCallback;
    private String callSignKey;
    private String recordCallbackUrl;
    private Boolean makeVideoCover;
    private Integer ydLiveValidYear;
    private Integer storageRegion;
    private AgoraRecordMethod agoraRecordMethod;
    private Boolean agoraTranscode;
    private String mixResolution;
    //上云代理
    private Integer enableCloudProxy;
    private Integer proxyType;
    private String proxyServer;

    /**
     * Runs before binding, so every value assigned here is only a fallback for keys missing from
     * configuration.
     */
    public LiveApiProperties() {
        this.provider = LiveProvider.srs;
        this.serverUrl = "https://vcloud.163.com/";
        this.rtmpUrl = "rtmp://203.0.113.10:1935/live/";
        this.rtcUrl = "webrtc://203.0.113.10:1985/live/";
        this.cdnUrl = "http://203.0.113.10:8080/live/";
        this.uid = "1";
        this.anchorUid = "12345";
        this.appliteDir = "/app/agora/bin";
        this.enableSecure = true;
        this.maxPushDuration = 1800;
        // A new random UUID is drawn for each instance, so an unconfigured key changes on every
        // restart. Any value computed from it before a restart stops matching afterwards.
        this.callSignKey = UUID.randomUUID().toString();
        this.ydLiveValidYear = 1;
        this.storageRegion = 15;
        this.agoraRecordMethod = AgoraRecordMethod.cloud;
        this.agoraTranscode = false;
        // Kept as one comma-separated string; splitting it into its four parts is left to whoever
        // reads it.
        this.mixResolution = "1440,1080,15,2260";
        this.enableCloudProxy = 0;
        this.proxyType = 2;
        // Several comma-separated entries packed into one string and stored as-is, with no
        // splitting or format check here.
        this.proxyServer = "47.74.211.17,52.80.192.229,52.52.84.170,47.96.234.219:0";
    }

    /**
     * Each getter returns the field itself, so callers see the bound value or the constructor
     * default, and null for fields that have neither.
     */
    public LiveProvider getProvider() {
        return this.provider;
    }

    public String getServerUrl() {
        return this.serverUrl;
    }

    public String getDroneRecordServer() {
        return this.droneRecordServer;
    }

    public String getRtmpUrl() {
        return this.rtmpUrl;
    }

    public String getRtcUrl() {
        return this.rtcUrl;
    }

    public String getCdnUrl() {
        return this.cdnUrl;
    }

    public String getUid() {
        return this.uid;
    }

    public String getAnchorUid() {
        return this.anchorUid;
    }

    public String getAppId() {
        return this.appId;
    }

    public String getAppliteDir() {
        return this.appliteDir;
    }

    public String getAppCert() {
        return this.appCert;
    }

    public String getAppKey() {
        return this.appKey;
    }

    public String getAppSecret() {
        return this.appSecret;
    }

    public Boolean getEnableSecure() {
        return this.enableSecure;
    }

    public String getVersion() {
        return this.version;
    }

    public Integer getMaxPushDuration() {
        return this.maxPushDuration;
    }

    public Boolean getEnableRecordCallback() {
        return this.enableRecordCallback;
    }

    public String getCallSignKey() {
        return this.callSignKey;
    }

    public String getRecordCallbackUrl() {
        return this.recordCallbackUrl;
    }

    public Boolean getMakeVideoCover() {
        return this.makeVideoCover;
    }

    public Integer getYdLiveValidYear() {
        return this.ydLiveValidYear;
    }

    public Integer getStorageRegion() {
        return this.storageRegion;
    }

    public AgoraRecordMethod getAgoraRecordMethod() {
        return this.agoraRecordMethod;
    }

    public Boolean getAgoraTranscode() {
        return this.agoraTranscode;
    }

    public String getMixResolution() {
        return this.mixResolution;
    }

    public Integer getEnableCloudProxy() {
        return this.enableCloudProxy;
    }

    public Integer getProxyType() {
        return this.proxyType;
    }

    public String getProxyServer() {
        return this.proxyServer;
    }

    /**
     * Passing null to any setter wipes the constructor default, and the matching getter returns
     * null from then on.
     */
    public void setProvider(final LiveProvider provider) {
        this.provider = provider;
    }

    public void setServerUrl(final String serverUrl) {
        this.serverUrl = serverUrl;
    }

    public void setDroneRecordServer(final String droneRecordServer) {
        this.droneRecordServer = droneRecordServer;
    }

    public void setRtmpUrl(final String rtmpUrl) {
        this.rtmpUrl = rtmpUrl;
    }

    public void setRtcUrl(final String rtcUrl) {
        this.rtcUrl = rtcUrl;
    }

    public void setCdnUrl(final String cdnUrl) {
        this.cdnUrl = cdnUrl;
    }

    public void setUid(final String uid) {
        this.uid = uid;
    }

    public void setAnchorUid(final String anchorUid) {
        this.anchorUid = anchorUid;
    }

    public void setAppId(final String appId) {
        this.appId = appId;
    }

    public void setAppliteDir(final String appliteDir) {
        this.appliteDir = appliteDir;
    }

    public void setAppCert(final String appCert) {
        this.appCert = appCert;
    }

    public void setAppKey(final String appKey) {
        this.appKey = appKey;
    }

    public void setAppSecret(final String appSecret) {
        this.appSecret = appSecret;
    }

    public void setEnableSecure(final Boolean enableSecure) {
        this.enableSecure = enableSecure;
    }

    public void setVersion(final String version) {
        this.version = version;
    }

    public void setMaxPushDuration(final Integer maxPushDuration) {
        this.maxPushDuration = maxPushDuration;
    }

    public void setEnableRecordCallback(final Boolean enableRecordCallback) {
        this.enableRecordCallback = enableRecordCallback;
    }

    /**
     * Configuring this key replaces the random UUID, which keeps its value the same across
     * restarts and across separate instances.
     */
    public void setCallSignKey(final String callSignKey) {
        this.callSignKey = callSignKey;
    }

    public void setRecordCallbackUrl(final String recordCallbackUrl) {
        this.recordCallbackUrl = recordCallbackUrl;
    }

    public void setMakeVideoCover(final Boolean makeVideoCover) {
        this.makeVideoCover = makeVideoCover;
    }

    public void setYdLiveValidYear(final Integer ydLiveValidYear) {
        this.ydLiveValidYear = ydLiveValidYear;
    }

    public void setStorageRegion(final Integer storageRegion) {
        this.storageRegion = storageRegion;
    }

    public void setAgoraRecordMethod(final AgoraRecordMethod agoraRecordMethod) {
        this.agoraRecordMethod = agoraRecordMethod;
    }

    public void setAgoraTranscode(final Boolean agoraTranscode) {
        this.agoraTranscode = agoraTranscode;
    }

    public void setMixResolution(final String mixResolution) {
        this.mixResolution = mixResolution;
    }

    public void setEnableCloudProxy(final Integer enableCloudProxy) {
        this.enableCloudProxy = enableCloudProxy;
    }

    public void setProxyType(final Integer proxyType) {
        this.proxyType = proxyType;
    }

    /**
     * The string is stored whole; malformed entries are only noticed by the code that later splits
     * and uses them.
     */
    public void setProxyServer(final String proxyServer) {
        this.proxyServer = proxyServer;
    }

}
