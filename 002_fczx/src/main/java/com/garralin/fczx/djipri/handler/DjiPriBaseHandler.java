/*
 * Sends requests to the private-edition platform API and unwraps their JSON replies.
 * forwardDjiRequest takes a platform config and a DjiPriRestApi entry, builds the headers and the
 * query string, and calls the injected RestTemplate. resolveResultBool then judges success from
 * the HTTP status and the body's code. On success the data field is returned as a string or mapped
 * to the entry's class with the shared snake_case ObjectMapper; any failure is thrown as a
 * RuntimeException.
 */
package com.garralin.fczx.djipri.handler;

import cn.hutool.core.util.BooleanUtil;
import cn.hutool.core.util.IdUtil;
import cn.hutool.core.util.ObjectUtil;
import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.PropertyNamingStrategies;
import com.garralin.fczx.djipri.data.property.DjiPriProperties;
import com.garralin.fczx.djipri.enmus.DjiPriRestApi;
import com.garralin.fczx.djsk.config.DjskRestConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.annotation.Import;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Component;
import org.springframework.web.client.RestTemplate;

@Component
@Import(DjskRestConfig.class)
public class DjiPriBaseHandler {

    private static final Logger log = LoggerFactory.getLogger(DjiPriBaseHandler.class);

    @Resource
    private RestTemplate djiFhApiRest;

    /**
     * One static mapper is shared by every instance and by callers of getObjectMapper, so changing
     * its configuration affects all of them.
     */
    private static final ObjectMapper objectMapper = new ObjectMapper();

    static {
        // Maps camelCase Java properties to snake_case JSON names, and ignores response fields
        // that the target class lacks.
        objectMapper.setPropertyNamingStrategy(PropertyNamingStrategies.SNAKE_CASE)
                .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
    }

    public static ObjectMapper getObjectMapper() {
        return objectMapper;
    }

    /**
     * 请求大疆司空2私有版请求接口，并转化响应结果
     *
     * @param serverProperties 大疆私有版平台配置信息
     * @param api              设备云API API接口
     * @param params           路径和查询参数
     * @param body             请求参数体
     * @return 接收指令的返回（解析数据）
     */
    public <T> T forwardDjiRequest(DjiPriProperties serverProperties, DjiPriRestApi api, Map<String, Object> params, Map<String, Object> body) {
        String server = serverProperties.getApiUrl();
        if (ObjectUtil.isEmpty(server)) {
            log.error("大疆司空2私有版访问地址未知");
            throw new RuntimeException("大疆司空2私有版访问地址未知");
        }
        // 设置请求头
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        // A new random id is generated for each call.
        headers.set("X-Request-Id", IdUtil.fastSimpleUUID());
        headers.set("X-Language", serverProperties.getLanguage());
        headers.set("X-User-Token", serverProperties.getOrganKey());
        // 构建携带项目ID请求接口
        if (api.isWithProj()) {
            headers.set("X-Project-Uuid", serverProperties.getProjectUuid());
        }

        HttpEntity<Map<String, Object>> request = new HttpEntity<>(body, headers);
        // The API URI is appended to apiUrl with no separator added, so one of the two must carry
        // the slash.
        String url = server.concat(api.getUri());
        // 生成URL参数
        String urlArgs = buildUrlParameters(params);
        if (ObjectUtil.isNotEmpty(urlArgs)) {
            url = url.concat("?").concat(urlArgs);
        }
        // params is used twice: once as the query string, and once as the URI-template variables,
        // so entries named in braces in the URI are also substituted there.
        ResponseEntity<String> res = djiFhApiRest.exchange(url, api.getMethod(), request, String.class, params);

        // The body is parsed before the success check so that the platform's message can become
        // the exception text.
        JSONObject resData = JSONUtil.parseObj(res.getBody());

        // 判断响应结果并返回
        boolean flag = resolveResultBool(res);
        if (BooleanUtil.isFalse(flag)) {
            log.error("转发大疆司空2私有版接口请求{}失败：{}", api.getUri(), res.getBody());
            throw new RuntimeException(resData.getStr("message"));
        } else {
            try {
                // A missing or empty data field falls through to return null, even when the call
                // succeeded.
                if (ObjectUtil.isNotEmpty(resData.getObj("data"))) {
                    // String targets get the raw data value; any other class is read from data as
                    // a JSON object.
                    if (api.getClazz() == String.class) {
                        return (T) resData.getStr("data");
                    }
                    // 需要解析数据则进行数据解析
                    return (T) objectMapper.readValue(resData.getJSONObject("data").toString(), api.getClazz());
                }
            } catch (Exception e) {
                // Mapping errors are logged with their cause and rethrown with a generic message.
                log.error("获取大疆司空私有版请求{}解析结果失败", api.getUri(), e);
                throw new RuntimeException("获取大疆司空私有版请求解析结果失败");
            }
        }
        return null;
    }

    /**
     * 转换路径和查询参数为参数
     *
     * @param map 路径和查询参数
     * @return 参数
     */
    public static String buildUrlParameters(Map<String, Object> map) {
        String parameters = "";
        if (ObjectUtil.isNotEmpty(map)) {
            List<String> args = new ArrayList<>();
            for (String key : map.keySet()) {
                // Null or empty values are dropped, so {page=1, name=null} gives "page=1", and a
                // null or empty map gives no parameters. Values are joined as they are, with no
                // URL encoding.
                if (ObjectUtil.isNotEmpty(map.get(key))) {
                    args.add(key.concat("=").concat(map.get(key).toString()));
                }
            }
            parameters = String.join("&", args);
        }
        return parameters;
    }

    /**
     * 解析转发返回结果
     *
     * @return 请求是否成功
     */
    private boolean resolveResultBool(ResponseEntity<String> res) {
        // Success needs HTTP 200, a non-empty body, and a code of 0 in that body; anything else
        // counts as failure.
        if (ObjectUtil.equal(res.getStatusCode(), HttpStatus.OK) && ObjectUtil.isNotEmpty(res.getBody())) {
            return JSONUtil.parseObj(res.getBody()).getInt("code") == 0;
        }
        return false;
    }

}
