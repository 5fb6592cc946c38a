/*
 * Serializable administrative-region DTO with a code and a name; Lombok supplies accessors and
 * both constructors.
 */
package com.garralin.fczx.auth.pojo.dto;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;

/**
 * 行政区划
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class FcRegion implements Serializable {
    private String code;
    private String name;
}
