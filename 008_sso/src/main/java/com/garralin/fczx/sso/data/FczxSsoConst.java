/*
 * Holds the names of two configuration properties as shared string constants.
 */
package com.garralin.fczx.sso.data;

public class FczxSsoConst {
    public static final String UIS3_SSO_PROPERTY = "uis.sso.client.ignore-paths";
    public static final String JCKJ_SSO_PROPERTY = "auth.exclude_urls";

}
