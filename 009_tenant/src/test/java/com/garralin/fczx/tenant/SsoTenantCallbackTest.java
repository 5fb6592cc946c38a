/*
 * Checks that a tenant added or deleted in the sign-on server reaches TenantService, in both uis3
 * and jckjsa modes, by watching its database schema appear or disappear. Both sign-on URLs point
 * at one local server started by StandInServer; the nested classes share it, and it is closed
 * after all of them. Each nested class sets a mode property and so gets its own Spring context
 * from Mode's @SpringBootTest.
 */
package com.garralin.fczx.tenant;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.hutool.core.thread.ThreadUtil;

import com.garralin.fczx.sso.util.FczxSsoClientTool;
import com.garralin.fczx.tenant.service.impl.TenantService;

import java.time.Duration;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import javax.annotation.Resource;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Nested;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.context.event.ApplicationStartedEvent;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;
import org.springframework.test.context.TestPropertySource;

import standin.StandInServer;

/**
 * 单点登录服务中新增的租户经各模式的回调到达 TenantService（建立租户 schema）
 */
class SsoTenantCallbackTest {
    private static ConfigurableApplicationContext standIn;

    @DynamicPropertySource
    static void signInServers(DynamicPropertyRegistry registry) {
        // The property source runs for each nested class's context, so the server is started only
        // once and then reused.
        if (standIn == null) {
            standIn = StandInServer.start("server.port=0");
        }
        String base = "http://127.0.0.1:" + StandInServer.port(standIn);
        registry.add("com.garralin.fczx.tenant.uis3-server", () -> base + "/uis3");
        registry.add("sso.server.url", () -> base + "/jckj");
    }

    @AfterAll
    static void stopStandIn() {
        standIn.close();
    }

    @SpringBootTest
    abstract static class Mode {
        @Resource
        JdbcTemplate jdbcTemplate;
        @Resource
        TenantService tenantService;

        /**
         * A schema named after the tenant id exists once TenantService has set that tenant up.
         */
        boolean schema(String id) {
            return jdbcTemplate.queryForObject("SELECT count(*) FROM information_schema.schemata WHERE schema_name = ?", Integer.class, id) > 0;
        }

        /**
         * Polls up to 100 times, 100 ms apart (about ten seconds), because the callback arrives
         * asynchronously. The final assert fails the test if the condition never held.
         */
        void await(BooleanSupplier condition) {
            for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
                ThreadUtil.sleep(100);
            }
            assertTrue(condition.getAsBoolean());
        }

        void addInSignInServer(String token, String id) {
            // Removes any tenant with that id left from a previous run, so the schema check only
            // passes after a fresh callback.
            tenantService.removeTenant(id);
            Map<String, Object> tenant = new HashMap<>();
            tenant.put("id", id);
            tenant.put("name", "单点登录租户");
            // Sends the add through FczxSsoClientTool with the given token, and the tenant then
            // reaches TenantService through the mode's callback.
            FczxSsoClientTool.forwardTenantRequest(token, "/tenant/add", null, tenant, "POST");
            await(() -> schema(id));
        }
    }

    @Nested
    @TestPropertySource(properties = "com.garralin.fczx.tenant.sso-mode=uis3")
    class Uis3 extends Mode {
        @Test
        void tenantAddedAndDeletedInUis3() {
            addInSignInServer("uis3-token-admin", "t_uis3");
            FczxSsoClientTool.forwardTenantRequest("uis3-token-admin", "/tenant/delete",
                    Collections.singletonMap("id", "t_uis3"), null, "POST");
            await(() -> !schema("t_uis3"));
        }
    }

    /**
     * 重启在最后: 重启后的第二个监听者会与第一个同时处理之后的事件
     */
    @Nested
    @TestPropertySource(properties = "com.garralin.fczx.tenant.sso-mode=jckjsa")
    @TestMethodOrder(MethodOrderer.OrderAnnotation.class)
    class JckjSa extends Mode {
        @Resource
        ConfigurableApplicationContext context;

        @Test
        @Order(1)
        void tenantAddedAndDeletedInJckj() {
            addInSignInServer("jckj-token-admin", "t_jckj");
            FczxSsoClientTool.forwardTenantRequest("jckj-token-admin", "/tenant/delete",
                    Collections.singletonMap("id", "t_jckj"), null, "POST");
            await(() -> !schema("t_jckj"));
        }

        @Test
        @Order(2)
        void restartMakesNoOldTenantAgain() {
            addInSignInServer("jckj-token-admin", "t_jckj_old");
            // Waits for the manage_user row as well, so tenant setup has finished before the
            // tenant is removed.
            await(() -> jdbcTemplate.queryForObject("SELECT count(*) FROM manage_user WHERE workspace_id = ?",
                    Integer.class, "t_jckj_old") > 0);
            tenantService.removeTenant("t_jckj_old");
            // Republishing the started event makes the listener start again. The 2 s sleep gives
            // it time to replay, and the schema must stay absent because the removed tenant is not
            // recreated.
            context.publishEvent(new ApplicationStartedEvent(new SpringApplication(), new String[0], context, Duration.ZERO));
            ThreadUtil.sleep(2000);
            assertFalse(schema("t_jckj_old"));
        }
    }
}
