/*
 * Implements the SSO operations for jckj2 mode by asking remote SSO clients about the current
 * login and copying their results into this module's user, token and tenant types. SsoClient
 * supplies the login and token, SystemClient and TenantClient supply tenant data, and UserClient
 * supplies the user's profile and regions. The methods that are implemented never read their token
 * argument. Identity is fetched from the clients on every call, and nothing is cached between
 * calls.
 */
package com.garralin.fczx.sso.service.impl;

import cn.hutool.core.util.ObjectUtil;

import com.garralin.fczx.auth.pojo.dto.FcOrg;
import com.garralin.fczx.auth.pojo.dto.FcRegion;
import com.garralin.fczx.auth.pojo.dto.FcTenant;
import com.garralin.fczx.auth.pojo.dto.FcUser;
import com.garralin.fczx.sso.data.FczxSsoTenant;
import com.garralin.fczx.sso.data.FczxSsoToken;
import com.garralin.fczx.sso.data.FczxSsoUser;
import com.garralin.fczx.sso.service.IFczxSsoService;
import com.garralin.sso.client.client.SsoClient;
import com.garralin.sso.client.client.SystemClient;
import com.garralin.sso.client.client.TenantClient;
import com.garralin.sso.client.client.UserClient;
import com.garralin.sso.client.rpc.RpcPage;
import com.garralin.sso.client.rpc.RpcSysOrganization;
import com.garralin.sso.client.rpc.RpcSysRegion;
import com.garralin.sso.client.rpc.RpcSysTenant;
import com.garralin.sso.client.rpc.RpcSysUser;
import com.garralin.sso.client.rpc.SsoUser;
import com.garralin.sso.client.util.HttpServletUtil;
import com.garralin.ue.common.data.response.OpRes;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.stereotype.Service;

@Service
@ConditionalOnProperty(prefix = "com.garralin.fczx.tenant",name = "sso-mode",havingValue = "jckj2")
public class Jckj2SsoService implements IFczxSsoService {

    private static final String TOKEN_KEY = "access_token";

    /**
     * Reported as tokenTimeout without change. The default applies only when sso.timeout is unset,
     * and the value is never read from the actual token.
     */
    @Value("${sso.timeout:7200}")
    private Long TIMEOUT;

    @Autowired
    private SsoClient ssoClient;

    @Autowired
    private SystemClient systemClient;

    @Autowired
    UserClient userClient;
    @Autowired
    TenantClient tenantClient;
    @Override
    public OpRes<FczxSsoTenant> obtainTenant(String token, Object loginId) {
        throw new RuntimeException("not implements");
    }

    @Override
    public OpRes<FczxSsoToken> verifyToken(String token) {
        throw new RuntimeException("not implements");
    }

    @Override
    public OpRes<FczxSsoUser> getCurrentTenants(String token) {
        // A null or empty user skips straight to the unsuccessful result at the end.
        SsoUser user = ssoClient.getUserInfo();
        if (ObjectUtil.isNotEmpty(user)) {
            FczxSsoUser ssoUser = new FczxSsoUser();
            ssoUser.setId(user.getId());
            ssoUser.setUsername(user.getUserName());
            ssoUser.setRealName(user.getLoginName());
            // tenantIds is split on commas, so a user with no ids gets the unsuccessful result
            // even when tenants exist.
            if (ObjectUtil.isNotEmpty(user.getTenantIds())) {
                // All tenants are fetched, then filtered here by exact string match. For example,
                // ids "t1,t2" against tenants t1 and t3 keep only t1, and " t2" with a space would
                // match nothing.
                List<RpcSysTenant> tenants = systemClient.queryTenants("");
                if (ObjectUtil.isNotEmpty(tenants)) {
                    // 只保留当前用户所属的租户
                    List<FczxSsoTenant> collect = tenants.stream()
                            .filter(e -> ObjectUtil.contains(user.getTenantIds().split(","), e.getId()))
                            .map(d->new FczxSsoTenant(d.getId(),d.getName())).collect(Collectors.toList());
                    ssoUser.setTenants(collect);
                    // If none of the user's ids match, the result is unsuccessful.
                    if (collect.isEmpty()) {
                        return new OpRes<>(null, null, false);
                    }
                    // The first kept tenant, in the order SystemClient returned them, becomes the
                    // current one.
                    ssoUser.setCurrentTenant(collect.get(0));
                    // The id comes from the same tenant set as current just above.
                    ssoUser.setCurrentTenantId(collect.get(0).getId());
                    return new OpRes<>(null, ssoUser, true);
                }
            }
        }
        return new OpRes<>(null, null, false);
    }

