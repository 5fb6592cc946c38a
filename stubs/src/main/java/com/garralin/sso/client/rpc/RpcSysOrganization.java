package com.garralin.sso.client.rpc;

import lombok.Data;

/**
 * Stand-in for the jckj 2.x sign-in client library (not served by any registry).
 */
@Data
public class RpcSysOrganization {
    private String id;
    private String name;
}
