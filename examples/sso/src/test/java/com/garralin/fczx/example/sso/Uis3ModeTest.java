package com.garralin.fczx.example.sso;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import javax.annotation.Resource;

import org.junit.jupiter.api.Test;
import org.springframework.test.context.TestPropertySource;
import org.springframework.test.web.servlet.MockMvc;

@TestPropertySource(properties = "com.garralin.fczx.tenant.sso-mode=uis3")
class Uis3ModeTest extends SignInStandIn {
    @Resource
    private MockMvc mvc;

    @Test
    void signedInUserSwitchesTenantAndForwards() throws Exception {
        // switchTo moves the session to t1002 before the tenant data is read, so currentTenantId
        // reflects the switch.
        mvc.perform(get("/example?switchTo=t1002&forward=/tenant/list").header("satoken", "uis3-token-admin"))
                .andExpect(jsonPath("$.switchTenant").value(true))
                .andExpect(jsonPath("$.loginId").value("admin"))
                .andExpect(jsonPath("$.currentTenants.data.tenants.length()").value(2))
                .andExpect(jsonPath("$.currentTenants.data.currentTenantId").value("t1002"))
                .andExpect(jsonPath("$.tenantInfo.name").value("林区巡护"))
                .andExpect(jsonPath("$.forward.data.length()").value(2));
    }

    @Test
    void unknownTokenFails() throws Exception {
        // A failed sign-in must still answer JSON: loginId holds a text starting with "failed"
        // instead of a user.
        mvc.perform(get("/example").header("satoken", "unknown"))
                .andExpect(jsonPath("$.currentTenants.opRes").value(false))
                .andExpect(jsonPath("$.currentTenants.errorDesc").value("获取当前租户列表失败"))
                .andExpect(jsonPath("$.loginId").value(org.hamcrest.Matchers.startsWith("failed")));
    }
}
