/*
 * Sends requests to the remote platform and manages its authorization tokens. forwardJouavRequest
 * takes a JouavRestApi constant and builds the URL from the current server address and the query
 * map. It adds an Authorization header from getToken when the constant asks for it, then unwraps
 * the data of the SkBaseResult reply, mapping it to the constant's class when required. Tokens are
 * cached per configuration name in a static map; an expired entry is replaced by a fresh login
 * through requestToken, and a 401 reply forces one refresh and retry per thread.
 */
package com.garralin.fczx.jouav.handler;

import cn.hutool.core.util.BooleanUtil;
import cn.hutool.core.util.ObjectUtil;
import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.MapperFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.PropertyNamingStrategy;
import com.garralin.fczx.djsk.data.SkBaseResult;
import com.garralin.fczx.jouav.data.JouavToken;
import com.garralin.fczx.jouav.data.property.JouavProperties;
import com.garralin.fczx.jouav.enmus.JouavRestApi;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Component;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;
import org.springframework.web.client.HttpClientErrorException;
import org.springframework.web.client.RestTemplate;

@Component
public class JouavBaseHandler {

    private final static Logger log = LoggerFactory.getLogger(JouavBaseHandler.class);

    /**
     * RestTemplate bean injected by the name jouavFhApiRest; the login and every forwarded call
     * both go through it.
     */
    @Resource
    private RestTemplate jouavFhApiRest;

    @Resource
    private JouavProperties jouavProperties;

    /**
     * Optional; when no such bean exists, getJouavProperties falls back to the injected
     * jouavProperties.
     */
    @Autowired(required = false)
    private AbstractJouavToFczxHandler convertHandler;

    /**
     * Shared mapper for converting response data: property names match regardless of case, and
     * unknown JSON fields are ignored instead of failing. getObjectMapper exposes this same
     * instance, so reconfiguring it changes how every forwarded response is read.
     */
    private static final ObjectMapper objectMapper = new ObjectMapper();

    static {
        objectMapper.configure(MapperFeature.ACCEPT_CASE_INSENSITIVE_PROPERTIES, true).
                configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
    }

    public static ObjectMapper getObjectMapper() {
        return objectMapper;
    }

    /**
     * Token cache keyed by configuration name; it is static, so all instances and threads share
     * it.
     */
    private static ConcurrentHashMap<String, JouavToken> tokenMap = new ConcurrentHashMap<>();

    /**
     * Set while the request after a token refresh is running on the current thread.
     */
    private static final ThreadLocal<Boolean> tokenRetry = new ThreadLocal<>();

    /**
     * 从缓存取Token数据
     * @return
     */
    public JouavToken getToken(String name){
        //缓存存在且未过期返回缓存数据，否则刷新并返回
        if(tokenMap!=null && tokenMap.get(name)!=null
                && tokenMap.get(name).getTimestamp()+tokenMap.get(name).getExpiresIn()>=System.currentTimeMillis()){
            // A token stays valid while timestamp plus expiresIn is at least the current
            // millisecond count; e.g. timestamp 1000 and expiresIn 500 stays cached up to time
            // 1500 and is refreshed after that.
            return tokenMap.get(name);
        }else{
            // The login uses the credentials of the current configuration, not ones looked up by
            // name.
            JouavToken token = requestToken();
            tokenMap.put(name,token);
            return token;
        }
    }

