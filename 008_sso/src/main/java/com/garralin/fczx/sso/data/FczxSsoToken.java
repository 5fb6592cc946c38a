/*
 * Holds a snapshot of one login's token state: name and value, login id and type, several
 * remaining timeouts, device and custom data. fromSaToken builds it from a Sa-Token SaTokenInfo,
 * while Jckj2SsoService fills only some fields by hand.
 */
package com.garralin.fczx.sso.data;

import cn.dev33.satoken.stp.SaTokenInfo;
import cn.hutool.core.util.ObjectUtil;
import cn.hutool.json.JSONObject;

import lombok.Data;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Data
public class FczxSsoToken {
    
    private static final Logger log = LoggerFactory.getLogger(FczxSsoToken.class);
    
    private String tokenName;          // token 名称
    private String tokenValue;         // token 值
    private Boolean isLogin;           // 当前是否登录
    private String loginId;            // 当前登录id
    private String loginType;          // 当前登录类型
    private Long tokenTimeout;         // token 剩余有效期
    private Long sessionTimeout;       // 当前账号的 持久Session 剩余有效期
    private Long tokenSessionTimeout;  // 当前 Token 专属 Session 剩余有效期
    private Long tokenActiveTimeout;   // token 剩余无操作有效期
    private Object loginDevice;         // 当前登录设备标识
    private Object tag;                 // 存储自定义数据   
    
    public static FczxSsoToken fromSaToken(SaTokenInfo satoken){
        log.debug("登录信息{}",satoken);
        if (ObjectUtil.isNotEmpty(satoken)) {
            // Fields are copied by matching property names through a hutool JSONObject, so any
            // field with no same-named property in SaTokenInfo stays null.
            return new JSONObject(satoken).toBean(FczxSsoToken.class);
        }
        return null;
    }
    
}
