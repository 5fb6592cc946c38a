/*
 * Gathers the tenant-related constants: Redis key prefixes, request header names, the tenant
 * column name and three string sets. The sets are HashSets filled by static initializer blocks
 * when the class is first loaded, so their contents are in place before any code reads them. They
 * list tables treated as non-tenant, paths that skip the tenant ID check, and paths excluded from
 * interception.
 */
package com.garralin.fczx.constant;

import java.util.HashSet;
import java.util.Set;

/**
 * 租户上下文
 */
public class TenantConst {
    /**
     * 基础包
     */
    public static final String PKG_BASE = "com.garralin.tenant.";

    /**
     * redis key租户前缀
     */
    public static final String TENANT_PREFIX = "tenant:";

    /**
     * redis key租户设备key前缀 格式：tenant_device:{tenantId}:{deviceSN}
     */
    public static final String TENANT_DEVICE_PREFIX = "tenant_device:";

    /**
     * redis key token 消息推送
     */
    public static final String TENANT_TOKEN_PREFIX = "token:";

    /**
     * 个人绑定码前缀
     */
    public static final String BIND_CODE_PREFIX = "FCZX";
    /**
     * 产品名称
     */
    public static final String PLATFORM_NAME = "ACME AIRDESK";

    /**
     * 转发 uis地址
     */
    public static final String FORWARD_UIS_URL = "/uis3";

    /**
     * 租户字段名
     */
    public static final String TENANT_COLUMN = "workspace_id";

    /**
     * 排除路径
     */
    public static final Set<String> EXCLUDE_PATHS = new HashSet<>();

    /**
     * 忽略租户ID拦截器
     */
    public static final Set<String> IGNORE_TENANT_PATHS = new HashSet<>();
    /**
     * 非租户表
     */
    public static Set<String> NON_TENANT_TABLE = new HashSet<>();

    /**
     * 请求头用户
     */
    public static final String X_TENANT_ID = "satoken";

    /**
     * 请求头用户信息
     */
    public static final String X_TENANT_USERINFO = "x-tenant-userinfo";
    /**
     * 请求头租户信息
     */
    public static final String X_TENANT_INFO = "x-tenant-info";

    /**
     * 请求头mqtt设备密钥
     */
    public static final String X_TENANT_KEY_NAME = "x-tenant-key";

    /**
     * 请求头应用密钥
     */
    public static final String X_TENANT_APP = "x-tenant-app";

    /**
     * 请求头
     */
    public static final String X_REST_TENANT_KEY = "x-tenant-id";

    /**
     * 非租户表
     */
    static {
        // Entries are bare table names held as whole strings. Because this is a HashSet, adding a
        // name twice has no effect, and iteration does not follow insertion order.
        NON_TENANT_TABLE.add("zx_spot");
        NON_TENANT_TABLE.add("vw_devices");
        NON_TENANT_TABLE.add("zx_xzj_xzq");
        NON_TENANT_TABLE.add("manage_user");
        NON_TENANT_TABLE.add("zx_limit_map");
        NON_TENANT_TABLE.add("zx_error_code");
        NON_TENANT_TABLE.add("zx_spot_summary");
        NON_TENANT_TABLE.add("manage_workspace");
        NON_TENANT_TABLE.add("manage_device_dictionary");
    }

    /**
     * 忽略租户ID拦截器
     */
    static {
        // These two tenant endpoints are listed as exact paths, with no wildcard.
        IGNORE_TENANT_PATHS.add("/api/tenant/v1/change");
        IGNORE_TENANT_PATHS.add("/api/tenant/v1/list");

        // 设备激活
        IGNORE_TENANT_PATHS.add("/api/devices/v1/tenant/*");
        // Unlike the two entries above, this path and the device path before it end in a wildcard
        // segment, so each names a family of paths rather than a single one.
        IGNORE_TENANT_PATHS.add("/api/devices/v1/switch/*");
    }

    /**
     * 排除拦截路径
     */
    static {
        EXCLUDE_PATHS.add("/sso/**");
        EXCLUDE_PATHS.add("/jckj/client/**");

        // 开放的静态资源
        EXCLUDE_PATHS.add("/favicon.ico");

        // 开放的错误页面
        EXCLUDE_PATHS.add("/error");

        // 放行 swagger
        EXCLUDE_PATHS.add("/swagger-ui.html");
        // The Swagger and API-doc routes are listed both as single pages and as prefix patterns.
        EXCLUDE_PATHS.add("/swagger-ui/**");
        EXCLUDE_PATHS.add("/ui/**");
        EXCLUDE_PATHS.add("/v3/**");
        EXCLUDE_PATHS.add("/doc.html");
        EXCLUDE_PATHS.add("/webjars/**");
        EXCLUDE_PATHS.add("/v3/api-docs");
        EXCLUDE_PATHS.add("/addTenant");
        EXCLUDE_PATHS.add("/deleteTenant");
        EXCLUDE_PATHS.add("/api/tenants/**");
        EXCLUDE_PATHS.add("/swagger-resources");
    }

}
