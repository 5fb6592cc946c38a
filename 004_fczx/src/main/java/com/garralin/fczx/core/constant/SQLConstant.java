/*
 * Builds SQL that creates or drops a tenant schema, with the name written as a quoted identifier.
 */
package com.garralin.fczx.core.constant;

/**
 * 租户schema SQL
 */
public class SQLConstant {

    public static String CREATE_SCHEMA_SQL(String schema) {
        return "CREATE SCHEMA IF NOT EXISTS " + quote(schema);
    }

    public static String REMOVE_SCHEMA_SQL(String schema) {
        return "DROP SCHEMA IF EXISTS " + quote(schema) + " CASCADE";
    }

    /**
     * Embedded quotes are doubled, so a"b becomes "a""b"; a null schema throws on replace.
     */
    private static String quote(String schema) {
        return "\"" + schema.replace("\"", "\"\"") + "\"";
    }
}
