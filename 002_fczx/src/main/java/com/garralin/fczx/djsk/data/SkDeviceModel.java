/*
 * Lombok data holder with only a model name.
 */
package com.garralin.fczx.djsk.data;

import lombok.Data;

/**
 * 设备型号
 */
@Data
public class SkDeviceModel {

    private String name;
}
