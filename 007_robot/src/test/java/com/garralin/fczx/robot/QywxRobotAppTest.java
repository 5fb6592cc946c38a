/*
 * Drives the robot app's push and notice endpoints through MockMvc while its webhook URL and SMS
 * gateway URL point at a local server started by StandInServer on a random port. Each test posts a
 * JSON body, then reads back the last request that server recorded under /wx or /sms and checks
 * its fields. The server is started once, while Spring resolves properties, and is closed after
 * all tests.
 */
package com.garralin.fczx.robot;

import cn.hutool.http.HttpUtil;
import cn.hutool.json.JSONArray;
import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;
import standin.StandInServer;

import javax.annotation.Resource;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.http.MediaType;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

/**
 * The robot program's endpoints against the webhook and SMS gateway of the stand-in server.
 */
@SpringBootTest
@AutoConfigureMockMvc
class QywxRobotAppTest {
    private static ConfigurableApplicationContext standIn;
    private static String host;

    @Resource
    private MockMvc mvc;

    @DynamicPropertySource
    static void standIn(DynamicPropertyRegistry registry) {
        // Port 0 lets the system pick a free port, and the real one is read back so both URLs can
        // be built before the application context starts.
        standIn = StandInServer.start("server.port=0");
        host = "http://127.0.0.1:" + StandInServer.port(standIn);
        registry.add("com.garralin.fczx.robot.server-url", () -> host + "/wx/cgi-bin/webhook/send?key=fczx-robot-key");
        registry.add("sms.service.url", () -> host + "/sms/submit");
    }

    @AfterAll
    static void stop() {
        standIn.close();
    }

    private ResultActions send(String path, Object body) throws Exception {
        return mvc.perform(post("/api/robot/v1" + path).contentType(MediaType.APPLICATION_JSON)
                .content(JSONUtil.toJsonStr(body)));
    }

    /**
     * Takes the last element of the recorded array as the request just sent, so the tests'
     * requests must not overlap.
     */
    private static JSONObject lastKept(String prefix) {
        JSONArray kept = JSONUtil.parseArray(HttpUtil.get(host + prefix));
        return kept.getJSONObject(kept.size() - 1);
    }

    @Test
    void groupMessageReachesWebhookAsTextOrMarkdown() throws Exception {
        send("/push/group/message", new JSONObject().set("type", "text").set("content", "巡检开始")).andExpect(status().isOk());
        JSONObject text = lastKept("/wx").getJSONObject("message");
        assertEquals("text", text.getStr("msgtype"));
        assertEquals("巡检开始", text.getByPath("text.content"));
        // A plain group message carries no mentioned_mobile_list, unlike the person endpoint
        // tested below.
        assertNull(text.getByPath("text.mentioned_mobile_list"));

        send("/push/group/message", new JSONObject().set("type", "markdown").set("content", "**告警**")).andExpect(status().isOk());
        assertEquals("**告警**", lastKept("/wx").getByPath("message.markdown.content"));
        // the webhook answers HTTP 200 with an error code for a type it cannot read
        Exception refused = assertThrows(Exception.class,
                () -> send("/push/group/message", new JSONObject().set("type", "news").set("content", "巡检开始")));
        // MockMvc wraps the controller's exception, so the service's message is checked on the
        // cause.
        assertEquals("发送文档消息失败", refused.getCause().getMessage());
    }

    @Test
    void personMessageMentionsPhones() throws Exception {
        send("/push/person/message", new JSONObject().set("type", "text").set("content", "请处理")
                .set("phones", new String[]{"13800000000", "13900000000"})).andExpect(status().isOk());
        // The phones array passes through, in order, as the mentioned_mobile_list of a text
        // message.
        assertEquals("[\"13800000000\",\"13900000000\"]",
                lastKept("/wx").getByPath("message.text.mentioned_mobile_list").toString());
    }

    @Test
    void noticeSendsSignedSms() throws Exception {
        send("/notice", new JSONObject().set("content", "机库告警").set("phones", new String[]{"13800000000", "13900000000"}))
                .andExpect(status().isOk());
        JSONObject sms = lastKept("/sms");
        // The phones from the list are joined with commas into a single mobiles field.
        assertEquals("13800000000,13900000000", sms.getStr("mobiles"));
        assertEquals("机库告警", sms.getStr("content"));

        // Without phones the send fails, and that failure surfaces as HTTP 500 with a JSON message
        // rather than as a thrown exception, unlike the webhook refusal above.
        send("/notice", new JSONObject().set("content", "机库告警")).andExpect(status().isInternalServerError())
                .andExpect(jsonPath("$.message").value("发送短信失败"));
    }
}
