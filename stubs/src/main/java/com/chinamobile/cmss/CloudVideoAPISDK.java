package com.chinamobile.cmss;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.http.HttpRequest;
import cn.hutool.http.HttpResponse;
import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;

import java.util.Map;

/**
 * Replacement for the China Mobile cloud video SDK (not served by any registry): an HTTP client of
 * its base URL that answers each call with the serialized response (statusCodeValue, body).
 */
public class CloudVideoAPISDK {

    public static MiGuAuthCenter initV2(int uid, String key, String secret) {
        return new MiGuAuthCenter(uid, key, secret);
    }

    public static class MiGuAuthCenter {
        private final int uid;
        private final String key;
        private final String secret;

        MiGuAuthCenter(int uid, String key, String secret) {
            this.uid = uid;
            this.key = key;
            this.secret = secret;
        }

        public String post(String base, String path, Map<String, Object> params) {
            return answer(HttpRequest.post(base + path).body(JSONUtil.toJsonStr(params)));
        }

        public String get(String base, String path, Object params) {
            return answer(HttpRequest.get(base + path).form(BeanUtil.beanToMap(params, false, true)));
        }

        private String answer(HttpRequest request) {
            try (HttpResponse res = request.header("uid", String.valueOf(uid)).header("appKey", key).execute()) {
                return new JSONObject().set("statusCodeValue", res.getStatus()).set("body", res.body()).toString();
            }
        }
    }
}
