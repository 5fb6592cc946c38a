/*
 * Declares an empty public class with no fields, methods or annotations.
 */
package com.garralin.fczx.sso.config;

public class SzlcSsoConfig {
}
