/*
 * Holds one sample of an aircraft's position, attitude and camera gimbal angles and converts it
 * between four forms: from a JSON report, from an image metadata map, to a map of strings and to
 * an XMP text packet. The converters share no state and can be called in any order, since each
 * works only on its argument or on the instance's own fields. They differ on missing values: the
 * JSON path leaves a field null, the metadata path puts 0.0 (1.0 for zoom), and both output paths
 * print a null field as the text null. Equality and hashing cover all twelve fields.
 */
package com.garralin.fczx.live.data;

import cn.hutool.core.util.ObjectUtil;
import cn.hutool.json.JSONObject;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

@ApiModel("飞机实时位置")
public class BaseTrackInfo {
    @ApiModelProperty(value = "经度")
    private Double lng;
    @ApiModelProperty(value = "纬度")
    private Double lat;
    @ApiModelProperty(value = "高程")
    private Double elevation;
    /**
     * buildTrack fills this from the relative-altitude metadata key, while elevation takes the
     * absolute altitude, so the two are kept side by side.
     */
    @ApiModelProperty(value = "相对高程")
    private Double rth;
    /**
     * Only buildTrack fixes the unit: it stores Date.getTime(), which is milliseconds since the
     * epoch. convertTrack copies whatever number the JSON holds.
     */
    @ApiModelProperty(value = "上报时间")
    private Long timestamp;
    /**
     * buildTrack fills this heading from the flight-yaw metadata key, and buildDjiXmp writes it
     * back under FlightYawDegree.
     */
    @ApiModelProperty(value = "方位角，正北是0，顺时针")
    private Double attitudeHead;
    @ApiModelProperty(value = "俯仰轴角度")
    private Double attitudePitch;
    @ApiModelProperty(value = "横滚轴角度")
    private Double attitudeRoll;
    @ApiModelProperty(value = "相机云台角，相机水平时是0，垂直向下是-90")
    private Double gimbalPitch;
    @ApiModelProperty(value = "云台横滚轴角度")
    private Double gimbalRoll;
    @ApiModelProperty(value = "云台偏航轴角度")
    private Double gimbalYaw;
    /**
     * The initializer gives 1 to instances made by the no-argument or timestamp constructors, but
     * convertTrack and the full constructor can still leave it null. hidden keeps it out of the
     * generated API docs.
     */
    @ApiModelProperty(value = "变焦倍数", hidden = true)
    private Double zoomFactor = Double.valueOf(1);

    /**
     * Builds a fresh map with twelve entries, one per field, keyed by field name so the keys match
     * the camelCase names convertTrack reads. String.valueOf turns a null field into the text
     * "null" rather than dropping the key, so every key is always present. A Double prints as, for
     * example, "30.5", and the Long timestamp prints without decimals.
     */
    public Map<String, String> convertMap() {
        Map<String, String> map = new HashMap<>();
        map.put("lng", String.valueOf(lng));
        map.put("lat", String.valueOf(lat));
        map.put("elevation", String.valueOf(elevation));
        map.put("rth", String.valueOf(rth));
        map.put("timestamp", String.valueOf(timestamp));
        map.put("attitudeHead", String.valueOf(attitudeHead));
        map.put("attitudePitch", String.valueOf(attitudePitch));
        map.put("attitudeRoll", String.valueOf(attitudeRoll));
        map.put("gimbalPitch", String.valueOf(gimbalPitch));
        map.put("gimbalRoll", String.valueOf(gimbalRoll));
        map.put("gimbalYaw", String.valueOf(gimbalYaw));
        map.put("zoomFactor", String.valueOf(zoomFactor));

        return map;
    }

