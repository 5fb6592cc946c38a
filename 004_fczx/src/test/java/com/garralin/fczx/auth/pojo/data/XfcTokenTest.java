/*
 * Tests XfcToken end to end with a fresh RSA key pair. The key signs either appId.timestamp or
 * appId.timestamp.payload, and the token text is that string plus a final dot and the Base64
 * signature. validToken must accept genuine fresh tokens, with or without payload, and reject a
 * mismatched app id or a stale timestamp.
 */
package com.garralin.fczx.auth.pojo.data;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.Base64;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class XfcTokenTest {
    /**
     * Generated once by keys() before any test, then shared by sign and token.
     */
    private static KeyPair keys;

    @BeforeAll
    static void keys() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        keys = generator.generateKeyPair();
    }

    private static String sign(String content) throws Exception {
        Signature signature = Signature.getInstance("SHA256withRSA");
        signature.initSign(keys.getPrivate());
        signature.update(content.getBytes(StandardCharsets.UTF_8));
        return Base64.getEncoder().encodeToString(signature.sign());
    }

    private static XfcToken token(String raw) {
        // The public key is passed as Base64 of getEncoded, the X.509 form for RSA public keys.
        XfcToken token = new XfcToken(raw, Base64.getEncoder().encodeToString(keys.getPublic().getEncoded()));
        // Expiration window set to 60; the token stamped 120 000 ms earlier must fall outside it.
        token.setExpiration(60);
        return token;
    }

    @Test
    void signedTokenValidatesWithAndWithoutPayload() throws Exception {
        String now = String.valueOf(System.currentTimeMillis());
        String payload = Base64.getEncoder().encodeToString("{\"uId\":\"u1\",\"uName\":\"tom\"}".getBytes(StandardCharsets.UTF_8));
        XfcToken withPayload = token("app1." + now + "." + payload + "." + sign("app1." + now + "." + payload));
        assertTrue(withPayload.validToken());
        assertEquals("tom", withPayload.getPayloadObj().getUName());
        assertTrue(token("app1." + now + "." + sign("app1." + now)).validToken());
    }

    @Test
    void tamperedOrExpiredTokenFails() throws Exception {
        String now = String.valueOf(System.currentTimeMillis());
        // The signature covers app1 but the token claims app2, so the rebuilt text differs and
        // verification fails.
        assertFalse(token("app2." + now + "." + sign("app1." + now)).validToken());
        String old = String.valueOf(System.currentTimeMillis() - 120_000);
        assertFalse(token("app1." + old + "." + sign("app1." + old)).validToken());
    }
}
