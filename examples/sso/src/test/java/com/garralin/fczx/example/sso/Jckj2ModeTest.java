/*
 * Calls SsoExampleApp's /example endpoint in jckj2 mode, with tokens in the access_token header
 * and the sign-in setup inherited from SignInStandIn. It then checks the JSON fields the endpoint
 * collected.
 */
package com.garralin.fczx.example.sso;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import javax.annotation.Resource;

import org.junit.jupiter.api.Test;
import org.springframework.test.context.TestPropertySource;
import org.springframework.test.web.servlet.MockMvc;

/**
 * Sets the mode for this class only; the endpoint falls back to access_token because satoken is
 * absent.
 */
@TestPropertySource(properties = "com.garralin.fczx.tenant.sso-mode=jckj2")
class Jckj2ModeTest extends SignInStandIn {
    @Resource
    private MockMvc mvc;

    @Test
    void signedInUserGetsTenantsAndPowers() throws Exception {
        // The forward must fail and appear as text rather than abort the request, because call
        // catches the exception.
        mvc.perform(get("/example?forward=/tenant/list").header("access_token", "jckj-token-admin"))
                .andExpect(jsonPath("$.loginId").value("admin"))
                .andExpect(jsonPath("$.currentTenants.data.tenants.length()").value(2))
                .andExpect(jsonPath("$.userInfo.phone").value("13800000000"))
                .andExpect(jsonPath("$.tenantInfo.orgs[0].name").value("巡检一队"))
                .andExpect(jsonPath("$.userPower.tenantAdmin").value(true))
                .andExpect(jsonPath("$.forward").value("failed: not implements"));
    }

    @Test
    void currentTenantIsTheUsersOwn() throws Exception {
        mvc.perform(get("/example").header("access_token", "jckj-token-pilot"))
                .andExpect(jsonPath("$.currentTenants.data.currentTenant.id").value("t1002"))
                .andExpect(jsonPath("$.currentTenants.data.currentTenantId").value("t1002"));
    }

    @Test
    void unknownTokenFails() throws Exception {
        // An unknown token makes the current-tenants result fail, which skips the tenant lookups,
        // while tokenInfo still answers and reports the caller as not logged in.
        mvc.perform(get("/example").header("access_token", "unknown"))
                .andExpect(jsonPath("$.currentTenants.opRes").value(false))
                .andExpect(jsonPath("$.tokenInfo.isLogin").value(false));
    }
}
