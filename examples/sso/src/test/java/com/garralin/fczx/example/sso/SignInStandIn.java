package com.garralin.fczx.example.sso;

import org.junit.jupiter.api.AfterAll;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;

import standin.StandInServer;

/**
 * The example app on the sign-in stand-in, started anew for each test class.
 */
@SpringBootTest
@AutoConfigureMockMvc
abstract class SignInStandIn {
    private static ConfigurableApplicationContext standIn;

    @DynamicPropertySource
    static void signInServers(DynamicPropertyRegistry registry) {
        // Port 0 has a free port chosen; the next line reads back which one.
        standIn = StandInServer.start("server.port=0");
        String base = "http://127.0.0.1:" + StandInServer.port(standIn);
        registry.add("com.garralin.fczx.tenant.uis3-server", () -> base + "/uis3");
        registry.add("com.garralin.fczx.tenant.sso-server", () -> base + "/jckj");
        // Same /jckj base as the tenant sso-server above.
        registry.add("sso.server.url", () -> base + "/jckj");
    }

    @AfterAll
    static void stopStandIn() {
        standIn.close();
    }
}
