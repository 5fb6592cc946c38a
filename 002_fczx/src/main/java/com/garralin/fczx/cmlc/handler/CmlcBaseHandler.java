/*
 * Sends requests to the configured center URL through the injected RestTemplate and decides
 * whether each reply succeeded. Both forwardClmcRequest overloads build the URL as center URL,
 * path, "?" and a query string from buildUrlParameters, then pass the response to
 * resolveResultBool. That check needs HTTP 200, a non-empty body and a result code of 0, and any
 * failure becomes a RuntimeException. The string-path overload returns the body parsed into plain
 * Java objects, while the ClmcRestApi overload returns a typed CmlcBaseResult.
 */
package com.garralin.fczx.cmlc.handler;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.lang.Assert;
import cn.hutool.core.util.BooleanUtil;
import cn.hutool.core.util.ObjectUtil;
import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.MapperFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.garralin.fczx.cmlc.data.dto.vo.CmlcBaseResult;
import com.garralin.fczx.cmlc.data.dto.vo.CommandResult;
import com.garralin.fczx.cmlc.data.property.CmlcProperties;
import com.garralin.fczx.cmlc.enums.ClmcRestApi;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.core.ParameterizedTypeReference;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Component;
import org.springframework.web.client.RestTemplate;

@Component
public class CmlcBaseHandler {

    private static final Logger log = LoggerFactory.getLogger(CmlcBaseHandler.class);
    @Resource
    private RestTemplate clmcFhApiRest;

    @Resource
    private CmlcProperties properties;

    /**
     * Shared static mapper, configured once in the static block below to match property names
     * regardless of case and to ignore unknown fields; it is exposed through getObjectMapper.
     */
    private static final ObjectMapper objectMapper = new ObjectMapper();

    static {
        objectMapper.configure(MapperFeature.ACCEPT_CASE_INSENSITIVE_PROPERTIES, true)
                .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
    }

    public static ObjectMapper getObjectMapper() {
        return objectMapper;
    }

    public Object forwardClmcRequest(String base, Map<String, Object> params,
                                     Map<String, Object> body, String method) {
        // The center URL must be set before any request is built; null or empty aborts with a
        // RuntimeException and nothing is sent.
        if (ObjectUtil.isEmpty(properties.getCenterUrl())) {
            log.error("中移平台center飞控中心地址未知");
            throw new RuntimeException("中移平台center飞控中心地址未知");
        }

        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);

        // The name is compared ignoring case, so "get" or "GET" switches the header to
        // form-urlencoded, and every other method keeps JSON.
        if (HttpMethod.GET.name().equalsIgnoreCase(method)) {
            headers.setContentType(MediaType.APPLICATION_FORM_URLENCODED);
        }

