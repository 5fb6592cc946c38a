/*
 * Checks the tenant app against a local PostgreSQL and Redis along four paths. The started event
 * caches workspaces and device owners in Redis. Tenants are created, updated and deleted through
 * the REST API together with their schema, bind code and login user. A file upload message takes
 * its tenant from the device serial in the MQTT topic, and a FlightHub callback runs under the
 * tenant of its organisation UUID. Each test removes the ids it uses first, because the database
 * and Redis keep data between runs.
 */
package com.garralin.fczx.tenant;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.patch;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;

import cn.hutool.core.io.FileUtil;
import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;

import com.garralin.fczx.core.entity.WorkspaceInfo;
import com.garralin.fczx.core.handler.mqtt.FileUploadHandler;
import com.garralin.fczx.core.service.IRedisService;
import com.garralin.fczx.core.service.WorkspaceService;
import com.garralin.fczx.djsk.data.call.SkBaseCallback;
import com.garralin.fczx.djsk.data.call.SkFileUploadCall;
import com.garralin.fczx.djsk.handler.DjskWhAopHandler;
import com.garralin.fczx.djsk.services.SkWhBaseService;
import com.garralin.tenant.exception.TenantException;
import com.garralin.tenant.util.TenantUtil;
import com.garralin.ue.common.data.response.OpRes;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import javax.annotation.Resource;

import org.junit.jupiter.api.Test;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.context.event.ApplicationStartedEvent;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.context.TestConfiguration;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Import;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

/**
 * 租户服务在本机 PostgreSQL 与 Redis 上: 启动缓存、租户增删改、消息与回调的租户路由
 */
@AutoConfigureMockMvc
@SpringBootTest(properties = "com.garralin.fczx.airport.result-dir=target/results")
@Import(DroneTenantAppTest.WebhookConfig.class)
class DroneTenantAppTest {

    @Resource
    private MockMvc mvc;
    @Resource
    private JdbcTemplate jdbcTemplate;
    @Resource
    private IRedisService redisService;
    @Resource
    private WorkspaceService workspaceService;
    @Resource
    private FileUploadHandler fileUploadHandler;
    @Resource
    private SkWhBaseService skWhBaseService;
    @Resource
    private ConfigurableApplicationContext context;

    /**
     * 司空2回调服务, 记下回调执行时的租户
     */
    @TestConfiguration
    @Import(DjskWhAopHandler.class)
    static class WebhookConfig {
        /**
         * Static so the test can read it after the call returns; it holds what TenantUtil returned
         * inside fileUploadCall.
         */
        static String tenantInCall;

        /**
         * Replaces SkWhBaseService with a bean that only records the tenant. DjskWhAopHandler is
         * imported alongside it so that calls to this bean run with the tenant set.
         */
        @Bean
        SkWhBaseService skWhBaseService() {
            return new SkWhBaseService() {
                @Override
                public OpRes<Boolean> fileUploadCall(SkFileUploadCall data) {
                    tenantInCall = TenantUtil.getTenantId();
                    return new OpRes<>(null, true, true);
                }
            };
        }
    }

