/*
 * Sends an SMS by posting a JSON request, Base64-encoded, to the URL held in SMSConfig, then reads
 * the JSON reply to decide success. SMSConfig supplies the fixed fields and the mac computed from
 * the content and mobiles. sendMsg builds the body, posts it with an HTTP client that lives only
 * for that call, and either returns true or throws.
 */
package com.garralin.landteam.hb.sms4j.sdk;

import com.alibaba.fastjson.JSONObject;
import com.sms.service.sdk.config.SMSConfig;

import java.util.Base64;

import org.apache.http.HttpEntity;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;

public class Hbsms4jService {

    private final SMSConfig smsConfig;

    public Hbsms4jService(SMSConfig config){
        smsConfig = config;
    }

    /**
     * Returns true only when the reply has a "success" value of "true". Otherwise it throws: with
     * the reply's "rspcod" text, or with a fixed message when the reply has no body.
     */
    public boolean sendMsg(String content,String mobiles) throws Exception{
        // A new client is created on each call and closed in the finally block.
        CloseableHttpClient httpClient = HttpClients.createDefault();
        try {
            String mac = smsConfig.getMac(content,mobiles);

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("ecName", smsConfig.getEcname());
            jsonObject.put("apId", smsConfig.getApid());
            jsonObject.put("mobiles", mobiles);
            jsonObject.put("content", content);
            jsonObject.put("sign", smsConfig.getSign());
            jsonObject.put("addSerial", smsConfig.getAddserial());
            jsonObject.put("mac",mac);

            HttpPost httpPost = new HttpPost(smsConfig.getUrl());
            String body = jsonObject.toString();
            // the request body is sent as Base64-encoded JSON
            body = Base64.getEncoder().encodeToString(body.getBytes("UTF-8"));
            // The Base64 output is plain ASCII, so the entity's default charset cannot alter it.
            StringEntity entity = new StringEntity(body);
            entity.setContentType("application/json");
            entity.setContentEncoding("UTF-8");
            httpPost.setEntity(entity);
            CloseableHttpResponse response = httpClient.execute(httpPost);
            HttpEntity responseEntity = response.getEntity();

            if (responseEntity != null) {
                JSONObject result = JSONObject.parseObject(EntityUtils.toString(responseEntity));
                // getString turns a JSON boolean true into "true", so either form passes.
                if (result.get("success")==null || !result.getString("success").equals("true")) {
                    throw new Exception(result.getString("rspcod"));
                }
                else{
                    response.close();
                    return true;
                }
            }
            else throw new Exception("\u77ed\u4fe1\u53d1\u9001\u5931\u8d25");
        }catch (Exception e){
            // Only the message is carried over; the original exception type and cause are not
            // kept.
            throw new Exception(e.getMessage());
        } finally {
            httpClient.close();
        }
    }

}
