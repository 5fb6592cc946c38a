/*
 * Serializable single-sign-on user holding identity and contact fields, its regions, and a flag
 * for whether it administers its tenant.
 */
package com.garralin.fczx.auth.pojo.dto;

import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 * 单点登录用户
 */
@Data
public class FcUser implements Serializable {
    private String id;
    private String username;
    private String realname;
    private String phone;
    private List<FcRegion> regions;
    private boolean tenantAdmin;
}
