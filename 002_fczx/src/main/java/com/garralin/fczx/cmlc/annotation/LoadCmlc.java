/*
 * Marker annotation for a configuration class. Its Import meta-annotation brings in
 * CmlcImportConfig, which registers this package's components in the host context.
 */
package com.garralin.fczx.cmlc.annotation;

import com.garralin.fczx.cmlc.config.CmlcImportConfig;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.context.annotation.Import;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Import({CmlcImportConfig.class})
public @interface LoadCmlc {
}
