package com.garralin.fczx.live.annotation;

import com.garralin.fczx.live.config.LiveImportConfig;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.context.annotation.Import;

/**
 * 加载视频录制工具
 */
@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
@Import(LiveImportConfig.class)
public @interface LoadLive {
}
