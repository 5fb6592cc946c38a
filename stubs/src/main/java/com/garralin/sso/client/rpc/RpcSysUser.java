package com.garralin.sso.client.rpc;

import lombok.Data;

import java.util.List;

/**
 * Stand-in for the jckj 2.x sign-in client library (not served by any registry).
 */
@Data
public class RpcSysUser {
    private String id;
    private String name;
    private String aname;
    private String tel;
    private List<RpcSysRegion> regions;
}