    @Override
    public OpRes<FczxSsoTenant> getTenantAuthInfo(String tenantId) {
        return new OpRes<>(null, new FczxSsoTenant(), true);
    }

    @Override
    public boolean switchTenant(String token, String tenantId) {
            return true;

    }

    @Override
    public Object forwardTenantRequest(String token, String base, Map<String, Object> params, Map<String, Object> body, String method) {
        throw new RuntimeException("not implements");
    }

    @Override
    public String getLoginId() {
        // getTokenInfo never returns null, so this yields null rather than throwing when no user
        // is logged in.
        return getTokenInfo().getLoginId();
    }

    @Override
    public FczxSsoToken getTokenInfo() {
        // Built fresh on each call. When no user comes back, isLogin is false and tokenValue and
        // loginId are null, but tokenName and tokenTimeout are still filled.
        SsoUser user = ssoClient.getUserInfo();
        FczxSsoToken ssoToken = new FczxSsoToken();
        ssoToken.setIsLogin(ObjectUtil.isNotEmpty(user));
        ssoToken.setTokenValue(user != null ? user.getToken() : null);
        // loginId holds the user name, the same value getUsername returns.
        ssoToken.setLoginId(user != null ? user.getUserName() : null);
        ssoToken.setTokenTimeout(TIMEOUT);
        ssoToken.setTokenName(TOKEN_KEY);
        return ssoToken;
    }

    @Override
    public String getUsername() {
        SsoUser user = ssoClient.getUserInfo();
        return user!=null?user.getUserName():null;
    }

    @Override
    public FcUser getUserInfo() {

        // Profile mapping: name becomes username, aname becomes realname, tel becomes phone, and
        // each region is reduced to its code and name.
        RpcSysUser currentUserInfo = userClient.getCurrentUserInfo();
        FcUser fcUser = new FcUser();
        fcUser.setId(currentUserInfo.getId());
        fcUser.setUsername(currentUserInfo.getName());
        fcUser.setRealname(currentUserInfo.getAname());
        fcUser.setPhone(currentUserInfo.getTel());
        List<FcRegion> regions =  currentUserInfo.getRegions().stream().map(d -> new FcRegion(d.getCode(), d.getName())).collect(Collectors.toList());
        fcUser.setRegions(regions);
        HttpServletUtil.getRequest();
        // The admin flag is for the current login, as in JckjAuthService.
        boolean tenantAdmin = tenantClient.isTenantAdmin();
        fcUser.setTenantAdmin(tenantAdmin);
        return fcUser;
    }

    @Override
    public FcTenant getTenantInfo(String tenantId) {
        // Tenant 42, for example, gives the filter id_EQ_42. Only the first returned record is
        // used.
        String filterParam = "id_EQ_"+tenantId;
        RpcPage<RpcSysTenant> pager = tenantClient.queryTenantPage(filterParam, 1, 1);
        List<RpcSysTenant> records = pager.getRecords();
        // When nothing matches, this returns null rather than an empty tenant.
        if(records.size()>0){
            RpcSysTenant rpcSysTenant = records.get(0);
            FcTenant fcTenant = new FcTenant();
            fcTenant.setId(rpcSysTenant.getId());
            fcTenant.setKey(rpcSysTenant.getKey());
            fcTenant.setName(rpcSysTenant.getName());
            List<RpcSysRegion> regions = rpcSysTenant.getRegions();
            // A null region list leaves the tenant's regions unset, while an empty one gives an
            // empty list. Organizations follow the same rule below.
            if(regions!=null){
                List<FcRegion> fcRegions = new ArrayList<>();
                for(RpcSysRegion region:regions){
                    FcRegion fcRegion = new FcRegion(region.getCode(), region.getName());
                    fcRegions.add(fcRegion);
                }
                fcTenant.setRegions(fcRegions);
            }
            List<RpcSysOrganization> organizations = rpcSysTenant.getOrganizations();
            if(organizations!=null){
                List<FcOrg> fcOrgs = new ArrayList<>();
                for(RpcSysOrganization organization:organizations){
                    FcOrg fcOrg = new FcOrg( organization.getId(), organization.getName());
                    fcOrgs.add(fcOrg);
                }
                fcTenant.setOrgs(fcOrgs);
            }
            return fcTenant;
        }
        return null;
    }
}