    /**
     * Reads a position report keyed by field name. lng, lat, elevation, rth and timestamp are
     * taken from the exact camelCase key only, and a missing key leaves that field null. A null
     * json fails at the first lookup.
     */
    public static BaseTrackInfo convertTrack(JSONObject json) {
        BaseTrackInfo data = new BaseTrackInfo();
        data.setLng(json.getDouble("lng"));
        data.setLat(json.getDouble("lat"));
        data.setElevation(json.getDouble("elevation"));
        data.setRth(json.getDouble("rth"));
        data.setTimestamp(json.getLong("timestamp"));
        data.setAttitudeHead(json.getDouble("attitudeHead"));
        // For the angle and zoom fields, a second lookup under the all-lowercase key is made when
        // the camelCase one gives null; for example, {"attitudehead": 90} yields attitudeHead
        // 90.0. ObjectUtil.isEmpty is true for a null Double and false for any number, including
        // 0.0, so a real zero is kept.
        if (ObjectUtil.isEmpty(data.getAttitudeHead()))
            data.setAttitudeHead(json.getDouble("attitudeHead".toLowerCase()));

        data.setAttitudePitch(json.getDouble("attitudePitch"));
        if (ObjectUtil.isEmpty(data.getAttitudePitch()))
            data.setAttitudePitch(json.getDouble("attitudePitch".toLowerCase()));

        data.setAttitudeRoll(json.getDouble("attitudeRoll"));
        if (ObjectUtil.isEmpty(data.getAttitudeRoll()))
            data.setAttitudeRoll(json.getDouble("attitudeRoll".toLowerCase()));

        data.setGimbalPitch(json.getDouble("gimbalPitch"));
        if (ObjectUtil.isEmpty(data.getGimbalPitch()))
            data.setGimbalPitch(json.getDouble("gimbalPitch".toLowerCase()));

        data.setGimbalRoll(json.getDouble("gimbalRoll"));
        if (ObjectUtil.isEmpty(data.getGimbalRoll()))
            data.setGimbalRoll(json.getDouble("gimbalRoll".toLowerCase()));

        data.setGimbalYaw(json.getDouble("gimbalYaw"));
        if (ObjectUtil.isEmpty(data.getGimbalYaw()))
            data.setGimbalYaw(json.getDouble("gimbalYaw".toLowerCase()));

        // Unlike the field default, a report with neither zoomFactor nor zoomfactor leaves
        // zoomFactor null here, not 1.
        data.setZoomFactor(json.getDouble("zoomFactor"));
        if (ObjectUtil.isEmpty(data.getZoomFactor()))
            data.setZoomFactor(json.getDouble("zoomFactor".toLowerCase()));
        return data;
    }

    /**
     * Turns an image metadata map, keyed by namespaced tag names, plus a capture time into a
     * sample; the tag names are the same ones buildDjiXmp writes. An empty map returns null, so
     * callers must check the result. time must be non-null, since its getTime() supplies the
     * timestamp.
     */
    public static BaseTrackInfo buildTrack(Map<String, Object> exif, Date time) {
        if (exif.isEmpty()) {
            return null;
        }

        // Wrapping the map as a JSONObject lets each read below supply its own default for an
        // absent key.
        JSONObject json = new JSONObject(exif);

        BaseTrackInfo trackInfo = new BaseTrackInfo();
        // Every angle and position defaults to 0.0 when its tag is missing. A sample with lat and
        // lng both 0.0 may therefore mean the position tags were absent rather than a real fix.
        trackInfo.setAttitudePitch(json.getDouble("drone-dji:FlightPitchDegree", Double.valueOf(0.0D)));
        trackInfo.setAttitudeRoll(json.getDouble("drone-dji:FlightRollDegree", Double.valueOf(0.0D)));
        trackInfo.setAttitudeHead(json.getDouble("drone-dji:FlightYawDegree", Double.valueOf(0.0D)));
        trackInfo.setGimbalPitch(json.getDouble("drone-dji:GimbalPitchDegree", Double.valueOf(0.0D)));
        trackInfo.setGimbalRoll(json.getDouble("drone-dji:GimbalRollDegree", Double.valueOf(0.0D)));
        trackInfo.setElevation(json.getDouble("drone-dji:AbsoluteAltitude", Double.valueOf(0.0D)));
        trackInfo.setGimbalYaw(json.getDouble("drone-dji:GimbalYawDegree", Double.valueOf(0.0D)));
        trackInfo.setRth(json.getDouble("drone-dji:RelativeAltitude", Double.valueOf(0.0D)));


        // The zoom tag is a plain name outside the namespaced set, and it defaults to 1.0,
        // matching the field's own default.
        trackInfo.setZoomFactor(json.getDouble("Digital Zoom Ratio", Double.valueOf(1.0D)));

        trackInfo.setLat(json.getDouble("drone-dji:GpsLatitude", Double.valueOf(0.0D)));
        trackInfo.setLng(json.getDouble("drone-dji:GpsLongitude", Double.valueOf(0.0D)));
        trackInfo.setTimestamp(time.getTime());
        return trackInfo;
    }

