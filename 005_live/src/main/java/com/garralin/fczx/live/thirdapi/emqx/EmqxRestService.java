/*
 * Wraps the EMQX 5 management REST API for topic traces, rules, connectors and actions through the
 * liveRecordApiRest template. Every request gets its headers from headers(), which logs in through
 * getToken for a fresh bearer token, so each call costs an extra login round trip and no token is
 * cached. The call helper joins the base URL and path, sends JSON and maps the reply: null for a
 * non-2xx response, Boolean.TRUE for an empty 2xx body, otherwise the parsed JSON. The typed
 * methods turn those results into lists or strings.
 */
package com.garralin.fczx.live.thirdapi.emqx;

import cn.hutool.core.io.IoUtil;
import cn.hutool.core.map.MapUtil;
import cn.hutool.core.util.ObjectUtil;
import cn.hutool.json.JSONUtil;

import com.garralin.fczx.live.data.mqtt.Connector;
import com.garralin.fczx.live.data.mqtt.ConnectorAction;
import com.garralin.fczx.live.data.mqtt.FlowRule;
import com.garralin.fczx.live.data.mqtt.LogTrace;
import com.garralin.fczx.live.data.property.EmqxProperties;

import java.io.OutputStream;
import java.util.Collections;
import java.util.List;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Component;
import org.springframework.web.client.RestTemplate;

/**
 * EMQX 5 REST接口(serverApiUrl 如 http://host:18083/api/v5), 以控制台账号登录后的令牌访问
 */
@Component
public class EmqxRestService {
    private static final Logger log = LoggerFactory.getLogger(EmqxRestService.class);

    @Resource
    private RestTemplate liveRecordApiRest;

    /**
     * 登录获取接口令牌
     */
    public String getToken(EmqxProperties p) {
        // The login map, built with Hutool, is posted as the request body; the token field is read
        // only on a 2xx status, and any other status yields null.
        ResponseEntity<String> res = liveRecordApiRest.postForEntity(p.getServerApiUrl() + "/login",
                MapUtil.builder().put("username", p.getServerApiKey()).put("password", p.getServerApiSecret()).build(), String.class);
        return ok(res) ? JSONUtil.parseObj(res.getBody()).getStr("token") : null;
    }

    /**
     * 日志追踪列表
     */
    public Object logTrace(EmqxProperties p) {
        return call(p, HttpMethod.GET, "/trace", null);
    }

    /**
     * 下载追踪日志(zip)到输出流, 完成后关闭输出流
     */
    public void downloadTrace(EmqxProperties p, String name, OutputStream out) {
        // The headers, and with them the login, are built before the download request starts.
        HttpHeaders headers = headers(p);
        try {
            // The response extractor copies the body into out only for a 2xx status; for any other
            // status nothing is written.
            liveRecordApiRest.execute(p.getServerApiUrl() + "/trace/" + name + "/download", HttpMethod.GET,
                    req -> req.getHeaders().putAll(headers),
                    res -> res.getStatusCode().is2xxSuccessful() ? IoUtil.copy(res.getBody(), out) : null);
        } finally {
            // out is closed even when the request throws, so the caller must not write to it
            // afterwards.
            IoUtil.close(out);
        }
    }

    public Object createTrace(EmqxProperties p, LogTrace trace) {
        return call(p, HttpMethod.POST, "/trace", trace);
    }

    public Object stopTrace(EmqxProperties p, String name) {
        return call(p, HttpMethod.PUT, "/trace/" + name + "/stop", null);
    }

    public Object removeTrace(EmqxProperties p, String name) {
        return call(p, HttpMethod.DELETE, "/trace/" + name, null);
    }

    /**
     * 按id查询规则, id为空时返回全部
     */
    public List<FlowRule> existRuleById(EmqxProperties p, String ruleId) {
        // isEmpty treats both null and the empty string as absent, so either one lists all rules.
        if (ObjectUtil.isEmpty(ruleId)) {
            Object res = call(p, HttpMethod.GET, "/rules", null);
            // The list reply carries the rules in its data array, and each element is bound to a
            // FlowRule.
            return res == null ? Collections.emptyList() : JSONUtil.parseObj(res).getJSONArray("data").toList(FlowRule.class);
        }
        Object res = call(p, HttpMethod.GET, "/rules/" + ruleId, null);
        // A single-rule reply is a bare object, bound directly to a FlowRule and wrapped in a
        // one-element list; a failed lookup gives an empty list.
        return res == null ? Collections.emptyList() : Collections.singletonList(JSONUtil.toBean(JSONUtil.parseObj(res), FlowRule.class));
    }

    public Object createRealRule(EmqxProperties p, FlowRule rule) {
        return call(p, HttpMethod.POST, "/rules", rule);
    }

    public Object removeFlowRule(EmqxProperties p, String ruleId) {
        return call(p, HttpMethod.DELETE, "/rules/" + ruleId, null);
    }

    public Object existConnect(EmqxProperties p, String connectId) {
        return call(p, HttpMethod.GET, "/connectors/" + connectId, null);
    }

    /**
     * 新增连接器, 失败返回空字符串
     */
    public String createConnect(EmqxProperties p, Connector connector) {
        Object res = call(p, HttpMethod.POST, "/connectors", connector);
        // Callers detect failure by testing for the empty string rather than null.
        return res == null ? "" : JSONUtil.toJsonStr(res);
    }

    public Object removeConnect(EmqxProperties p, String connectId) {
        return call(p, HttpMethod.DELETE, "/connectors/" + connectId, null);
    }

    /**
     * 新增动作, 失败返回空字符串
     */
    public String createAction(EmqxProperties p, ConnectorAction action) {
        Object res = call(p, HttpMethod.POST, "/actions", action);
        return res == null ? "" : JSONUtil.toJsonStr(res);
    }

    public Object removeAction(EmqxProperties p, String actionId) {
        return call(p, HttpMethod.DELETE, "/actions/" + actionId, null);
    }

    /**
     * 成功时返回解析后的响应体(无响应体时为true), 失败为null
     */
    private Object call(EmqxProperties p, HttpMethod method, String path, Object body) {
        ResponseEntity<String> res = liveRecordApiRest.exchange(p.getServerApiUrl() + path, method,
                new HttpEntity<>(body, headers(p)), String.class);
        if (!ok(res)) {
            log.error("EMQX接口{} {}失败: {}", method, path, res);
            return null;
        }
        // isEmpty covers null and the empty string, so replies without a body, such as those to
        // DELETE or PUT, still count as success. JSONUtil.parse may return either an object or an
        // array, depending on the body.
        return ObjectUtil.isEmpty(res.getBody()) ? Boolean.TRUE : JSONUtil.parse(res.getBody());
    }

    private HttpHeaders headers(EmqxProperties p) {
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        // valueOf turns a null token from a failed login into the text null, so the request is
        // still sent with that text as the bearer token.
        headers.setBearerAuth(String.valueOf(getToken(p)));
        return headers;
    }

    private static boolean ok(ResponseEntity<String> res) {
        // Any status from 200 to 299 counts as success.
        return res.getStatusCode().is2xxSuccessful();
    }
}
