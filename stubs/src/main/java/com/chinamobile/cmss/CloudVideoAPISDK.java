package com.chinamobile.cmss;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.util.IdUtil;
import cn.hutool.crypto.SecureUtil;
import cn.hutool.http.HttpRequest;
import cn.hutool.http.HttpResponse;
import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;

import java.util.Map;

/**
 * Replacement for the China Mobile cloud video SDK (not served by any registry): an HTTP client of
 * its base URL. Each request is signed: headers uid, appKey, timestamp (ms), nonce and signature =
 * hex HmacSHA256(secret, uid\nappKey\ntimestamp\nnonce\npath). Each call answers the serialized
 * response {statusCodeValue, body}.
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
            return answer(HttpRequest.post(base + path).body(JSONUtil.toJsonStr(params)), path);
        }

        public String get(String base, String path, Object params) {
            return answer(HttpRequest.get(base + path).form(BeanUtil.beanToMap(params, false, true)), path);
        }

        private String answer(HttpRequest request, String path) {
            String timestamp = String.valueOf(System.currentTimeMillis());
            String nonce = IdUtil.fastSimpleUUID();
            request.header("uid", String.valueOf(uid)).header("appKey", key).header("timestamp", timestamp).header("nonce", nonce)
                    .header("signature", SecureUtil.hmacSha256(secret).digestHex(uid + "\n" + key + "\n" + timestamp + "\n" + nonce + "\n" + path));
            try (HttpResponse res = request.execute()) {
                return new JSONObject().set("statusCodeValue", res.getStatus()).set("body", res.body()).toString();
            }
        }
    }
}
