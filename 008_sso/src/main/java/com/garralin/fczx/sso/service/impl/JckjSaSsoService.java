/*
 * Serves SSO user and tenant lookups when the jckjsa mode is configured. Most user and tenant data
 * is read from ServerPushUtil rather than from the token arguments. Login id and token info come
 * from Sa-Token's StpUtil. Tenant details and forwarded requests go through JckjSaRestService,
 * with getTenantInfo pulling an access token out of the pushed jckj token first. Admin status is
 * delegated to the injected IAuthService.
 */
package com.garralin.fczx.sso.service.impl;

import cn.dev33.satoken.stp.StpUtil;
import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.core.util.ObjectUtil;
import cn.hutool.json.JSONArray;
import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;

import com.garralin.fczx.auth.pojo.dto.FcOrg;
import com.garralin.fczx.auth.pojo.dto.FcRegion;
import com.garralin.fczx.auth.pojo.dto.FcTenant;
import com.garralin.fczx.auth.pojo.dto.FcUser;
import com.garralin.fczx.sso.data.FczxSsoTenant;
import com.garralin.fczx.sso.data.FczxSsoToken;
import com.garralin.fczx.sso.data.FczxSsoUser;
import com.garralin.fczx.sso.service.IAuthService;
import com.garralin.fczx.sso.service.IFczxSsoService;
import com.garralin.fczx.sso.thirdapi.JckjSaRestService;
import com.garralin.po.Tenant;
import com.garralin.po.User;
import com.garralin.sso.client.rpc.RpcAccessToken;
import com.garralin.ue.common.data.response.OpRes;
import com.garralin.util.ServerPushUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.stereotype.Service;

/**
 * Active only when com.garralin.fczx.tenant.sso-mode is jckjsa; user and tenant data come from
 * ServerPushUtil rather than from the token arguments.
 */
@Service
@ConditionalOnProperty(prefix = "com.garralin.fczx.tenant", name = "sso-mode", havingValue = "jckjsa")
public class JckjSaSsoService implements IFczxSsoService {