    /**
     * Produces an XMP packet as one string with one element per angle, altitude and coordinate,
     * using the tag names buildTrack reads. Values are joined in with Double's toString, so a null
     * field is written as the text null and 30.5 as 30.5. zoomFactor and timestamp are not
     * written, so if these tags are read back through buildTrack, zoom comes out as 1.0 and the
     * time is whatever is passed in.
     */
    public String buildDjiXmp() {
        String xmp =
                "<x:xmpmeta xmlns:x=\"adobe:ns:meta/\" x:xmptk=\"Adobe XMP Core 6.1.11\">" +
                        "  <rdf:RDF xmlns:rdf=\"http://www.w3.org/1999/02/22-rdf-syntax-ns#\">" +
                        "    <rdf:Description rdf:about=\"DJI Meta Data\" xmlns:drone-dji=\"http://www.dji.com/drone-dji/1.0/\">" +
                        "      <drone-dji:AbsoluteAltitude>" + elevation +
                        "</drone-dji:AbsoluteAltitude>" +
                        "      <drone-dji:FlightPitchDegree>" + attitudePitch +
                        "</drone-dji:FlightPitchDegree>" +
                        "      <drone-dji:FlightRollDegree>" + attitudeRoll +
                        "</drone-dji:FlightRollDegree>" +
                        "      <drone-dji:FlightYawDegree>" + attitudeHead +
                        "</drone-dji:FlightYawDegree>" +
                        "      <drone-dji:GimbalPitchDegree>" + gimbalPitch +
                        "</drone-dji:GimbalPitchDegree>" +
                        "      <drone-dji:GimbalRollDegree>" + gimbalRoll +
                        "</drone-dji:GimbalRollDegree>" +
                        "      <drone-dji:GimbalYawDegree>" + gimbalYaw +
                        "</drone-dji:GimbalYawDegree>" +
                        "      <drone-dji:GpsLatitude>" + lat +
                        "</drone-dji:GpsLatitude>" +
                        "      <drone-dji:GpsLongitude>" + lng +
                        "</drone-dji:GpsLongitude>" +
                        "      <drone-dji:RelativeAltitude>" + rth +
                        "</drone-dji:RelativeAltitude>" +
                        "    </rdf:Description>" +
                        "  </rdf:RDF>" +
                        "</x:xmpmeta>";

        return xmp;
    }

    /**
     * Sets only the timestamp; the position and angles stay null and zoomFactor keeps its default
     * of 1.
     */
    public BaseTrackInfo(Long timestamp) {
        this.timestamp = timestamp;
    }

    public Double getLng() {
        return this.lng;
    }

    public Double getLat() {
        return this.lat;
    }

    public Double getElevation() {
        return this.elevation;
    }

    public Double getRth() {
        return this.rth;
    }

    public Long getTimestamp() {
        return this.timestamp;
    }

    public Double getAttitudeHead() {
        return this.attitudeHead;
    }

    public Double getAttitudePitch() {
        return this.attitudePitch;
    }

    public Double getAttitudeRoll() {
        return this.attitudeRoll;
    }

    public Double getGimbalPitch() {
        return this.gimbalPitch;
    }

    public Double getGimbalRoll() {
        return this.gimbalRoll;
    }

    public Double getGimbalYaw() {
        return this.gimbalYaw;
    }

    public Double getZoomFactor() {
        return this.zoomFactor;
    }

    public void setLng(final Double lng) {
        this.lng = lng;
    }

    public void setLat(final Double lat) {
        this.lat = lat;
    }

