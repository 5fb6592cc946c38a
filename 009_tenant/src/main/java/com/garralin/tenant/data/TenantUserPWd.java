/*
 * Login of a tenant user whose username is the bind code. The two-argument constructor also draws
 * a random eight-character password through Hutool.
 */
package com.garralin.tenant.data;

import cn.hutool.core.util.RandomUtil;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 租户用户(以绑定码登录)
 */
@Data
@NoArgsConstructor
public class TenantUserPWd {
    private String username;
    private String password;
    private String tenantId;

    public TenantUserPWd(String bindCode, String tenantId) {
        this.username = bindCode;
        this.password = RandomUtil.randomString(8);
        this.tenantId = tenantId;
    }
}
