/*
 * Exposes three POST endpoints: two forward a message to an enterprise WeChat webhook through
 * WxRobotTool, and one sends an SMS. An optional CustomWxPushConfig bean, when present, takes
 * priority over the built-in defaults for the server address and the SMS settings. Webhook
 * failures surface as exceptions, while an SMS failure becomes an error response.
 */
package com.garralin.fczx.robot.controller;

import cn.hutool.core.util.ObjectUtil;

import com.garralin.fczx.robot.data.WxMessageBase;
import com.garralin.fczx.robot.data.WxMessagePerson;
import com.garralin.fczx.robot.data.property.RobotProperties;
import com.garralin.fczx.robot.data.property.SmsProperties;
import com.garralin.fczx.robot.handler.CustomWxPushConfig;
import com.garralin.fczx.robot.util.WxRobotTool;
import com.garralin.ue.common.data.response.BaseResponse;
import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;
import com.sms.service.sdk.config.SMSConfig;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import javax.annotation.Resource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@Api(tags = "企业微信接口")
@RestController
@RequestMapping("/api/robot/v1")
public class RobotController {
    /**
     * Optional: when no application supplies a subclass, this stays null and the defaults below
     * are used.
     */
    @Autowired(required = false)
    private CustomWxPushConfig pushConfig;
    @Resource
    private SMSConfig smsConfig;

    @ApiOperation("推送群聊消息")
    @ApiOperationSupport(order = 1, ignoreParameters = "phones")
    @PostMapping("/push/group/message")
    public ResponseEntity<BaseResponse> pushGroupMessage(@RequestBody WxMessageBase message) {
        checkWxPushServer(message);
        // No mention list is passed, so the group message notifies no one in particular.
        WxRobotTool.sendMessage(message, null);
        return BaseResponse.ok();
    }
    
    @ApiOperation("推送个人消息")
    @ApiOperationSupport(order = 2)
    @PostMapping("/push/person/message")
    public ResponseEntity<BaseResponse> pushPersonMessage(@RequestBody WxMessagePerson message) {
        checkWxPushServer(message);
        // The phones are sent as mentioned mobiles, so those members are notified inside the group
        // message.
        WxRobotTool.sendMessage(message, message.getPhones());
        return BaseResponse.ok();
    }

    @ApiOperation(value = "发送短信消息", notes = "目前接入的为河北组件，谨慎调用")
    @ApiOperationSupport(order = 3, includeParameters = {"phones", "content"})
    @PostMapping("/notice")
    public ResponseEntity<BaseResponse> pushNotice(@RequestBody WxMessagePerson message) {
        SmsProperties properties = checkSmsPushServer();
        boolean flag = WxRobotTool.sendSMSMessage(properties,message);
        return flag ? BaseResponse.ok() : BaseResponse.error("发送短信失败");
    }
    
    /**
     * A non-null SMS configuration from the custom bean wins; if the bean is absent or returns
     * null, the injected SMSConfig is wrapped instead.
     */
    private SmsProperties checkSmsPushServer(){
        SmsProperties server = null;
        if(pushConfig != null){
            server = pushConfig.getSmsPushConfig();
        }
        if(server == null){
            server = new SmsProperties(smsConfig);
        }
        return server;
    }

    /**
     * The custom push URL is used only when the message has no server and the custom bean returns
     * a non-empty URL; otherwise the static RobotProperties.serverUrl is written into the message.
     */
    private void checkWxPushServer(WxMessageBase message){
        if(ObjectUtil.isEmpty(message.getServer()) && pushConfig != null){
            String server = pushConfig.getWxPushUrl();
            if(ObjectUtil.isNotEmpty(server)){
                message.setServer(server);
                return;
            }
        }
        message.setServer(RobotProperties.serverUrl);
    }
}
