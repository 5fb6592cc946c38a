package com.garralin.tenant.annotation;

import com.garralin.tenant.config.TenantImportConfig;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.context.annotation.Import;

/**
 * @description 加载多租户模块
 */
@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
@Import(TenantImportConfig.class)
public @interface LoadTenant {
}
