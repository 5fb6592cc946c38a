/*
 * Parses a dot-separated token into its parts and checks it. The constructors split the string
 * into appId, timestamp, an optional Base64 JSON payload and signature. getPayloadObj decodes the
 * payload into an XfcPayload, and validToken checks age against expiration, then the signature
 * through XfcTokenTool. expiration, and publicKey for the one-argument constructor, must be set
 * before validToken runs.
 */
package com.garralin.fczx.auth.pojo.data;

import cn.hutool.core.codec.Base64;
import cn.hutool.core.util.ObjectUtil;
import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;

import com.garralin.fczx.auth.pojo.dto.FcPower;
import com.garralin.fczx.exception.XfcTokenException;
import com.garralin.fczx.tools.XfcTokenTool;
import lombok.Data;

import java.io.Serializable;
import java.util.List;

@Data
public class XfcToken implements Serializable {
    /**
     * 应用appId
     */
    private String appId;
    /**
     * 时间
     */
    private String timestamp;
    /**
     * 应用的公钥
     */
    private String publicKey;
    /**
     * 数据
     */
    private String payload;
    /**
     * 签名
     */
    private String signature;
    /**
     * 有效期(单位 s)
     */
    private Integer expiration;
    private List<FcPower> powers;
    private String tenantId;

    public XfcToken() {
    }

    public XfcToken(String token) {
        if(ObjectUtil.isNotEmpty(token)){
            // split drops trailing empty strings, so "a.b.c." gives three parts; any count other
            // than three or four leaves every field null without an error.
            String [] data=token.split("\\.");
            if(data.length==4){
                this.appId=data[0];
                this.timestamp=data[1];
                this.payload=data[2];
                this.signature=data[3];
            }else if(data.length==3){
                this.appId=data[0];
                this.timestamp=data[1];
                this.signature=data[2];
            }
        }else {
            throw new XfcTokenException("token信息不合法");
        }

    }
    public XfcToken(String token,String publicKey) {
        if(ObjectUtil.isNotEmpty(token)){
            String [] data=token.split("\\.");
            if(data.length==4){
                this.appId=data[0];
                this.timestamp=data[1];
                this.publicKey=publicKey;
                this.payload=data[2];
                this.signature=data[3];
            }else if(data.length==3){
                this.appId=data[0];
                this.timestamp=data[1];
                this.publicKey=publicKey;
                this.signature=data[2];
            }
        }else {
            throw new XfcTokenException("token信息不合法");
        }

    }

    public XfcPayload getPayloadObj() {
        if (payload != null && !payload.isEmpty()) {
            String decodeStr = Base64.decodeStr(payload);
            JSONObject payloadObj = JSONUtil.parseObj(decodeStr);
            return payloadObj.toBean(XfcPayload.class);
        } else {
            return null;
        }

    }

    /**
     * 验证有效期与签名
     */
    public boolean validToken() {
        // timestamp is read as epoch milliseconds; a null or non-numeric value throws
        // NumberFormatException.
        long createTime = Long.parseLong(timestamp);
        long now = System.currentTimeMillis();
        // Integer division: with expiration 60, a token 60,999 ms old gives 60 and passes, while
        // 61,000 ms gives 61 and fails; a null expiration throws on unboxing.
        if ((now - createTime) / 1000 > expiration) {
            return false;
        }
        // A three-part token leaves payload null, so only appId and timestamp are checked against
        // the signature.
        if (payload == null) {
            return XfcTokenTool.verifyXfcToken(publicKey, signature, appId, timestamp);
        } else {
            return XfcTokenTool.verifyXfcToken(publicKey, signature, appId, timestamp, payload);
        }
    }

}
