/*
 * Holds the shared base path string for clmc API routes.
 */
package com.garralin.fczx.clmc.constant;

/**
 * Clmc常量
 *
 */
public class ClmcConst {

    public static final String API_BASE = "/clmc";
}
