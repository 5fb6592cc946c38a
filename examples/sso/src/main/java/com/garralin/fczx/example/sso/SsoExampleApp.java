/*
 * For one request, collects the answers of the sign-in client tools and IAuthService for the
 * caller's token into an ordered map, logs it as pretty JSON and returns it as the response. Each
 * lookup runs through call, which stores either its value or a failure text under its own key, so
 * one failing service does not stop the rest. Tenant-specific lookups run only when the
 * current-tenants query succeeded, since they need its current tenant id.
 */
package com.garralin.fczx.example.sso;

import cn.hutool.core.util.StrUtil;
import cn.hutool.json.JSONUtil;

import com.garralin.fczx.sso.annotation.EnableSso;
import com.garralin.fczx.sso.data.FczxSsoUser;
import com.garralin.fczx.sso.service.IAuthService;
import com.garralin.fczx.sso.util.FczxSsoClientTool;
import com.garralin.ue.common.data.response.OpRes;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * Example of a platform that uses 008_sso: @EnableSso with the mode set in
 * com.garralin.fczx.tenant.sso-mode. GET /example with the sign-in token (header satoken, or
 * access_token in jckj2 mode) calls the sign-in services for that user, prints what comes back and
 * answers it: login, user, tenants, tenant details and powers, optionally a switch of tenant
 * (?switchTo=) and a call forwarded to the sign-in server's admin API (?forward=/tenant/list).
 */
@EnableSso
@SpringBootApplication
@RestController
public class SsoExampleApp {

    private static final Logger log = LoggerFactory.getLogger(SsoExampleApp.class);

    @Resource
    private IAuthService authService;

    public static void main(String[] args) {
        SpringApplication.run(SsoExampleApp.class, args);
    }

    @GetMapping("/example")
    public Map<String, Object> example(@RequestHeader(value = "satoken", required = false) String satoken,
                                       @RequestHeader(value = "access_token", required = false) String accessToken,
                                       @RequestParam(required = false) String switchTo,
                                       @RequestParam(required = false) String forward) {
        // satoken is used when it is not blank; otherwise access_token is used, and token stays
        // null when neither header is sent.
        String token = StrUtil.blankToDefault(satoken, accessToken);
        Map<String, Object> out = new LinkedHashMap<>();
        // Runs first, so every later lookup happens after the switch.
        if (switchTo != null) {
            call(out, "switchTenant", () -> FczxSsoClientTool.switchTenant(token, switchTo));
        }
        // Called directly rather than through call because its result is needed below; an
        // exception here fails the whole request.
        OpRes<FczxSsoUser> tenants = FczxSsoClientTool.getCurrentTenants(token);
        out.put("currentTenants", tenants);
        // These four lookups receive no token argument, unlike the tenant calls.
        call(out, "loginId", FczxSsoClientTool::getLoginId);
        call(out, "username", FczxSsoClientTool::getUsername);
        call(out, "tokenInfo", FczxSsoClientTool::getTokenInfo);
        call(out, "userInfo", FczxSsoClientTool::getUserInfo);
        if (tenants.isOpRes()) {
            String tenantId = tenants.getData().getCurrentTenantId();
            call(out, "tenantInfo", () -> FczxSsoClientTool.getTenantInfo(tenantId));
            call(out, "tenantAuthInfo", () -> FczxSsoClientTool.getTenantAuthInfo(tenantId));
            call(out, "userPower", () -> authService.getUserPower("fczx", tenantId));
            call(out, "tenantAdmin", () -> authService.isTenantAdmin(tenantId));
        }
        if (forward != null) {
            // Forwarded as a GET to the given path; any failure becomes text under the forward
            // key.
            call(out, "forward", () -> FczxSsoClientTool.forwardTenantRequest(token, forward, null, null, "GET"));
        }
        log.info("sign-in services answer: {}", JSONUtil.toJsonPrettyStr(out));
        return out;
    }

    /**
     * Entries keep call order in the LinkedHashMap. Any exception becomes the text failed:
     * followed by its message, for example failed: not implements.
     */
    private static void call(Map<String, Object> out, String name, Callable<Object> call) {
        try {
            out.put(name, call.call());
        } catch (Exception e) {
            out.put(name, "failed: " + e.getMessage());
        }
    }
}
