/*
 * Forwards a request to a remote service and unwraps its result. forwardClmcRequest builds the URL
 * from a server root, the endpoint path and a query string from buildUrlParameters, then sends it
 * through the injected RestTemplate. It checks the reply with resolveResultBool and returns the
 * data field either mapped to the endpoint's class by the shared static ObjectMapper or as
 * received. The mapper is configured once at class load and also exposed to other code.
 */
package com.garralin.fczx.clmc.handler;

import cn.hutool.core.util.BooleanUtil;
import cn.hutool.core.util.ObjectUtil;
import cn.hutool.json.JSONUtil;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.MapperFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.garralin.fczx.clmc.data.property.ClmcProperties;
import com.garralin.fczx.djsk.data.SkBaseResult;
import com.garralin.fczx.jouav.enmus.JouavRestApi;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Component;
import org.springframework.web.client.RestTemplate;

/**
 * @desp cinmoo处理类：fc转发至cinmoo
 */
@Component
public class ClmcBaseHandler {
    private static final Logger log = LoggerFactory.getLogger(ClmcBaseHandler.class);

    @Resource
    private RestTemplate clmcFhApiRest;

    @Resource
    private ClmcProperties clmcProperties;

    private static final ObjectMapper objectMapper = new ObjectMapper();

    static {
        // Property names match regardless of case, and unknown JSON fields are ignored instead of
        // failing the mapping.
        objectMapper.configure(MapperFeature.ACCEPT_CASE_INSENSITIVE_PROPERTIES, true)
                .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
    }

    public static ObjectMapper getObjectMapper() {
        return objectMapper;
    };

    public<T> T forwardClmcRequest(String server, JouavRestApi api, Map<String, Object> params, Object body) {
        // A null or empty server fails before any request is sent.
        if (ObjectUtil.isEmpty(server)) {
            log.error("中移接口访问地址未知");
            throw new RuntimeException("中移接口访问地址未知");
        }
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(api.getMedia());
        HttpEntity<?> request = new HttpEntity<>(body, headers);
        String url = server.concat(api.getUri()).concat("?").concat(buildUrlParameters(params));
        try {
            log.debug("转发中移接口请求{}\n参数：{}\nbody：{}", api.getUri(), JSONUtil.toJsonStr(params), JSONUtil.toJsonStr(body));
            // Params are also passed as URI variables; they are only substituted where the URL
            // contains matching {name} placeholders.
            ResponseEntity<SkBaseResult> res = clmcFhApiRest.exchange(url, api.getMethod(), request, SkBaseResult.class, params);
            // 结果后处理
            boolean flag = resolveResultBool(res);
            if (BooleanUtil.isFalse(flag)) {
                log.error("转发中移接口请求{}失败：{}", api.getUri(), res.getBody());
                throw new RuntimeException("转发中移接口请求失败");
            }
            // Empty data yields Boolean.TRUE, cast to T.
            if (ObjectUtil.isNotEmpty(res.getBody().getData())) {
                if (api.isConvert()) {
                    // Conversion goes through a JSON string round trip into the endpoint's class.
                    return (T) objectMapper.readValue(JSONUtil.toJsonStr(res.getBody().getData()), api.getClazz());
                } else {
                    return (T) res.getBody().getData();
                }
            }
            return (T) Boolean.TRUE;
        } catch (JsonProcessingException e) {
            log.error("获取中移接口请求{}解析结果失败：", api.getUri(), e);
            throw new RuntimeException("获取中移接口请求解析结果失败");
        } catch (Exception e) {
           log.error("转发中移接口{}请求异常：", api.getUri(),e);
           throw new RuntimeException("转发中移接口请求异常");
       }
    }

    private boolean resolveResultBool(ResponseEntity<SkBaseResult> res){
        if(ObjectUtil.equal(res.getStatusCode(), HttpStatus.OK) && ObjectUtil.isNotEmpty(res.getBody())){
            // Success needs both HTTP 200 and a body code of 200.
            return Objects.requireNonNull(res.getBody()).getCode().intValue() == 200;
        }
        return false;
    }

    private String buildUrlParameters(Map<String, Object> map) {
        String parameters = "";
        if (ObjectUtil.isNotEmpty(map)) {
            List<String> args = new ArrayList<>();
            for (String key : map.keySet()) {
                // Entries whose value is null or empty are skipped; the rest are joined as
                // key=value in the map's iteration order.
                if (ObjectUtil.isNotEmpty(map.get(key))) {
                    args.add(key.concat("=").concat(map.get(key).toString()));
                }
            }
            parameters = String.join("&", args);
        }
        return parameters;
    }
}
