/*
 * Defines the full XMP property names for GPS position, altitude, gimbal angles and flight
 * attitude. Each one joins the drone-dji prefix from LiveConstant, a colon and the tag, so
 * GpsLatitudeName is "drone-dji:GpsLatitude".
 */
package com.garralin.fczx.live.constant;

/**
 * All names are compile-time constants, so code in other classes that reads them gets the values
 * fixed when that code was compiled.
 */
public class TrackConstant {

    // 纬度,正北纬度， 负南纬度
    public static final String GpsLatitudeName = LiveConstant.DJI_XMP_PREFIX + ":GpsLatitude";
    // 经度,正东经度， 负西经度
    public static final String GpsLongitudeName = LiveConstant.DJI_XMP_PREFIX + ":GpsLongitude";
    // 海拔高度,海平面高
    public static final String AbsoluteAltitudeName = LiveConstant.DJI_XMP_PREFIX + ":AbsoluteAltitude";
    // 相对高度,离地面
    public static final String RelativeAltitudeName = LiveConstant.DJI_XMP_PREFIX + ":RelativeAltitude";
    // 云台倾斜角
    public static final String GimbalRollDegreeName = LiveConstant.DJI_XMP_PREFIX + ":GimbalRollDegree";
    // 与正北偏角度
    public static final String GimbalYawDegreeName = LiveConstant.DJI_XMP_PREFIX + ":GimbalYawDegree";
    // 相对水平 下俯角度
    public static final String GimbalPitchDegreeName = LiveConstant.DJI_XMP_PREFIX + ":GimbalPitchDegree";
    // 飞行姿态 倾斜角
    public static final String FlightRollDegreeName = LiveConstant.DJI_XMP_PREFIX + ":FlightRollDegree";
    // 飞行姿态 偏航角
    public static final String FlightYawDegreeName = LiveConstant.DJI_XMP_PREFIX + ":FlightYawDegree";
    // 飞行姿态 俯仰角
    public static final String FlightPitchDegreeName = LiveConstant.DJI_XMP_PREFIX + ":FlightPitchDegree";

}