        HttpEntity<Map<String, Object>> request = new HttpEntity<>(body, headers);
        // A "?" is always appended, even when no parameters survive; for example, params {a=1,
        // b=null} produce base + "?a=1", and an empty map leaves a trailing "?".
        String url = properties.getCenterUrl().concat(base).concat("?")
                .concat(buildUrlParameters(params));
        // The body is read as a raw String, so resolveResultBool takes its String branch and reads
        // the top-level "code" field.
        ResponseEntity<String> res = clmcFhApiRest.exchange(url, HttpMethod.resolve(method), request, String.class);
        boolean flag = resolveResultBool(res);
        // Non-200 status, empty body or a code other than 0 all land here; the body is logged
        // before throwing.
        if (BooleanUtil.isFalse(flag)) {
            log.error("转发中移接口请求{}失败：{}", base, res.getBody());
            throw new RuntimeException("转发中移接口请求失败");
        }
        //解析json字符串
	    ObjectMapper objectMapper = new ObjectMapper();
		try {
			// A reply that is not valid JSON returns null instead of throwing, even though the
			// success check already passed.
			return objectMapper.readValue(res.getBody(), Object.class);
        } catch (Exception e) {
            return null;
        }
    }

	/**
	 * 调用中移接口转发请求
	 *
	 * @param api    调中心接口
	 * @param params url请求后缀参数
	 * @param body   Object类型的请求体
	 * @return CmlcBaseResult类型结果
	 */
	public <T> CmlcBaseResult<CommandResult<T>> forwardClmcRequest(ClmcRestApi api, Map<String, Object> params,
                                                                         Object body) {
        if (ObjectUtil.isEmpty(properties.getCenterUrl())) {
            log.error("中移平台center飞控中心地址未知");
            throw new RuntimeException("中移平台center飞控中心地址未知");
        }

        HttpHeaders headers = new HttpHeaders();
        // The content type comes from the enum entry rather than from the method, unlike the
        // string overload.
        headers.setContentType(api.getMedia());

        HttpEntity<?> request = new HttpEntity<>(body, headers);
        String url = properties.getCenterUrl().concat(api.getUri()).concat("?")
                .concat(buildUrlParameters(params));
        try {
            // The anonymous ParameterizedTypeReference carries the nested generic type to the
            // message converter; params are also passed as URI variables, although the URL above
            // already holds them as a query string.
            ResponseEntity<CmlcBaseResult<CommandResult<T>>> res = clmcFhApiRest.exchange(url, api.getMethod(), request,
                    new ParameterizedTypeReference<CmlcBaseResult<CommandResult<T>>>() {
                    }, params);
            boolean flag = resolveResultBool(res);
            log.warn("请求中移接口请求{}\n参数：{}\nbody：{}\n结果 : {}", api.getUri(),
                    JSONUtil.toJsonStr(params), JSONUtil.toJsonStr(body), JSONUtil.toJsonStr(res.getBody()));
            // Assert.state throws IllegalStateException when the check fails, with the body's
            // toString or "未知错误" plus the whole response as JSON; the catch below rewraps it.
            Assert.state(flag, res.getBody() == null ? "未知错误 : " + JSONUtil.toJsonStr(res) : res.getBody().toString());
            return res.getBody();
        } catch (Exception e) {
            // Every failure, including RestTemplate HTTP errors and the assertion above, leaves as
            // a plain RuntimeException that keeps only the original message text.
            log.error("请求中移接口{}请求异常：", api.getUri(), e);
            throw new RuntimeException("请求中移接口请求异常 : " + e.getMessage());
        }
    }

	/**
	 * 解析中心返回结果成功/失败
	 *
	 * @param res 解析对象
	 * @return 结果
	 */
	private boolean resolveResultBool(ResponseEntity<?> res) {
        //1、200
        if (!ObjectUtil.equal(res.getStatusCode(), HttpStatus.OK)) {
            // Any status other than 200, including other 2xx codes, counts as failure.
            return false;
        }
        //2、结果体不空
        if (ObjectUtil.isEmpty(res.getBody())) {
            return false;
        }

        // Typed responses are copied into a raw CmlcBaseResult by BeanUtil, and only code 0 counts
        // as success.
        if (res.getBody() instanceof CmlcBaseResult) {
            CmlcBaseResult result = BeanUtil.toBean(res.getBody(), CmlcBaseResult.class);
	        return Objects.requireNonNull(result).getCode() == 0;
        } else if (res.getBody() instanceof String) {
            if (ObjectUtil.isNotEmpty(res.getBody())) {
                JSONObject jsonObject = JSONUtil.parseObj(res.getBody());
                // For example, a body of {"code":0} returns true and {"code":500} returns false.
                int code = jsonObject.getInt("code");
                return code == 0;
            }
        }
        // Body types other than CmlcBaseResult or String always count as failure.
        return false;
    }

    /**
     * Joins key=value pairs with "&" in the map's key order, skipping null and empty values and
     * appending each value's toString unencoded; a null or empty map yields "".
     */
    private String buildUrlParameters(Map<String, Object> map) {
        String parameters = "";
        if (ObjectUtil.isNotEmpty(map)) {
            List<String> args = new ArrayList<>();
            for (String key : map.keySet()) {
                if (ObjectUtil.isNotEmpty(map.get(key))) {
	                args.add(key.concat("=").concat(map.get(key).toString()));
                }
            }
            parameters = String.join("&", args);
        }
        return parameters;
    }
}
