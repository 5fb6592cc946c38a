/*
 * Boots ClmcFlightApp with the clmc profile and points its server URL at a local server started
 * from StandInServer on a free port. It then calls the site-list endpoint through MockMvc, and
 * separately checks that both RestTemplate configurations load together.
 */
package com.garralin.fczx.clmc;

import com.garralin.fczx.clmc.config.ClmcRestConfig;
import com.garralin.fczx.cmlc.config.CmlcRestConfig;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.context.runner.ApplicationContextRunner;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.test.context.ActiveProfiles;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.web.client.RestTemplate;
import standin.StandInServer;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

/**
 * ClmcFlightApp standalone against the clmc server stand-in.
 */
@SpringBootTest(classes = ClmcFlightApp.class)
@ActiveProfiles("clmc")
@AutoConfigureMockMvc
class ClmcFlightAppTest {

    /**
     * Started in a static initializer so the port is known before the DynamicPropertySource method
     * runs; server.port=0 picks a free port.
     */
    static final ConfigurableApplicationContext STAND_IN = StandInServer.start("server.port=0");

    @DynamicPropertySource
    static void standIn(DynamicPropertyRegistry registry) {
        registry.add("com.garralin.fczx.clmc.server-url", () -> "http://127.0.0.1:" + StandInServer.port(STAND_IN) + "/clmc");
    }

    @AfterAll
    static void stop() {
        // The server context is shared by all tests, so it is closed once after the last one.
        STAND_IN.close();
    }

    @Autowired
    MockMvc mvc;

    @Test
    void siteList() throws Exception {
        // The address filter must leave exactly one site, SITE002.
        mvc.perform(get("/api/clmc/device/v1/site/list").param("address", "绵阳"))
                .andExpect(jsonPath("$.total").value(1)).andExpect(jsonPath("$.list[0].siteSn").value("SITE002"));
    }

    @Test
    void loadsBesideCmlc() {
        // Uses a bare context runner with the two configurations; both guard the name
        // clmcFhApiRest, so exactly one RestTemplate must exist.
        new ApplicationContextRunner().withUserConfiguration(ClmcRestConfig.class, CmlcRestConfig.class)
                .run(context -> assertThat(context).hasNotFailed().hasSingleBean(RestTemplate.class));
    }
}
