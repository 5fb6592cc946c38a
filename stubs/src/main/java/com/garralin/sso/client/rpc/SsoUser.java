package com.garralin.sso.client.rpc;

import lombok.Data;

/**
 * Stand-in for the jckj 2.x sign-in client library (not served by any registry).
 */
@Data
public class SsoUser {
    private String id;
    private String userName;
    private String loginName;
    private String tenantIds;
    private String token;
}
