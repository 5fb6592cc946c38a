package com.garralin.fczx.airport.annotation;

import com.garralin.fczx.airport.config.AirportImportConfig;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.context.annotation.Import;

/**
 * @description 加载机场接入模块
 */
@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
@Import(AirportImportConfig.class)
public @interface LoadAirportAccess {
}
