/*
 * Static verifiers that rebuild the signed text by joining the fields with dots, encode it as
 * UTF-8, and check it against a Base64 signature.
 */
package com.garralin.fczx.tools;

import cn.hutool.core.codec.Base64;
import cn.hutool.crypto.SecureUtil;
import cn.hutool.crypto.asymmetric.SignAlgorithm;

/**
 * 应用token签名校验:应用用私钥对 appId.timestamp[.payload] 做 SHA256withRSA 签名,
 * 签名与公钥均为Base64
 */
public class XfcTokenTool {

    public static boolean verifyXfcToken(String publicKey, String signature, String appId, String timestamp) {
        return verify(publicKey, signature, appId + "." + timestamp);
    }

    public static boolean verifyXfcToken(String publicKey, String signature, String appId, String timestamp, String payload) {
        return verify(publicKey, signature, appId + "." + timestamp + "." + payload);
    }

    /**
     * A null key or signature gives false. Bad Base64, a malformed key or any other runtime
     * failure is caught and also gives false, so callers see only pass or fail.
     */
    private static boolean verify(String publicKey, String signature, String content) {
        if (publicKey == null || signature == null) {
            return false;
        }
        try {
            return SecureUtil.sign(SignAlgorithm.SHA256withRSA, null, publicKey)
                    .verify(content.getBytes(java.nio.charset.StandardCharsets.UTF_8), Base64.decode(signature));
        } catch (RuntimeException e) {
            return false;
        }
    }
}
