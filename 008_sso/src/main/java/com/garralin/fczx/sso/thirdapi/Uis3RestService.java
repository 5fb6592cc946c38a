/*
 * Talks over HTTP to a remote tenant service to read the current user's tenants, look up one
 * tenant, switch tenant, and forward other requests. Each request method first checks that the
 * server base URL is configured. It then builds JSON headers, usually carrying the caller's token
 * under the configured header name, appends a fixed or given path to the base URL and sends the
 * request through the injected RestTemplate. resolveResultBool decides success from the HTTP
 * status and the body's "code" field. Results come back as OpRes wrappers, a boolean, or parsed
 * JSON, and failures are logged with the response body.
 */
package com.garralin.fczx.sso.thirdapi;

import cn.hutool.core.util.BooleanUtil;
import cn.hutool.core.util.ObjectUtil;
import cn.hutool.json.JSONUtil;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.garralin.fczx.sso.data.FczxSsoTenant;
import com.garralin.fczx.sso.data.FczxSsoUser;
import com.garralin.fczx.sso.exception.FczxSsoException;
import com.garralin.fczx.sso.util.FczxSsoTool;
import com.garralin.ue.common.data.response.OpRes;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.PostConstruct;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.autoconfigure.condition.ConditionalOnExpression;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Component;
import org.springframework.web.client.RestTemplate;
import org.springframework.web.util.UriComponents;
import org.springframework.web.util.UriComponentsBuilder;

/**
 * The bean is created only when the sso-mode property resolves to an empty string or to uis3.
 */
@Component
@ConditionalOnExpression("'${com.garralin.fczx.tenant.sso-mode}' == '' || '${com.garralin.fczx.tenant.sso-mode}' == 'uis3'")
public class Uis3RestService {

    private static final Logger log= LoggerFactory.getLogger(Uis3RestService.class);

    /**
     * The injection is optional, so with no RestTemplate bean this field stays null; the request
     * methods call it without a null check once uis3Server is set.
     */
    @Autowired(required = false)
    private RestTemplate ygbApiRest;

    /**
     * Defaults to empty, and an empty value makes every request method fail or throw before any
     * HTTP call is made.
     */
    @Value("${com.garralin.fczx.tenant.uis3-server:}")
    private String uis3Server;

    /**
     * Name of the header that carries the caller's token, defaulting to satoken.
     */
    @Value("${sa-token.token-name:satoken}")
    private String headerTokenKey;

    private static final String switchTenantUrl="/sys/switchTenantById?tenantId=";
    private static final String getTenantUserUrl="/sys/userinfo";
    private static final String getTenantInfoUrl="/tenant/findById?id=";

    /**
     * Runs once after injection and only logs a warning when the server URL is configured; it does
     * not contact the server.
     */
    @PostConstruct
    public void initUisService(){
        if(ObjectUtil.isNotEmpty(uis3Server)){
            log.warn("已开启SAAS，请确保UIS3服务{}正常可用",uis3Server);
        }
    }


    /**
     * Sends a GET to /sys/userinfo with only headers. On success it converts the body's "data"
     * object into an FczxSsoUser; on any failure it returns an unsuccessful OpRes with a null
     * value.
     */
    public OpRes<FczxSsoUser> getCurrentTenants(String token){
        if(ObjectUtil.isEmpty(uis3Server)){
            return new OpRes<>("获取租户信息服务未知",null,false);
        }
        HttpHeaders headers=new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        headers.set(headerTokenKey,token);
        HttpEntity<Map<String,Object>> request =new HttpEntity(headers);
        String url=uis3Server.concat(getTenantUserUrl);
        ResponseEntity<String> res= ygbApiRest.exchange(url, HttpMethod.GET,request,String.class);
        boolean flag=resolveResultBool(res);
        if(BooleanUtil.isFalse(flag)) {
            log.error("获取当前租户列表失败：{}", res.getBody());
            return new OpRes<>("获取当前租户列表失败",null,false);
        }
        return new OpRes<>(null,JSONUtil.parseObj(res.getBody()).getByPath("data",FczxSsoUser.class),true);

    }

