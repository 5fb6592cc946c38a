/*
 * Serializable organization DTO with an id and a name; Lombok generates accessors and both
 * constructors.
 */
package com.garralin.fczx.auth.pojo.dto;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;

/**
 * 组织机构
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class FcOrg implements Serializable {
    private String id;
    private String name;
}
