package com.garralin.fczx.sso.service.impl;

import cn.dev33.satoken.stp.StpUtil;

import com.garralin.fczx.auth.pojo.dto.FcTenant;
import com.garralin.fczx.auth.pojo.dto.FcUser;
import com.garralin.fczx.sso.data.FczxSsoTenant;
import com.garralin.fczx.sso.data.FczxSsoToken;
import com.garralin.fczx.sso.data.FczxSsoUser;
import com.garralin.fczx.sso.service.IFczxSsoService;
import com.garralin.fczx.sso.thirdapi.Uis3RestService;
import com.garralin.ue.common.data.response.OpRes;

import java.util.Map;

import javax.annotation.Resource;

import org.springframework.boot.autoconfigure.condition.ConditionalOnExpression;
import org.springframework.stereotype.Service;

/**
 * @Description ALPS-UIS3-SSO实现
 */
@Service
@ConditionalOnExpression("'${com.garralin.fczx.tenant.sso-mode}' == '' || '${com.garralin.fczx.tenant.sso-mode}' == 'uis3'")
public class Uis3SsoService implements IFczxSsoService {

    @Resource
    private Uis3RestService restService;

    /**
     * 获取SSO单点登录票据并且创建上下文：本模式未实现
     *
     * @param token 登录Token
     * @param loginId 用户ID
     * @return OpRes
     */
    @Override
    public OpRes<FczxSsoTenant> obtainTenant(String token, Object loginId) {
        throw new RuntimeException("not implements");
    }

    /**
     * 校验票据的合法性：本模式未实现
     *
     * @param token 票据
     * @return OpRes
     */
    @Override
    public OpRes<FczxSsoToken> verifyToken(String token) {
        throw new RuntimeException("not implements");
    }

    /**
     * 当前用户所隶属的租户
     *
     * @param token sso单点登录调用Token
     * @return OpRes
     */
    @Override
    public OpRes<FczxSsoUser> getCurrentTenants(String token) {
        // Everything in this mode is delegated to the UIS3 REST service; the token is passed
        // through unchanged.
        return restService.getCurrentTenants(token);
    }

    /**
     * 获取租户授权信息
     *
     * @param tenantId 租户ID
     * @return OpRes
     */
    @Override
    public OpRes<FczxSsoTenant> getTenantAuthInfo(String tenantId) {
        return restService.getTenantInfo(tenantId);
    }

    /**
     * 切换当前网页登录的租户
     *
     * @param token 当前登录Token
     * @param tenantId 需要切换的租户ID
     * @return 是否切换成功
     */
    @Override
    public boolean switchTenant(String token, String tenantId) {
        return restService.switchTenant(token, tenantId);
    }

    /**
     * 请求转发，转发到某一个内部服务
     *
     * @param token 当前登录Token
     * @param base 转发的路由
     * @param params 转发的请求参数
     * @param body 转发的json参数
     * @param method 转发的请求类型
     * @return Object
     */
    @Override
    public Object forwardTenantRequest(String token, String base, Map<String, Object> params, Map<String, Object> body, String method) {
        return restService.forwardTenantRequest(token, base, params,body,method);
    }

    /**
     * 获取当前token登录ID
     * @return 登录ID
     */
    @Override
    public String getLoginId() {
        return (String) StpUtil.getLoginId();
    }

    @Override
    public FczxSsoToken getTokenInfo() {
        return FczxSsoToken.fromSaToken(StpUtil.getTokenInfo());
    }

    /**
     * 获取当前token登录用户名，即登录ID
     * @return 用户名
     */
    @Override
    public String getUsername() {
        // In this mode the username is the login ID itself.
        return (String) StpUtil.getLoginId();
    }

    /**
     * 获取当前token登录用户信息
     * @return 用户信息
     */
    @Override
    public FcUser getUserInfo() {
        // User details are not available in this mode, so an empty FcUser is returned.
        return new FcUser();
    }
    /**
     * 根据租户ID获取租户信息
     * @param tenantId 租户ID
     * @return FcTenant
     */
    @Override
    public FcTenant getTenantInfo(String tenantId) {
        OpRes<FczxSsoTenant> opRes = restService.getTenantInfo(tenantId);
        // Only the id and name are mapped; regions and orgs stay unset in this mode.
        if(opRes.isOpRes()){
            FczxSsoTenant fczxSsoTenant = opRes.getData();
            FcTenant fcTenant = new FcTenant();
            fcTenant.setId(fczxSsoTenant.getId());
            fcTenant.setName(fczxSsoTenant.getName());
            return fcTenant;
        }else{
            return null;
        }
    }
}
