package com.garralin.fczx.jouav.annotation;

import com.garralin.fczx.jouav.config.JouavImportConfig;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.context.annotation.Import;

/**
 * 当前包
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
//扫描加载当前包
@Import(JouavImportConfig.class)
public @interface LoadJouav {
}
