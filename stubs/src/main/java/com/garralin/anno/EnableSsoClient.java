package com.garralin.anno;

import com.garralin.util.ServerPushUtil;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.context.annotation.Import;

/**
 * Stand-in for the atlas-sso client library (jckj sign-in on sa-token, not served by any registry):
 * points ServerPushUtil at the sign-in server, sso.server.url.
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Import(ServerPushUtil.class)
public @interface EnableSsoClient {
}
