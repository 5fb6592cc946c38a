/*
 * Sends requests to the cloud API and unwraps their results. forwardDjskRequest builds a JSON
 * request that carries the organization key header and expands the DjskRestApi path with the
 * params map. It then checks the reply with resolveResultBool and converts the data field into the
 * endpoint's class using a shared snake_case ObjectMapper. Every failure on this path surfaces as
 * a RuntimeException.
 */
package com.garralin.fczx.djsk.handler;

import cn.hutool.core.util.BooleanUtil;
import cn.hutool.core.util.ObjectUtil;
import cn.hutool.json.JSONUtil;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.PropertyNamingStrategies;
import com.garralin.fczx.djsk.data.SkBaseResult;
import com.garralin.fczx.djsk.data.property.DjskProperties;
import com.garralin.fczx.djsk.enums.DjskRestApi;

import java.util.Map;
import java.util.Objects;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Component;
import org.springframework.web.client.RestTemplate;

@Component
public class DjskBaseHandler {

    private static final Logger log = LoggerFactory.getLogger(DjskBaseHandler.class);

    @Resource
    private RestTemplate djiFhApiRest;

    @Resource
    private DjskProperties djskProperties;

    /**
     * One mapper is shared by all calls and exposed through getObjectMapper. It is configured once
     * in the static block, so any change made through the getter affects every later conversion.
     */
    private static final ObjectMapper objectMapper = new ObjectMapper();

    static {
        //配置mapping对名称的风格为驼峰转蛇形风格
        objectMapper.setPropertyNamingStrategy(PropertyNamingStrategies.SNAKE_CASE)
                //配置未知的字段是否抛出异常，设置为no
                .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
    }

    public static ObjectMapper getObjectMapper(){
       return objectMapper;
    }

    /**
     * T is unchecked: callers must request the type that matches uri.getClazz(), or a
     * ClassCastException appears where they assign the result. Returns null when the data field is
     * empty.
     */
    public <T> T forwardDjskRequest(String orgKey, DjskRestApi uri, Map<String, Object> params, Map<String, Object> body) {
        String server = djskProperties.getApiUrl();
        if (ObjectUtil.isEmpty(server)) {
            log.error("大疆司空云端互联访问地址未知");
            throw new RuntimeException("大疆司空云端互联访问地址未知");
        }
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        headers.set("X-Organization-Key", orgKey);

        HttpEntity<Map<String, Object>> request = new HttpEntity<>(body, headers);

        // 发送请求
        String url = server.concat(uri.getUri());
        // Path placeholders are filled by name from params; a key missing from the map makes
        // RestTemplate throw before the request is sent.
        ResponseEntity<SkBaseResult> res = djiFhApiRest.exchange(url, uri.getMethod(), request, SkBaseResult.class, params);

        boolean flag = resolveResultBool(res);
        if (BooleanUtil.isFalse(flag)) {
            log.error("转发大疆司空云端互联接口请求{}失败：{}", uri.getUri(), res.getBody());
            throw new RuntimeException("转发大疆司空云端互联接口请求失败");
        }
        try {
            // The data is written back to JSON with Hutool and read again with the snake_case
            // mapper, so a field such as task_uuid fills a taskUuid property; unknown fields are
            // ignored.
            return  ObjectUtil.isNotEmpty(res.getBody().getData()) ?  (T) objectMapper.readValue(JSONUtil.toJsonStr(res.getBody().getData()), uri.getClazz()) : null;
        } catch (Exception  e){
            log.error("获取大疆司空请求{}解析结果失败：{}",uri.getUri(), res.getBody(), e);
            throw new RuntimeException("获取大疆司空请求解析结果失败");
        }
    }

    /**
     * A reply counts as success only when the status is exactly 200, a body is present and its
     * code is 0. A 201 status, or a body code such as 401, both yield false.
     */
    private boolean resolveResultBool(ResponseEntity<SkBaseResult> res) {
        if (!ObjectUtil.equal(res.getStatusCode(), HttpStatus.OK)) return false;
        if (ObjectUtil.isEmpty(res.getBody())) return false;
        return Objects.requireNonNull(res.getBody()).getCode().intValue() == 0;
    }
}
