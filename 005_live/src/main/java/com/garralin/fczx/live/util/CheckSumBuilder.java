/*
 * Joins secret, nonce and current time in that order before hashing. Swapping nonce and curTime
 * gives a different digest, and a null part is joined as the text null.
 */
package com.garralin.fczx.live.util;

import cn.hutool.crypto.SecureUtil;

/**
 * 云信接口校验和: SHA1(appSecret + nonce + curTime) 的十六进制小写
 */
public class CheckSumBuilder {

    public static String getCheckSum(String appSecret, String nonce, String curTime) {
        return SecureUtil.sha1(appSecret + nonce + curTime);
    }
}
