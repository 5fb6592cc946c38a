package com.garralin.fczx.sso.util;

import com.garralin.fczx.auth.pojo.dto.FcTenant;
import com.garralin.fczx.auth.pojo.dto.FcUser;
import com.garralin.fczx.sso.data.FczxSsoTenant;
import com.garralin.fczx.sso.data.FczxSsoToken;
import com.garralin.fczx.sso.data.FczxSsoUser;
import com.garralin.fczx.sso.service.IFczxSsoService;
import com.garralin.ue.common.data.response.OpRes;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 单点登录服务客户端工具类
 * <p>
 * 该工具类提供了对单点登录服务接口的静态访问，简化了客户端调用。
 * </p>
 *
 */
@Component
public class FczxSsoClientTool {

    /**
     * 单点登录服务接口实例
     */
    private static IFczxSsoService ssoService;

    /**
     * 设置单点登录服务接口实例
     *
     * @param ssoService 单点登录服务接口实例
     */
    @Autowired(required = false)
    public void setSsoService(IFczxSsoService ssoService) {
        // Spring injects through this instance setter so the static methods below can reach the
        // bean. Injection is optional, so the field stays null when no IFczxSsoService bean
        // exists, and also until this component is created. Every static method then throws
        // NullPointerException.
        FczxSsoClientTool.ssoService = ssoService;
    }

    /**
     * 获取租户信息（静态方法）
     *
     * @param token 认证凭证
     * @param loginId 登录用户id
     * @return 租户信息
     */
    public static OpRes<FczxSsoTenant> obtainTenant(String token, Object loginId) {
        // Each static method only delegates to the injected service. Null tokens or ids are passed
        // on unchecked, and results and failures come from the service.
        return ssoService.obtainTenant(token, loginId);
    }

    /**
     * 验证令牌的有效性
     *
     * @param token 认证凭证
     * @return 验证结果，包含令牌信息
     */
    public static OpRes<FczxSsoToken> verifyToken(String token) {
        return ssoService.verifyToken(token);
    }

    /**
     * 获取当前用户所属的租户列表
     *
     * @param token 认证凭证
     * @return 租户列表
     */
    public static OpRes<FczxSsoUser> getCurrentTenants(String token) {
        return ssoService.getCurrentTenants(token);
    }

    /**
     * 获取租户的认证信息
     *
     * @param tenantId 租户ID
     * @return 租户认证信息
     */
    public static OpRes<FczxSsoTenant> getTenantAuthInfo(String tenantId) {
        return ssoService.getTenantAuthInfo(tenantId);
    }

    /**
     * 切换租户
     *
     * @param token 认证凭证
     * @param tenantId 租户ID
     * @return 切换是否成功
     */
    public static boolean switchTenant(String token, String tenantId) {
        return ssoService.switchTenant(token, tenantId);
    }

    /**
     * 转发租户请求
     *
     * @param token 认证凭证
     * @param base 请求基础路径
     * @param params 请求参数
     * @param body 请求体
     * @param method 请求方法
     * @return 请求结果
     */
    public static Object forwardTenantRequest(String token, String base,
                                              Map<String, Object> params, Map<String, Object> body, String method) {
        // params, body and method are passed through unchanged, and the type of the returned
        // Object depends on the service.
        return ssoService.forwardTenantRequest(token, base, params, body, method);
    }

    /**
     * 获取登录用户id
     * @return 登录用户id
     */
    public static String getLoginId(){return ssoService.getLoginId();}

    /**
     * 获取登录用户名
     * @return 登录用户名
     */
    public static String getUsername(){return ssoService.getUsername();}

    /**
     * 获取当前登录令牌信息
     * @return 令牌信息
     */
    public static FczxSsoToken getTokenInfo(){return ssoService.getTokenInfo();}

    /**
     * 获取当前登录用户信息
     * @return 用户信息
     */
    public static FcUser getUserInfo(){return ssoService.getUserInfo();}

    /**
     * 获取租户信息
     * @param tenantId 所属租户
     * @return 用户所属租户信息
     */
    public static FcTenant getTenantInfo(String tenantId){return ssoService.getTenantInfo(tenantId);}
}