    /**
     * Returns the body as UTF-8 text whatever the status, so that failure messages can be
     * searched.
     */
    private String call(MockHttpServletRequestBuilder request, String body) throws Exception {
        return mvc.perform(request.contentType(MediaType.APPLICATION_JSON).content(body))
                .andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8);
    }

    private int count(String sql, Object... args) {
        return jdbcTemplate.queryForObject(sql, Integer.class, args);
    }

    /**
     * Removes any earlier workspace with this id so that reruns start fresh.
     */
    private void saveWork(String workspaceId, String orgUuid) {
        workspaceService.removeWork(workspaceId);
        WorkspaceInfo work = new WorkspaceInfo();
        work.setWorkspaceId(workspaceId);
        work.setWorkspaceName(workspaceId);
        work.setDjiFhOrgUuid(orgUuid);
        workspaceService.saveWork(work);
    }

    @Test
    void startCachesTenantsAndDevices() {
        saveWork("t_start", null);
        jdbcTemplate.update("DELETE FROM manage_device WHERE device_sn = ?", "SN-START");
        jdbcTemplate.update("INSERT INTO manage_device (device_sn, workspace_id) VALUES (?, ?)", "SN-START", "t_start");
        redisService.del("tenant:t_start");
        redisService.del("tenant_device:SN-START");

        // Publishing the started event by hand reruns the startup caching without building a new
        // context.
        context.publishEvent(new ApplicationStartedEvent(new SpringApplication(), new String[0], context, Duration.ZERO));

        assertEquals("t_start", redisService.getBean("tenant:t_start", WorkspaceInfo.class).getWorkspaceId());
        assertEquals("t_start", redisService.get("tenant_device:SN-START"));
        // The public schema gets no media_file table; that table is made in each tenant schema, as
        // the next test checks.
        assertEquals(0, count("SELECT count(*) FROM information_schema.tables WHERE table_schema = 'public' AND table_name = 'media_file'"));
        workspaceService.removeWork("t_start");
    }

    @Test
    void createUpdateDeleteTenant() throws Exception {
        // Drops any t_rest left from a previous run, and the response is ignored.
        call(delete("/api/tenants/v1/t_rest"), "");
        assertTrue(call(put("/api/tenants/v1/info"), "{\"name\":\"无ID\"}").contains("参数不能为空"));

        String created = call(put("/api/tenants/v1/info"), "{\"tenantId\":\"t_rest\",\"name\":\"租户A\"}");
        String bindCode = JSONUtil.parseObj(created).getByPath("data.key", String.class);
        // The bind code comes back in data.key and starts with FCZX.
        assertTrue(bindCode.startsWith("FCZX"), created);
        // Creating a tenant also makes a schema named by its id that holds media_file. It stores
        // the bind code on the workspace and adds a manage_user whose username is that code.
        assertEquals(1, count("SELECT count(*) FROM information_schema.tables WHERE table_schema = 't_rest' AND table_name = 'media_file'"));
        assertEquals(bindCode, workspaceService.getWorkByWkId("t_rest").getBindCode());
        assertEquals(1, count("SELECT count(*) FROM manage_user WHERE workspace_id = ? AND username = ?", "t_rest", bindCode));

        call(patch("/api/tenants/v1/info"), "{\"tenantId\":\"t_rest\",\"name\":\"租户B\"}");
        // The update also refreshes the Redis copy stored under tenant:<id>.
        assertEquals("租户B", redisService.getBean("tenant:t_rest", WorkspaceInfo.class).getWorkspaceName());
        // The POST .../info/patch route answers 未发现租户信息 when the tenant does not exist.
        assertTrue(call(post("/api/tenants/v1/info/patch"), "{\"tenantId\":\"t_none\",\"name\":\"x\"}").contains("未发现租户信息"));

        call(delete("/api/tenants/v1/t_rest"), "");
        // Deleting a tenant drops its schema, its workspace row, its Redis entry and its users.
        assertEquals(0, count("SELECT count(*) FROM information_schema.schemata WHERE schema_name = 't_rest'"));
        assertNull(workspaceService.getWorkByWkId("t_rest"));
        assertFalse(redisService.checkExist("tenant:t_rest"));
        assertEquals(0, count("SELECT count(*) FROM manage_user WHERE workspace_id = ?", "t_rest"));
    }

    @Test
    void fileUploadMessageGetsTenantAndResultCode() {
        redisService.del("online:SN-GTY");
        // Maps serial SN-GTY to t_gty, which is the tenant the handler should find from the serial
        // in the topic.
        redisService.set("tenant_device:SN-GTY", "t_gty");
        // Creates the file that object_key names, under the result-dir set in this class's
        // properties.
        FileUtil.writeUtf8String("photo", new File("target/results/wayline/DJI_0001.jpeg"));
        Map<String, Object> headers = new HashMap<>();
        headers.put("mqtt_receivedTopic", "thing/product/SN-GTY/events");
        String payload = "{\"method\":\"file_upload_callback\",\"data\":{\"file\":{\"object_key\":\"wayline/DJI_0001.jpeg\"}}}";

        // The handler runs on the test thread, so the tenant it sets stays visible afterwards.
        JSONObject handled = JSONUtil.parseObj(fileUploadHandler.doHandle(headers, payload));

        assertEquals("t_gty", TenantUtil.getTenantId());
        // Only the lengths are checked: 64 and 32 characters.
        assertEquals(64, handled.getStr("fjhxz").length());
        assertEquals(32, handled.getStr("gtyjym").length());
        // Clears the tenant so that later tests on this thread start without one.
        TenantUtil.setTenantId(null);
    }

    @Test
    void flightHubCallbackRunsUnderItsOrganisationsTenant() {
        saveWork("t_fh", "org-fh");
        SkFileUploadCall call = new SkFileUploadCall();
        call.setOrganizationUuid("org-fh");

        // Organisation org-fh resolves to t_fh, which the call sees as its tenant, and the tenant
        // is cleared once the call returns.
        skWhBaseService.fileUploadCall(call);
        assertEquals("t_fh", WebhookConfig.tenantInCall);
        assertNull(TenantUtil.getTenantId());

        call.setOrganizationUuid("org-unknown");
        // An organisation with no workspace makes the call throw TenantException.
        assertThrows(TenantException.class, () -> skWhBaseService.fileUploadCall(call));
        workspaceService.removeWork("t_fh");
    }
}
