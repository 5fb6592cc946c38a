/*
 * Calls an external single sign-on server over HTTP to read the caller's current tenant, look up
 * one tenant, page through tenants, switch tenant and forward arbitrary requests. Each public
 * method first checks that its base address property is set, then builds JSON headers carrying the
 * caller's token and sends the request through the injected RestTemplate. It passes every response
 * to resolveResultBool, which accepts only HTTP 200 with a body whose top-level "code" is 200.
 * Successful bodies are mostly unwrapped from their "data" field. The bean exists only when
 * sso-mode is "jckjsa"; getTenantPage uses tenantServer and the other calls use ssoServer.
 */
package com.garralin.fczx.sso.thirdapi;

import cn.hutool.core.util.BooleanUtil;
import cn.hutool.core.util.ObjectUtil;
import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.garralin.fczx.sso.data.FczxSsoTenant;
import com.garralin.fczx.sso.data.FczxSsoUser;
import com.garralin.fczx.sso.exception.FczxSsoException;
import com.garralin.fczx.sso.util.FczxSsoTool;
import com.garralin.ue.common.data.response.OpRes;

import java.net.URI;
import java.util.HashMap;
import java.util.Map;

import javax.annotation.PostConstruct;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Component;
import org.springframework.web.client.RestTemplate;
import org.springframework.web.util.UriComponents;
import org.springframework.web.util.UriComponentsBuilder;

/**
 * @description: JckjSa租户服务类,当sso-mode等于jckjsa时使用
 */
@Component
@ConditionalOnProperty(prefix = "com.garralin.fczx.tenant", name = "sso-mode", havingValue = "jckjsa")
public class JckjSaRestService {
    private static final Logger log = LoggerFactory.getLogger(JckjSaRestService.class);


    /**
     * With required=false the field is left null when no RestTemplate bean exists, and every
     * exchange call below relies on it being set.
     */
    @Autowired(required = false)
    private RestTemplate jckjApiRest;

    /**
     * Empty by default; while it is empty, the ssoServer-based methods return a failure result, or
     * throw when forwarding, without making any HTTP call.
     */
    @Value("${sso.server.url:}")
    private String ssoServer;

    /**
     * Names the header that carries the user's token to the sso server, "satoken" unless
     * configured.
     */
    @Value("${sa-token.token-name:satoken}")
    private String headerTokenKey;

    /**
     * Base address used only by getTenantPage, which sends its token under a fixed "access_token"
     * header instead of headerTokenKey.
     */
    @Value("${com.garralin.fczx.tenant.sso-server:}")
    private String tenantServer;

    /**
     * Ends with "=" so the tenant id is appended directly as the query value, e.g.
     * "/sso/currTenant?currTenant=7".
     */
    private static final String switchTenantUrl = "/sso/currTenant?currTenant=";

    /**
     * Same path as switchTenantUrl but without the query, so a GET here reads the tenant data for
     * the given token.
     */
    private static final String getTenantUserUrl = "/sso/currTenant";


    private static final  String getTenantInfoUrl = "/sso/tenants";

    /**
     * Relative to tenantServer, not ssoServer.
     */
    private static final String getTenantPageUrl = "/tenant/queryPage";

    @PostConstruct
    public void initJckjSaService() {
        // Only logs a reminder; no connectivity check is made at startup.
        if(ObjectUtil.isNotEmpty(ssoServer)){
            log.warn("已开启SAAS，请确保Jckj Satoken 服务{}正常可用",ssoServer);
        }
    }


    /**
     * 获取当前租户列表
     */
    public OpRes<FczxSsoUser> getCurrentTenants(String token) {
        if (ObjectUtil.isEmpty(ssoServer)) {
            return new OpRes<>("获取租户信息服务未知", null, false);
        }
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        headers.set(headerTokenKey, token);
        HttpEntity<Map<String, Object>> request = new HttpEntity<>(headers);
        String url = ssoServer.concat(getTenantUserUrl);
        ResponseEntity<String> res = jckjApiRest.exchange(url, HttpMethod.GET, request, String.class);
        boolean flag = resolveResultBool(res);
        if (BooleanUtil.isFalse(flag)) {
            log.error("获取当前租户列表失败：{}", res.getBody());
            return new OpRes<>("获取当前租户列表失败", null, false);
        }
        // The body is parsed a second time to map its "data" object onto FczxSsoUser;
        // {"code":200,"data":{...}} yields the inner object.
        return new OpRes<>(null, JSONUtil.parseObj(res.getBody()).getByPath("data", FczxSsoUser.class), true);
    }

    /**
     * @description: 获取租户信息
     */
    public OpRes<FczxSsoTenant> getTenantInfo(String tenantId) {
        if (ObjectUtil.isEmpty(ssoServer)) {
            return new OpRes<>("获取租户信息服务未知", null, false);
        }
        Map<String, Object> param = new HashMap<>();
        param.put("id", tenantId);
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        // The tenant id is appended after "/sso/tenants" as a path segment; for id "42"
        // the path becomes "/sso/tenants/42". The "id" map goes into the body of the GET, not the
        // query.
        String url = ssoServer.concat(JckjSaRestService.getTenantInfoUrl).concat("/").concat(tenantId);
        HttpEntity<Map<String, Object>> request = new HttpEntity<>(param, headers);
        ResponseEntity<String> res = jckjApiRest.exchange(url, HttpMethod.GET, request, String.class);
        boolean flag = resolveResultBool(res);
        if (BooleanUtil.isFalse(flag)) {
            log.error("获取租户信息失败：{}", res.getBody());
            return new OpRes<>("获取租户信息失败", null, false);
        }
        return new OpRes<>(null, JSONUtil.parseObj(res.getBody()).getByPath("data", FczxSsoTenant.class), true);
    }

