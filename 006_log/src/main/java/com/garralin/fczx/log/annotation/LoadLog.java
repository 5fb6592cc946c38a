package com.garralin.fczx.log.annotation;

import com.garralin.fczx.log.config.LogImportConfig;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.context.annotation.Import;

/**
 * 注册日志配置组件
 *
 */
@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
@Import({LogImportConfig.class})
public @interface LoadLog {
}
