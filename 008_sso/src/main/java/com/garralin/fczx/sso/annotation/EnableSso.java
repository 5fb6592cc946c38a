package com.garralin.fczx.sso.annotation;

import com.garralin.fczx.sso.config.Jckj2SsoConfig;
import com.garralin.fczx.sso.config.JckjSaSsoConfig;
import com.garralin.fczx.sso.config.Uis3SsoConfig;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.context.annotation.Import;

/**
 * 开启单点登录模块
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Import({Uis3SsoConfig.class, JckjSaSsoConfig.class, Jckj2SsoConfig.class})
public @interface EnableSso {

}