    public void setElevation(final Double elevation) {
        this.elevation = elevation;
    }

    public void setRth(final Double rth) {
        this.rth = rth;
    }

    public void setTimestamp(final Long timestamp) {
        this.timestamp = timestamp;
    }

    public void setAttitudeHead(final Double attitudeHead) {
        this.attitudeHead = attitudeHead;
    }

    public void setAttitudePitch(final Double attitudePitch) {
        this.attitudePitch = attitudePitch;
    }

    public void setAttitudeRoll(final Double attitudeRoll) {
        this.attitudeRoll = attitudeRoll;
    }

    public void setGimbalPitch(final Double gimbalPitch) {
        this.gimbalPitch = gimbalPitch;
    }

    public void setGimbalRoll(final Double gimbalRoll) {
        this.gimbalRoll = gimbalRoll;
    }

    public void setGimbalYaw(final Double gimbalYaw) {
        this.gimbalYaw = gimbalYaw;
    }

    public void setZoomFactor(final Double zoomFactor) {
        this.zoomFactor = zoomFactor;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        // instanceof also turns away null, and calling canEqual on the other side keeps the check
        // symmetric with subclasses.
        if (!(o instanceof BaseTrackInfo)) return false;
        final BaseTrackInfo other = (BaseTrackInfo) o;
        if (!other.canEqual(this)) return false;
        final Object this$lng = this.getLng();
        final Object other$lng = other.getLng();
        // Double.equals compares bit patterns, so here NaN equals NaN while 0.0 and -0.0 differ,
        // unlike ==.
        if (this$lng == null ? other$lng != null : !this$lng.equals(other$lng)) return false;
        final Object this$lat = this.getLat();
        final Object other$lat = other.getLat();
        if (this$lat == null ? other$lat != null : !this$lat.equals(other$lat)) return false;
        final Object this$elevation = this.getElevation();
        final Object other$elevation = other.getElevation();
        if (this$elevation == null ? other$elevation != null : !this$elevation.equals(other$elevation)) return false;
        final Object this$rth = this.getRth();
        final Object other$rth = other.getRth();
        if (this$rth == null ? other$rth != null : !this$rth.equals(other$rth)) return false;
        final Object this$timestamp = this.getTimestamp();
        final Object other$timestamp = other.getTimestamp();
        if (this$timestamp == null ? other$timestamp != null : !this$timestamp.equals(other$timestamp)) return false;
        final Object this$attitudeHead = this.getAttitudeHead();
        final Object other$attitudeHead = other.getAttitudeHead();
        if (this$attitudeHead == null ? other$attitudeHead != null : !this$attitudeHead.equals(other$attitudeHead))
            return false;
        final Object this$attitudePitch = this.getAttitudePitch();
        final Object other$attitudePitch = other.getAttitudePitch();
        if (this$attitudePitch == null ? other$attitudePitch != null : !this$attitudePitch.equals(other$attitudePitch))
            return false;
        final Object this$attitudeRoll = this.getAttitudeRoll();
        final Object other$attitudeRoll = other.getAttitudeRoll();
        if (this$attitudeRoll == null ? other$attitudeRoll != null : !this$attitudeRoll.equals(other$attitudeRoll))
            return false;
        final Object this$gimbalPitch = this.getGimbalPitch();
        final Object other$gimbalPitch = other.getGimbalPitch();
        if (this$gimbalPitch == null ? other$gimbalPitch != null : !this$gimbalPitch.equals(other$gimbalPitch))
            return false;
        final Object this$gimbalRoll = this.getGimbalRoll();
        final Object other$gimbalRoll = other.getGimbalRoll();
        if (this$gimbalRoll == null ? other$gimbalRoll != null : !this$gimbalRoll.equals(other$gimbalRoll))
            return false;
        final Object this$gimbalYaw = this.getGimbalYaw();
        final Object other$gimbalYaw = other.getGimbalYaw();
        if (this$gimbalYaw == null ? other$gimbalYaw != null : !this$gimbalYaw.equals(other$gimbalYaw)) return false;
        final Object this$zoomFactor = this.getZoomFactor();
        final Object other$zoomFactor = other.getZoomFactor();
        if (this$zoomFactor == null ? other$zoomFactor != null : !this$zoomFactor.equals(other$zoomFactor))
            return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof BaseTrackInfo;
    }

