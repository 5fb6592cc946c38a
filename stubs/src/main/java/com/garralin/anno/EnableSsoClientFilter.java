package com.garralin.anno;

import com.garralin.util.SsoClientFilter;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.context.annotation.Import;

/**
 * Stand-in for the atlas-sso client library (jckj sign-in on sa-token, not served by any registry):
 * signs the request's token in to sa-token when the sign-in server knows it.
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Import(SsoClientFilter.class)
public @interface EnableSsoClientFilter {
}
