package com.garralin.fczx.djsk.annotation;

import com.garralin.fczx.djsk.config.DjskImportConfig;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.context.annotation.Import;

/**
 * @description 加载大疆司空2模块
 */
@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
@Import(DjskImportConfig.class)
public @interface LoadDjiFh {
}
