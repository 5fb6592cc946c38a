package com.garralin.fczx.auth.pojo.dto;

import lombok.Data;

import java.io.Serializable;

/**
 * 权限
 */
@Data
public class FcPower implements Serializable {
}
