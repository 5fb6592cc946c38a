package com.garralin.po;

import lombok.Data;

import java.util.List;

/**
 * Stand-in for the atlas-sso client library (jckj sign-in on sa-token, not served by any registry).
 */
@Data
public class User {
    private String id;
    private String username;
    private String alias;
    private Tenant currTenant;
    private List<Tenant> tenants;
}
