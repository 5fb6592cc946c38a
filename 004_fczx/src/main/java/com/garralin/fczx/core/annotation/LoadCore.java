package com.garralin.fczx.core.annotation;

import com.garralin.fczx.core.config.CoreImportConfig;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.context.annotation.Import;

/**
 * @description 加载核心模块
 */
@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
@Import(CoreImportConfig.class)
public @interface LoadCore {
}