    private static final Logger log = LoggerFactory.getLogger(JckjSaSsoService.class);
    @Resource
    private JckjSaRestService restService;
    @Resource
    private IAuthService authService;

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
        // The token argument is ignored, and the user comes from ServerPushUtil.
        User user = ServerPushUtil.getUser();
        if (user != null) {
            log.debug("获取用户信息{}", user.toString());
            FczxSsoUser ssoUser = new FczxSsoUser();
            ssoUser.setId(user.getId());
            ssoUser.setUsername(user.getUsername());
            ssoUser.setRealName(user.getAlias());
            if (ObjectUtil.isNotEmpty(user.getCurrTenant())) {
                ssoUser.setCurrentTenantId(user.getCurrTenant().getId());
            }
            // Tenants are copied field by field through a hutool JSON round-trip into
            // FczxSsoTenant. orgName is then filled from name, because each tenant is also
            // presented as an organisation.
            ssoUser.setTenants(new JSONArray(user.getTenants()).toList(FczxSsoTenant.class));
            if (ObjectUtil.isNotEmpty(ssoUser.getTenants())) {
                ssoUser.getTenants().forEach(e -> {
                    e.setOrgName(e.getName());
                });
            }
            ssoUser.setCurrentTenant(new JSONObject(user.getCurrTenant()).toBean(FczxSsoTenant.class));
            return new OpRes<>(null, ssoUser, true);
        }
        // Without a pushed user, a failed OpRes carries the message instead of throwing.
        return new OpRes<>("获取当前租户失败", null, false);
    }

    @Override
    public OpRes<FczxSsoTenant> getTenantAuthInfo(String tenantId) {
        // An empty or null tenant list yields null rather than a failed OpRes, so callers must
        // check for null.
        List<Tenant> tenants = ServerPushUtil.getTenants();
        if (CollectionUtil.isEmpty(tenants)) {
            return null;
        }

        // The tenant returned is whatever ServerPushUtil reports as current, and the tenantId
        // argument plays no part in choosing it.
        Tenant tenant = ServerPushUtil.getCurrTenant(tenants);

        return new OpRes<>(null, new JSONObject(tenant).toBean(FczxSsoTenant.class), true);
    }

    @Override
    public boolean switchTenant(String token, String tenantId) {
        // The tenant change is recorded in ServerPushUtil, and true is returned unconditionally.
        ServerPushUtil.currTenant(tenantId);
        return true;
    }

    @Override
    public Object forwardTenantRequest(String token, String base, Map<String, Object> params, Map<String, Object> body, String method) {
        return restService.forwardTenantRequest(token, base, params, body, method);
    }

    @Override
    public String getLoginId() {
        // The cast assumes the Sa-Token login id is a String.
        return (String) StpUtil.getLoginId();
    }

    @Override
    public FczxSsoToken getTokenInfo() {
        return FczxSsoToken.fromSaToken(StpUtil.getTokenInfo());
    }

    @Override
    public String getUsername() {
        User user = ServerPushUtil.getUser();
        return user != null ? ServerPushUtil.getUser().getUsername() : null;
    }

    @Override
    public FcUser getUserInfo() {
        // When no user is pushed, an empty FcUser is returned rather than null.
        User user = ServerPushUtil.getUser();
        FcUser fcUser = new FcUser();
        if (user != null) {
            fcUser.setId(user.getId());
            fcUser.setUsername(user.getUsername());
            fcUser.setRealname(user.getAlias());
            Tenant currTenant = user.getCurrTenant();
            if (currTenant != null) {
                // tenantAdmin is set only when the user has a current tenant.
                boolean tenantAdmin = authService.isTenantAdmin(currTenant.getId());
                fcUser.setTenantAdmin(tenantAdmin);
            }

            // The jckj token for this user id is parsed as JSON. Its user.regionCode holds
            // comma-separated codes: "110000,120000" gives two FcRegion entries with those codes
            // and null names. Parts are not trimmed, so "a, b" gives " b".
            Object jckjToken = ServerPushUtil.getJckjToken(user.getId());
            if (jckjToken != null) {
                JSONObject jckj = JSONUtil.parseObj(jckjToken);
                JSONObject jckjUser = jckj.getJSONObject("user");
                if (jckjUser != null) {
                    String regionCode = jckjUser.getStr("regionCode");
                    if (ObjectUtil.isNotEmpty(regionCode)) {
                        List<String> list = Arrays.asList(regionCode.split(","));
                        List<FcRegion> collect = list.stream().map(o -> new FcRegion(o, null)).collect(Collectors.toList());
                        fcUser.setRegions(collect);
                    }
                }
            }
        }
        return fcUser;
    }

    @Override
    public FcTenant getTenantInfo(String tenantId) {
        // This no-argument lookup reads the jckj token for the current context, and its
        // accessToken entry authorises the REST call.
        Object o = ServerPushUtil.getJckjToken();
        String access_token = null;
        if (o != null) {
            Map map = (Map) o;
            access_token = map.get("accessToken") == null ? null : map.get("accessToken").toString();
        }
        // A missing or blank access token aborts with an exception rather than returning null.
        if (StringUtils.isBlank(access_token)) {
            throw new RuntimeException("获取集成框架token失败");
        }
        // The filter selects the tenant by exact id. With both paging arguments set to 1, only the
        // first element of records is read.
        String filterParam = "id_EQ=" + tenantId;
        OpRes<JSONObject> opRes = restService.getTenantPage(access_token, 1, 1, filterParam);
        if (opRes.isOpRes()) {
            JSONObject jsonObject = opRes.getData();
            JSONArray records = jsonObject.getJSONArray("records");
            if (records.size() > 0) {
                JSONObject record = records.getJSONObject(0);
                FcTenant fcTenant = new FcTenant();
                fcTenant.setId(record.getStr("id"));
                fcTenant.setKey(record.getStr("key"));
                fcTenant.setName(record.getStr("name"));

                // An absent or empty regions array leaves the tenant's regions unset. Otherwise
                // each element maps its code and name into an FcRegion.
                JSONArray regions = record.getJSONArray("regions");
                if (regions != null && regions.size() > 0) {
                    List<FcRegion> fcRegions = new ArrayList<>();
                    for (int i = 0; i < regions.size(); i++) {
                        JSONObject region = regions.getJSONObject(i);
                        FcRegion fcRegion = new FcRegion(region.getStr("code"), region.getStr("name"));
                        fcRegions.add(fcRegion);
                    }
                    fcTenant.setRegions(fcRegions);
                }

                // Organizations are handled the same way, mapping id and name into FcOrg.
                JSONArray organizations = record.getJSONArray("organizations");
                if (organizations != null && organizations.size() > 0) {
                    List<FcOrg> fcOrgs = new ArrayList<>();
                    for (int i = 0; i < organizations.size(); i++) {
                        JSONObject organization = organizations.getJSONObject(i);
                        FcOrg fcOrg = new FcOrg(organization.getStr("id"), organization.getStr("name"));
                        fcOrgs.add(fcOrg);
                    }
                    fcTenant.setOrgs(fcOrgs);
                }

                return fcTenant;
            }
            // Null is returned both when no record matches and, in the branch below, when the REST
            // call reports failure.
            return null;
        } else {
            return null;
        }


    }

    public RpcAccessToken getAccessToken(String user, String password) {
        return null;
    }

}
