/*
 * Two stateless static helpers: one reshapes a 32-character tenant id into the dashed 8-4-4-4-12
 * form, and the other joins a map's non-empty entries into a key=value query string.
 */
package com.garralin.fczx.sso.util;

import cn.hutool.core.util.ObjectUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 单点登录工具类
 * 提供与单点登录服务相关的工具方法
 *
 */
public class FczxSsoTool {

    /**
     * 格式化租户GUID
     * 将32位的租户字符串格式化为标准GUID格式
     *
     * @param tenantId 32位字符串格式的租户ID
     * @return 格式化后的GUID字符串，如果输入为空则返回null
     */
    public static String uuidFmt(String tenantId) {
        // For example, "0123456789abcdef0123456789abcdef" becomes
        // "01234567-89ab-cdef-0123-456789abcdef"; an id with no dash needs at least 32 characters
        // or substring throws, and characters past 32 are dropped.
        String fmt = "%s-%s-%s-%s-%s";
        if (ObjectUtil.isNotEmpty(tenantId)) {
            // 检查是否已经是GUID格式
            if (ObjectUtil.contains(tenantId, "-")) {
                // Any dash counts, so a partly dashed id is also returned unchanged.
                return tenantId;
            }
            // 将32位字符串转换为GUID格式
            return String.format(fmt,
                    tenantId.substring(0, 8),    // 前8位
                    tenantId.substring(8, 12),   // 9-12位
                    tenantId.substring(12, 16),  // 13-16位
                    tenantId.substring(16, 20),  // 17-20位
                    tenantId.substring(20, 32)); // 剩余12位
        } else {
            return null;
        }
    }


    /**
     * 构建URI请求参数
     * 将参数Map转换为URI查询字符串格式，值为空的参数会被忽略
     *
     * @param map 请求参数映射
     * @return 格式化后的参数字符串，参数为空时返回空字符串
     */
    public static String buildUrlParameters(Map<String, Object> map) {
        String parameters = "";
        if (ObjectUtil.isNotEmpty(map)) {
            List<String> args = new ArrayList<>();
            // Parameter order follows the map's own key iteration order.
            for (String key : map.keySet()) {
                if (ObjectUtil.isNotEmpty(map.get(key))) {
                    args.add(key.concat("=").concat(map.get(key).toString()));
                }
            }
            // For {a=1, b=""} this yields "a=1", with no leading "?".
            parameters = String.join("&", args);
        }
        return parameters;

    }


}
