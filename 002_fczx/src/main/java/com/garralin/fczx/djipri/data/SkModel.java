/*
 * Lombok data holder for a model's uuid, name, reconstruction type and status.
 */
package com.garralin.fczx.djipri.data;

import lombok.Data;

/**
 * 司空三维模型
 */
@Data
public class SkModel {

    private String uuid;

    private String name;

    private String reconstructionType;

    private String status;
}
