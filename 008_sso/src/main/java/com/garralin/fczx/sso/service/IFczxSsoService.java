/*
 * Common SSO operations that each sso-mode implementation provides. They cover the current login's
 * token, id, username and user details, the user's tenant list, and tenant lookup and switching.
 * In the jckj2 implementation shown, the answers come from the SSO clients for the current login,
 * not from the token argument.
 */
package com.garralin.fczx.sso.service;

import com.garralin.fczx.auth.pojo.dto.FcTenant;
import com.garralin.fczx.auth.pojo.dto.FcUser;
import com.garralin.fczx.sso.data.FczxSsoTenant;
import com.garralin.fczx.sso.data.FczxSsoToken;
import com.garralin.fczx.sso.data.FczxSsoUser;
import com.garralin.ue.common.data.response.OpRes;

import java.util.Map;

public interface IFczxSsoService {
    
    // 获得租户信息
    OpRes<FczxSsoTenant> obtainTenant(String token, Object loginId);
    
    // 验证token
    OpRes<FczxSsoToken> verifyToken(String token);
    
    // 获取当前用户的租户信息
    OpRes<FczxSsoUser> getCurrentTenants(String token);

    // 获取当前用户指定租户的权限信息
    OpRes<FczxSsoTenant> getTenantAuthInfo(String tenantId);

    // 切换租户
    boolean switchTenant(String token, String tenantId);

    // 转发租户权限请求
    Object forwardTenantRequest(String token, String base, Map<String, Object> params, Map<String, Object> body, String method);

    /**
     * @return 当前登录id
     */
    String getLoginId();

    FczxSsoToken getTokenInfo();

    String getUsername();

    /**
     * @return 获取用户详细信息
     */
    FcUser getUserInfo();
    
    /**
     * In the jckj2 implementation, this returns null when no tenant has that id.
     */
    FcTenant getTenantInfo(String tenantId);
}
