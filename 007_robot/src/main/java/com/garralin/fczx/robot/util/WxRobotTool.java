/*
 * Static helpers that deliver messages. One posts JSON to an enterprise WeChat webhook and checks
 * the reply; the other sends an SMS through Hbsms4jService and reports success as a boolean.
 */
package com.garralin.fczx.robot.util;

import cn.hutool.core.lang.Assert;
import cn.hutool.core.util.ObjectUtil;
import cn.hutool.http.HttpRequest;
import cn.hutool.http.HttpResponse;
import cn.hutool.http.HttpUtil;
import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;

import com.garralin.fczx.robot.data.WxMessageBase;
import com.garralin.fczx.robot.data.WxMessagePerson;
import com.garralin.fczx.robot.data.property.SmsProperties;
import com.garralin.landteam.hb.sms4j.sdk.Hbsms4jService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WxRobotTool {
    private final static Logger log = LoggerFactory.getLogger(WxRobotTool.class);

    /**
     * Builds {msgtype: type, key: {content, mentioned_mobile_list}}, where key is markdown only
     * for type markdown and text for every other type. For example, type markdown, content hi and
     * no users gives {"markdown":{"content":"hi"},"msgtype":"markdown"}.
     */
    public static void sendMessage(WxMessageBase message, List<String> user) {
        HttpRequest post = HttpUtil.createPost(message.getServer());
        post.header("Content-Type", "application/json");

        Map<String, Object> params = new HashMap<>();
        JSONObject jsonObject = new JSONObject();
        jsonObject.putOnce("content", message.getContent());
        // A null or empty list adds no mention field.
        if (ObjectUtil.isNotEmpty(user)) {
            jsonObject.putOnce("mentioned_mobile_list", user);
        }
        if(ObjectUtil.equal(message.getType(), "markdown")){
            params.put("markdown", jsonObject);
        } else {
            params.put("text", jsonObject);
        }
        params.put("msgtype", message.getType());
        post.body(JSONUtil.toJsonStr(params));
        HttpResponse response = post.execute();
        // Any HTTP status other than 200 throws, and so does a 200 response whose body reports a
        // non-zero error code.
        Assert.state(200 == response.getStatus(), "发送文档消息失败");
        JSONObject result = JSONUtil.parseObj(response.body());
        // A missing errcode reads as null, which does not equal 0, so that reply also fails.
        Assert.state(ObjectUtil.equal(0, result.getInt("errcode")), "发送文档消息失败");
    }

    /**
     * Phones are joined with commas, so [a, b] becomes a,b. Any exception, including one from a
     * null phone list, is logged and makes the method return false instead of propagating.
     */
    public static boolean sendSMSMessage(SmsProperties properties, WxMessagePerson message) {
        boolean result = true;
        try{
            Hbsms4jService service = new Hbsms4jService(properties);
            service.sendMsg(message.getContent(), String.join(",", message.getPhones()));
        } catch (Exception e){
            log.error("",e);
            result = false;
        }
        return result;
    }

}
