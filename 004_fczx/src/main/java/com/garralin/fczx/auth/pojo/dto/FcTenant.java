/*
 * Serializable single-sign-on tenant holding its id, key and name, plus the regions and
 * organizations it covers.
 */
package com.garralin.fczx.auth.pojo.dto;

import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 * 单点登录租户
 */
@Data
public class FcTenant implements Serializable {
    private String id;
    private String key;
    private String name;
    private List<FcRegion> regions;
    private List<FcOrg> orgs;
}
