/*
 * Runs the example endpoint with the tenant sso-mode property set to jckjsa, on top of the setup
 * inherited from SignInStandIn. It sends a satoken header and checks the returned JSON, once for a
 * known token and once for an unknown one.
 */
package com.garralin.fczx.example.sso;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import javax.annotation.Resource;

import org.junit.jupiter.api.Test;
import org.springframework.test.context.TestPropertySource;
import org.springframework.test.web.servlet.MockMvc;

@TestPropertySource(properties = "com.garralin.fczx.tenant.sso-mode=jckjsa")
class JckjSaModeTest extends SignInStandIn {
    @Resource
    private MockMvc mvc;

    @Test
    void signedInUserSwitchesTenantAndForwards() throws Exception {
        // The admin token asks to switch to tenant t1002 and forward to /tenant/list; the response
        // must show the switch, t1002 as the current tenant, no tenant-admin role, two power
        // entries and two forwarded items.
        mvc.perform(get("/example?switchTo=t1002&forward=/tenant/list").header("satoken", "jckj-token-admin"))
                .andExpect(jsonPath("$.switchTenant").value(true))
                .andExpect(jsonPath("$.loginId").value("u1001"))
                .andExpect(jsonPath("$.username").value("admin"))
                .andExpect(jsonPath("$.currentTenants.data.realName").value("管理员"))
                .andExpect(jsonPath("$.currentTenants.data.currentTenantId").value("t1002"))
                .andExpect(jsonPath("$.userInfo.regions[0].code").value("110000"))
                .andExpect(jsonPath("$.tenantInfo.key").value("lqxh"))
                .andExpect(jsonPath("$.tenantInfo.orgs[0].name").value("巡护二队"))
                .andExpect(jsonPath("$.tenantAuthInfo.data.id").value("t1002"))
                .andExpect(jsonPath("$.tenantAdmin").value(false))
                .andExpect(jsonPath("$.userPower.list.length()").value(2))
                .andExpect(jsonPath("$.forward.data.length()").value(2));
    }

    @Test
    void unknownTokenFails() throws Exception {
        // No switch or forward parameters are sent, and only the current-tenant part is checked:
        // it must carry opRes false and the failure message.
        mvc.perform(get("/example").header("satoken", "unknown"))
                .andExpect(jsonPath("$.currentTenants.opRes").value(false))
                .andExpect(jsonPath("$.currentTenants.errorDesc").value("获取当前租户失败"));
    }
}
