/*
 * Signed-in user from the sign-on service, holding its tenants and its current tenant both as an
 * object and as an id.
 */
package com.garralin.fczx.sso.data;

import lombok.Data;

import java.util.List;

/**
 * 单点登录服务返回的当前用户及其租户
 */
@Data
public class FczxSsoUser {
    private String id;
    private String username;
    private String realName;
    private List<FczxSsoTenant> tenants;
    private FczxSsoTenant currentTenant;
    private String currentTenantId;
}