    /**
     * 从JCKJ SaAS平台获取租户信息列表
     */
    public OpRes<JSONObject> getTenantPage(String token, Integer page, Integer pageSize, String filterParam) {
        if (ObjectUtil.isEmpty(tenantServer)) {
            return new OpRes<>("获取租户信息服务未知", null, false);
        }
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        headers.set("access_token", token);
        String baseUrl = tenantServer.concat(getTenantPageUrl);
        HttpEntity<Map<String, Object>> request = new HttpEntity<>(headers);
        // encode() percent-encodes the query values, and handing URI.create(url) to exchange keeps
        // RestTemplate from expanding and encoding them a second time.
        String url = UriComponentsBuilder.fromHttpUrl(baseUrl)
                .queryParam("page", page)
                .queryParam("size", pageSize)
                .queryParam("filterParam", filterParam)
                .encode().toUriString();
        ResponseEntity<String> res = jckjApiRest.exchange(URI.create(url), HttpMethod.GET, request, String.class);
        boolean flag = resolveResultBool(res);
        if (BooleanUtil.isFalse(flag)) {
            log.error("获取租户信息失败：{}", res.getBody());
            return new OpRes<>("获取租户信息失败", null, false);
        }
        return new OpRes<>(null, JSONUtil.parseObj(res.getBody()).getByPath("data", JSONObject.class), true);
    }

    /**
     * 切换租户
     */
    public boolean switchTenant(String token, String tenantId) {
        if (ObjectUtil.isEmpty(ssoServer)) {
            log.error("获取租户信息服务未知");
            return false;
        }
        Map<String, Object> param = new HashMap<>();
        param.put("tenantId", tenantId);
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        headers.set(headerTokenKey, token);
        HttpEntity<Map<String, Object>> request = new HttpEntity<>(param, headers);
        // The tenant id goes into the query string here and is also placed in the request body
        // under "tenantId".
        String url = ssoServer.concat(JckjSaRestService.switchTenantUrl).concat(tenantId);
        ResponseEntity<String> res = jckjApiRest.exchange(url, HttpMethod.GET, request, String.class);
        boolean flag = resolveResultBool(res);
        if (BooleanUtil.isFalse(flag)) {
            log.error("切换租户信息失败：{}", res.getBody());
            return false;
        }
        // Reached only when flag is true.
        return flag;
    }

    /**
     * @description: 任意接口转发
     */
    public Object forwardTenantRequest(String token, String base, Map<String, Object> params,
                                       Map<String, Object> body, String method) {
        if (ObjectUtil.isEmpty(ssoServer)) {
            log.error("获取租户信息服务未知");
            throw new FczxSsoException("获取租户信息服务未知");
        }
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        // For GET the content type becomes form-urlencoded; the body map is still attached.
        if (HttpMethod.GET.name().equalsIgnoreCase(method)) {
            headers.setContentType(MediaType.APPLICATION_FORM_URLENCODED);
        }
        headers.set(headerTokenKey, token);
        HttpEntity<Map<String, Object>> request = new HttpEntity<>(body, headers);
        // base is appended as raw text and the params query follows "?" even when empty. The
        // resulting address is therefore parsed again below to confirm it still has ssoServer's
        // scheme, user info, host and port.
        String url = ssoServer.concat(base).concat("?").concat(FczxSsoTool.buildUrlParameters(params));
        if (!isSsoServerUrl(url)) {
            log.error("转发UIS租户接口地址无效：{}", base);
            throw new FczxSsoException("转发UIS租户接口地址无效");
        }
        ResponseEntity<String> res = jckjApiRest.exchange(url, HttpMethod.resolve(method), request, String.class);
        boolean flag = resolveResultBool(res);
        if (BooleanUtil.isFalse(flag)) {
            log.error("转发UIS租户接口请求失败：{}", res.getBody());
            throw new FczxSsoException("转发UIS租户接口请求失败");
        }
        // Returns the whole response as generic Jackson values (maps, lists, scalars), not just
        // "data"; if the body cannot be parsed, null is returned instead of an exception.
        ObjectMapper objectMapper = new ObjectMapper();
        try {
            return objectMapper.readValue(res.getBody(), Object.class);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 地址是否仍指向SSO服务
     */
    private boolean isSsoServerUrl(String url) {
        UriComponents origin = UriComponentsBuilder.fromUriString(ssoServer).build();
        UriComponents target = UriComponentsBuilder.fromUriString(url).build();
        return ObjectUtil.equal(origin.getScheme(), target.getScheme())
                && ObjectUtil.equal(origin.getUserInfo(), target.getUserInfo())
                && ObjectUtil.equal(origin.getHost(), target.getHost())
                && origin.getPort() == target.getPort();
    }

    /**
     * 是否成功
     * @return 响应为200且业务码为200时返回true
     */
    private boolean resolveResultBool(ResponseEntity<String> res){
        // A non-200 status or an empty body counts as failure without parsing, so callers log and
        // reject such responses.
        if (ObjectUtil.equal(res.getStatusCode(), HttpStatus.OK) && ObjectUtil.isNotEmpty(res.getBody())) {
            // The business code is read from the top level of the JSON body, alongside the "data"
            // field the callers unwrap.
            int code = JSONUtil.parseObj(res.getBody()).getInt("code");
            return code == 200;
        }
        return false;
    }

}
