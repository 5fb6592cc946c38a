/*
 * Joins path segments with a separator. Null or empty segments are skipped, and each joint between
 * the text so far and the next segment is adjusted.
 */
package com.garralin.ue.common.util;

import java.io.File;

/**
 * 路径拼接
 */
public class Path {

    /**
     * 用分隔符连接各段,相邻段之间只留一个分隔符
     */
    public static String joinPath(String separator, String... parts) {
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            if (part == null || part.isEmpty()) {
                continue;
            }
            if (sb.length() == 0) {
                sb.append(part);
                continue;
            }
            boolean endSep = sb.toString().endsWith(separator);
            boolean startSep = part.startsWith(separator);
            // When both sides carry the separator, one copy is dropped. For example, joinPath("/",
            // "a/", "/b", "c") gives a/b, then a/b/c, and the first segment is kept as is.
            if (endSep && startSep) {
                sb.append(part.substring(separator.length()));
            } else if (endSep || startSep) {
                sb.append(part);
            } else {
                sb.append(separator).append(part);
            }
        }
        return sb.toString();
    }

    /**
     * 用系统文件分隔符连接各段
     */
    public static String mergePath(String... parts) {
        return joinPath(File.separator, parts);
    }
}
