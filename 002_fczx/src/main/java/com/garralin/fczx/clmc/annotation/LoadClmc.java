package com.garralin.fczx.clmc.annotation;

import com.garralin.fczx.clmc.config.ClmcImportConfig;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.context.annotation.Import;

/**
 * Clmc支持注解
 *
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Import({ClmcImportConfig.class})
public @interface LoadClmc {

}
