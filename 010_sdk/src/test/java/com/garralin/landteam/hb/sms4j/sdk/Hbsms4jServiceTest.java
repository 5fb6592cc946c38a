/*
 * Starts a JDK HttpServer on a random port as the SMS gateway, then boots a non-web Spring app
 * with only auto-configuration and the sms.service settings. The handler stores each request body
 * and replies with whatever answer holds, so one test can check both a success reply and a failure
 * reply.
 */
package com.garralin.landteam.hb.sms4j.sdk;

import cn.hutool.core.codec.Base64;
import cn.hutool.crypto.SecureUtil;
import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;
import com.sun.net.httpserver.HttpServer;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.boot.autoconfigure.EnableAutoConfiguration;
import org.springframework.boot.builder.SpringApplicationBuilder;
import org.springframework.context.ConfigurableApplicationContext;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * A Boot app with the SDK on its classpath gets the service from the auto-configuration and sends
 * the Base64 JSON body with its mac to the configured URL.
 */
class Hbsms4jServiceTest {
    private static HttpServer gateway;
    /**
     * These AtomicReferences pass the body from the server thread to the test, and pass the reply
     * the other way.
     */
    private static final AtomicReference<String> received = new AtomicReference<>();
    private static final AtomicReference<String> answer = new AtomicReference<>();

    @EnableAutoConfiguration
    static class App {
    }

    @BeforeAll
    static void gateway() throws Exception {
        gateway = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        gateway.createContext("/sms/submit", exchange -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) {
                byte[] buf = new byte[4096];
                // Reads the whole body: read returns -1 at the end and never 0 for a non-empty
                // buffer, so > 0 ends the loop only there.
                for (int n; (n = in.read(buf)) > 0; ) {
                    body.write(buf, 0, n);
                }
            }
            received.set(body.toString("UTF-8"));
            byte[] out = answer.get().getBytes(StandardCharsets.UTF_8);
            // Sending the exact length gives the client a fixed-length response.
            exchange.sendResponseHeaders(200, out.length);
            exchange.getResponseBody().write(out);
            exchange.close();
        });
        gateway.start();
    }

    @AfterAll
    static void stop() {
        gateway.stop(0);
    }

    @Test
    void sendsSignedMessageThroughAutoConfiguredService() throws Exception {
        try (ConfigurableApplicationContext context = new SpringApplicationBuilder(App.class).web(org.springframework.boot.WebApplicationType.NONE)
                .run("--sms.service.url=http://127.0.0.1:" + gateway.getAddress().getPort() + "/sms/submit",
                        "--sms.service.ecname=ec", "--sms.service.apid=ap", "--sms.service.secretkey=key",
                        "--sms.service.sign=sig", "--sms.service.addserial=01")) {
            Hbsms4jService service = context.getBean(Hbsms4jService.class);
            answer.set("{\"success\":\"true\",\"rspcod\":\"success\"}");
            assertTrue(service.sendMsg("巡检完成", "13800000000,13900000000"));

            // The gateway receives Base64 text that decodes to the JSON message.
            JSONObject body = JSONUtil.parseObj(Base64.decodeStr(received.get()));
            assertEquals("13800000000,13900000000", body.getStr("mobiles"));
            assertEquals("巡检完成", body.getStr("content"));
            assertEquals("ec", body.getStr("ecName"));
            // The mac is the MD5 of ecName, apid, secretkey, mobiles, content, sign and addserial
            // concatenated in that order, here ec+ap+key+13800000000,13900000000+巡检完成+sig+01.
            String mac = SecureUtil.md5("ec" + "ap" + "key" + body.getStr("mobiles") + body.getStr("content") + "sig" + "01");
            assertEquals(mac, body.getStr("mac"));

            answer.set("{\"success\":\"false\",\"rspcod\":\"InvalidMac\"}");
            // A reply with success false makes sendMsg throw, with the rspcod as its message.
            assertEquals("InvalidMac", assertThrows(Exception.class, () -> service.sendMsg("x", "13800000000")).getMessage());
        }
    }
}