    /**
     * 获取纵横鉴权Token
     * @return
     */
    public JouavToken requestToken(){
        final String server = getJouavProperties().getServerUrl();
        if(ObjectUtil.isEmpty(server)){
            log.error("纵横接口访问地址未知");
            throw new RuntimeException("纵横接口访问地址未知");
        }
        // Credentials travel as multipart form fields, matching the loginToken content type; no
        // Authorization header is sent because no token exists yet.
        final MultiValueMap<String, Object> form = new LinkedMultiValueMap<>();
        form.add("username",getJouavProperties().getUsername());
        form.add("password",getJouavProperties().getPassword());
        final HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.MULTIPART_FORM_DATA);
        final String url = server.concat(JouavRestApi.loginToken.getUri());
        final ResponseEntity<SkBaseResult> res = jouavFhApiRest.postForEntity(url, new HttpEntity<>(form,headers), SkBaseResult.class);
        final boolean flag = resolveResultBool(res);
        if(!flag){
            log.error("获取纵横认证token信息失败");
            return null;
        }else{
            // A separate mapper adds snake_case naming so that fields such as expires_in in the
            // login reply map to properties like expiresIn; the shared mapper lacks this rule.
            final ObjectMapper objectMapper = new ObjectMapper();
            objectMapper.setPropertyNamingStrategy(PropertyNamingStrategy.SNAKE_CASE) //转属性方式为下划线格式
                    .configure(MapperFeature.ACCEPT_CASE_INSENSITIVE_PROPERTIES, true).
                    configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
            try {
                return objectMapper.readValue(JSONUtil.toJsonStr(res.getBody().getData()), JouavToken.class);
            } catch (Exception e) {
                // A parse failure returns null without logging, which is the same result as a
                // failed login.
                return null;
            }
        }
    }

    public <T> T forwardJouavRequest(final JouavRestApi api, final Map<String, Object> params, final Object body){
        final String server = getJouavProperties().getServerUrl();
        if(ObjectUtil.isEmpty(server)){
            log.error("纵横接口访问地址未知");
            throw new RuntimeException("纵横接口访问地址未知");
        }
        final HttpHeaders headers = new HttpHeaders();
        headers.setContentType(api.getMedia());
        if(api.isBuildToken()){
            // The token is looked up under the configuration name, so each configured platform has
            // its own cached token.
            headers.set("Authorization",getToken(getJouavProperties().getName()).getAuthorization());
        }
        final HttpEntity<?> request = new HttpEntity<>(body,headers);
        // The "?" is always added, and null or empty values are dropped; e.g. {planNo=P1,
        // page=null} gives "...?planNo=P1". The map is also passed to exchange as URI variables,
        // which only fill {name} placeholders if the URL contains any.
        final String url = server.concat(api.getUri()).concat("?").concat(buildUrlParameters(params));
        try {
            log.debug("转发纵横接口请求{}\n参数：{}\nbody：{}",api.getUri(),JSONUtil.toJsonStr(params),JSONUtil.toJsonStr(body));
            final ResponseEntity<SkBaseResult> res = jouavFhApiRest.exchange(url,api.getMethod(),request,SkBaseResult.class,params);
            final boolean flag = resolveResultBool(res);
            // This exception, like any other non-HTTP failure inside the try, is caught by the
            // last catch below and rethrown as the generic forwarding error.
            if(BooleanUtil.isFalse(flag)){
                log.error("转发纵横接口请求{}失败：{}",api.getUri(),res.getBody());
                throw new RuntimeException("转发纵横接口请求失败");
            }
            // Empty data returns Boolean.TRUE whatever the constant's class, so a call with no
            // payload still reports success; the cast to T is unchecked.
            if(ObjectUtil.isNotEmpty(res.getBody().getData())) {
                if(api.isConvert()){
                    return (T) objectMapper.readValue(JSONUtil.toJsonStr(res.getBody().getData()), api.getClazz());
                }else{
                    return (T) res.getBody().getData();
                }
            }else{
                return (T) Boolean.TRUE;
            }
        } catch (HttpClientErrorException e) {
            // Refreshes the token and retries once; a second 401 is rethrown to the caller.
            if (e.getRawStatusCode() == 401 && tokenRetry.get() == null) {//401自动刷新token
                JouavToken token = requestToken();
                tokenMap.put(getJouavProperties().getName(),token);
                // The flag is set before the nested call so that a second 401 inside it fails the
                // condition above and is rethrown instead of looping.
                tokenRetry.set(Boolean.TRUE);
                try {
                    // Exceptions from this nested call leave the catch block directly; the sibling
                    // catch clauses below do not handle them.
                    return forwardJouavRequest(api, params, body);
                } finally {
                    // Clearing the flag in finally lets later requests on the same pooled thread
                    // retry again, even if the nested call throws.
                    tokenRetry.remove();
                }
            }else{
                throw e;
            }
        } catch (JsonProcessingException e) {
            // Raised when readValue cannot map the data into the constant's class.
            log.error("获取纵横接口请求{}解析结果失败：",api.getUri(),e);
            throw new RuntimeException("获取纵横接口请求解析结果失败");
        }catch (Exception e){
            log.error("转发纵横接口{}请求异常：",api.getUri(),e);
            throw new RuntimeException("转发纵横接口请求异常");
        }
    }

    /**
     * Success needs HTTP status 200, a non-empty body and a body code of 200; e.g. HTTP 200
     * carrying code 500 counts as failure.
     */
    private boolean resolveResultBool(ResponseEntity<SkBaseResult> res) {
        return ObjectUtil.equal(res.getStatusCode(),HttpStatus.OK) && ObjectUtil.isNotEmpty(res.getBody())
                && Objects.requireNonNull(res.getBody()).getCode() == 200;
    }

    /**
     * Joins key=value pairs with & in map iteration order, using each value's toString; an empty
     * or null map gives an empty string.
     */
    private String buildUrlParameters(final Map<String, Object> map) {
        String parameters = "";
        if(ObjectUtil.isNotEmpty(map)){
            final List<String> args = new ArrayList<>();
            for(String key : map.keySet()){
                if(ObjectUtil.isNotEmpty(map.get(key))){
                    args.add(key.concat("=").concat(map.get(key).toString()));
                }
            }
            parameters = String.join("&", args);
        }
        return parameters;
    }

    /**
     * Queried on every call, so a config supplied by convertHandler takes effect without a
     * restart; a null config or a missing handler falls back to the injected properties. One
     * forwarded request reads it several times, and each read converts the JSON again.
     */
    public JouavProperties getJouavProperties() {
        if(convertHandler != null){
            final JSONObject config = convertHandler.queryJouavConfig();
            if(config != null){
                return config.toBean(JouavProperties.class);
            }
        }
        return jouavProperties;
    }
}