    /**
     * Unlike the other calls, no token header is set here.
     */
    public OpRes<FczxSsoTenant> getTenantInfo(String tenantId){
        if(ObjectUtil.isEmpty(uis3Server)){
            return new OpRes<>("获取租户信息服务未知",null,false);
        }
        Map<String,Object> param=new HashMap<>();
        param.put("id",tenantId);

        HttpHeaders headers=new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        // The id travels in the URL query; the same value is also placed in the entity body built
        // below.
        String url=uis3Server.concat(getTenantInfoUrl).concat(tenantId);
        HttpEntity<Map<String,Object>> request= new HttpEntity(param,headers);
        ResponseEntity<String> res= ygbApiRest.exchange(url, HttpMethod.GET,request,String.class);
        boolean flag=resolveResultBool(res);
        if(BooleanUtil.isFalse(flag)) {
            log.error("获取租户信息失败：{}", res.getBody());
            return new OpRes<>("获取租户信息失败",null,false);
        }
        return new OpRes<>(null,JSONUtil.parseObj(res.getBody()).getByPath("data",FczxSsoTenant.class),true);

    }


    /**
     * Returns true only when resolveResultBool accepts the response; a missing server URL or a
     * rejected response yields false after logging.
     */
    public boolean switchTenant(String token,String tenantId){
        if(ObjectUtil.isEmpty(uis3Server)){
            log.error("获取租户信息服务未知");
            return false;
        }
        Map<String,Object> param=new HashMap<>();
        param.put("tenantId",tenantId);

        HttpHeaders headers=new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        headers.set(headerTokenKey,token);
        HttpEntity<Map<String,Object>> request= new HttpEntity(param,headers);
        String url=uis3Server.concat(switchTenantUrl).concat(tenantId);
        ResponseEntity<String> res= ygbApiRest.exchange(url, HttpMethod.GET,request,String.class);
        boolean flag=resolveResultBool(res);
        if(BooleanUtil.isFalse(flag)) {
            log.error("切换租户信息失败：{}", res.getBody());
            return false;
        }
        return flag;
    }

    /**
     * Forwards a call with the given path, query parameters, body and method name to the tenant
     * server. The method string is resolved with HttpMethod.resolve, and a successful body is
     * parsed into a generic Object such as a Map or List. A body that cannot be parsed yields
     * null, while a configuration or response failure throws FczxSsoException.
     */
    public Object forwardTenantRequest(String token, String base,Map<String,Object> params, Map<String,Object> body, String method){
        if(ObjectUtil.isEmpty(uis3Server)){
            log.error("获取租户信息服务未知");
            throw new FczxSsoException("获取租户信息服务未知");
        }
        HttpHeaders headers=new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        // GET requests declare a form-urlencoded content type instead of JSON.
        if(HttpMethod.GET.name().equalsIgnoreCase(method)){
            headers.setContentType(MediaType.APPLICATION_FORM_URLENCODED);
        }
        headers.set(headerTokenKey,token);
        HttpEntity<Map<String,Object>> request= new HttpEntity(body, headers);

        String url=uis3Server.concat(base).concat("?").concat(FczxSsoTool.buildUrlParameters(params));
        if(!isSameServer(url)){
            log.error("转发UIS租户接口地址不合法：{}", base);
            throw new FczxSsoException("转发UIS租户接口请求失败");
        }
        ResponseEntity<String> res= ygbApiRest.exchange(url, HttpMethod.resolve(method),request,String.class);
        boolean flag=resolveResultBool(res);
        if(BooleanUtil.isFalse(flag)) {
            log.error("转发UIS租户接口请求失败：{}", res.getBody());
            throw new FczxSsoException("转发UIS租户接口请求失败");
        }
        ObjectMapper objectMapper=new ObjectMapper();
        try {
            return objectMapper.readValue(res.getBody(),Object.class);
        } catch (Exception e) {
            return null;
        }
    }

    private boolean isSameServer(String url){
        UriComponents target=UriComponentsBuilder.fromHttpUrl(url).build();
        UriComponents server=UriComponentsBuilder.fromHttpUrl(uis3Server).build();
        return ObjectUtil.equal(target.getScheme(),server.getScheme())
                &&server.getHost()!=null&&server.getHost().equalsIgnoreCase(target.getHost())
                &&target.getPort()==server.getPort();
    }

    // A call succeeds only on HTTP 200 with a non-empty body whose "code" field is 200
    private boolean resolveResultBool(ResponseEntity<String> res){
        if(ObjectUtil.equal(res.getStatusCode(), HttpStatus.OK)&&ObjectUtil.isNotEmpty(res.getBody())){
            // Reads "code" from the top level of the JSON body, not from the HTTP status.
            int code=JSONUtil.parseObj(res.getBody()).getInt("code");
            return  code == 200;
        }
        return false;
    }




}
