package com.garralin.fczx.djipri.annotation;

import com.garralin.fczx.djipri.config.DjiPriImportConfig;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.context.annotation.Import;

/**
 * @description: 引包注解
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Import(DjiPriImportConfig.class)
public @interface LoadDjiPri {
}