    @Override
    public int hashCode() {
        // Uses the same field order as equals: each field's hash, or 43 for null, is folded in as
        // result*59 + hash. A default-constructed instance has eleven nulls and zoomFactor 1.0, so
        // the first step gives 1*59+43 = 102.
        final int PRIME = 59;
        int result = 1;
        final Object $lng = this.getLng();
        result = result * PRIME + ($lng == null ? 43 : $lng.hashCode());
        final Object $lat = this.getLat();
        result = result * PRIME + ($lat == null ? 43 : $lat.hashCode());
        final Object $elevation = this.getElevation();
        result = result * PRIME + ($elevation == null ? 43 : $elevation.hashCode());
        final Object $rth = this.getRth();
        result = result * PRIME + ($rth == null ? 43 : $rth.hashCode());
        final Object $timestamp = this.getTimestamp();
        result = result * PRIME + ($timestamp == null ? 43 : $timestamp.hashCode());
        final Object $attitudeHead = this.getAttitudeHead();
        result = result * PRIME + ($attitudeHead == null ? 43 : $attitudeHead.hashCode());
        final Object $attitudePitch = this.getAttitudePitch();
        result = result * PRIME + ($attitudePitch == null ? 43 : $attitudePitch.hashCode());
        final Object $attitudeRoll = this.getAttitudeRoll();
        result = result * PRIME + ($attitudeRoll == null ? 43 : $attitudeRoll.hashCode());
        final Object $gimbalPitch = this.getGimbalPitch();
        result = result * PRIME + ($gimbalPitch == null ? 43 : $gimbalPitch.hashCode());
        final Object $gimbalRoll = this.getGimbalRoll();
        result = result * PRIME + ($gimbalRoll == null ? 43 : $gimbalRoll.hashCode());
        final Object $gimbalYaw = this.getGimbalYaw();
        result = result * PRIME + ($gimbalYaw == null ? 43 : $gimbalYaw.hashCode());
        final Object $zoomFactor = this.getZoomFactor();
        result = result * PRIME + ($zoomFactor == null ? 43 : $zoomFactor.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "BaseTrackInfo(lng=" + this.getLng() + ", lat=" + this.getLat() + ", elevation=" + this.getElevation() + ", rth=" + this.getRth() + ", timestamp=" + this.getTimestamp() + ", attitudeHead=" + this.getAttitudeHead() + ", attitudePitch=" + this.getAttitudePitch() + ", attitudeRoll=" + this.getAttitudeRoll() + ", gimbalPitch=" + this.getGimbalPitch() + ", gimbalRoll=" + this.getGimbalRoll() + ", gimbalYaw=" + this.getGimbalYaw() + ", zoomFactor=" + this.getZoomFactor() + ")";
    }

    /**
     * Leaves everything null except zoomFactor, which the initializer sets to 1. convertTrack and
     * buildTrack start from this constructor.
     */
    public BaseTrackInfo() {
    }

    /**
     * Assigns every field as given, so passing null for zoomFactor replaces the default of 1.
     */
    public BaseTrackInfo(final Double lng, final Double lat, final Double elevation, final Double rth, final Long timestamp, final Double attitudeHead, final Double attitudePitch, final Double attitudeRoll, final Double gimbalPitch, final Double gimbalRoll, final Double gimbalYaw, final Double zoomFactor) {
        this.lng = lng;
        this.lat = lat;
        this.elevation = elevation;
        this.rth = rth;
        this.timestamp = timestamp;
        this.attitudeHead = attitudeHead;
        this.attitudePitch = attitudePitch;
        this.attitudeRoll = attitudeRoll;
        this.gimbalPitch = gimbalPitch;
        this.gimbalRoll = gimbalRoll;
        this.gimbalYaw = gimbalYaw;
        this.zoomFactor = zoomFactor;
    }
}
