package com.garralin.fczx.sso.enums;

/**
 * Values are matched by name against the com.garralin.fczx.tenant.sso-mode property, so renaming one
 * switches off its beans.
 */
public enum FczxSsoMode {
    uis3,       // 产品经理uis3单点登录
    jckj2,       // 技术顾问2.0单点登录
    szlc,       // 数字领创单点登录
    jckjsa,     // 技术顾问2.0单点登录 - sa-token集成
    ;
}
