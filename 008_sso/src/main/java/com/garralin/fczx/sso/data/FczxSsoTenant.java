/*
 * Tenant from the sign-on service. The two-argument constructor sets id and name and leaves
 * orgName null.
 */
package com.garralin.fczx.sso.data;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 单点登录服务返回的租户
 */
@Data
@NoArgsConstructor
public class FczxSsoTenant {
    private String id;
    private String name;
    private String orgName;

    public FczxSsoTenant(String id, String name) {
        this.id = id;
        this.name = name;
    }
}
