package com.garralin.fczx.sso.config;

/**
 * 单点登录接口文档配置（UIS3），由 Uis3SwaggerConfig 实现；存在时 SzlcSwaggerConfig 不再重复登记同一包的文档
 */
public interface SsoSwaggerConfig {
}
