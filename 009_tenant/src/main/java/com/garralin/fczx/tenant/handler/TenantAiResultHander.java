/*
 * Around each call to FczxAiEventHandler.handResult, this sets the current tenant from the device
 * serial found in the call's single argument, then clears it when the call ends. The bean exists
 * only when the property com.garralin.fczx.analysis.no-record-rabbit-message is present and not
 * false. doBefore reads bizData, takes its dockSn or else its droneSn, and looks up the tenant id
 * cached in Redis under tenant_device:<sn>. TenantService fills that key.
 */
package com.garralin.fczx.tenant.handler;

import cn.hutool.core.util.ObjectUtil;
import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;

import com.garralin.tenant.handler.TenantRedisHander;
import com.garralin.tenant.util.TenantUtil;

import javax.annotation.Resource;

import lombok.extern.slf4j.Slf4j;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.annotation.After;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;
import org.aspectj.lang.annotation.Pointcut;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.stereotype.Component;

@Slf4j
@Aspect
@Component
@ConditionalOnProperty(prefix = "com.garralin.fczx.analysis", name = "no-record-rabbit-message")
public class TenantAiResultHander {

    @Resource
    private TenantRedisHander redisHander;

    @Pointcut("execution(* com.garralin.fczx.core.handler.FczxAiEventHandler.handResult(..))")
    public void handAiResult() {
    }

    @Before("handAiResult()")
    public void doBefore(JoinPoint joinPoint) {
        Object[] args = joinPoint.getArgs();
        if (ObjectUtil.isNotEmpty(args) && args.length==1 && ObjectUtil.isNotEmpty(args[0])) {
            // The argument is converted to JSON so that its bizData field can be read as a string
            // holding nested JSON; a missing or empty bizData skips the switch.
            JSONObject json = new JSONObject(args[0]);
            String bizData = json.getStr("bizData");
            if (ObjectUtil.isNotEmpty(bizData)){
                JSONObject biz = JSONUtil.parseObj(bizData);
                String deviceSn = biz.getStr("dockSn");
                // dockSn takes precedence over droneSn; when neither is present, the tenant is
                // left untouched.
                if (ObjectUtil.isEmpty(deviceSn)){
                    deviceSn = biz.getStr("droneSn");
                }
                if (ObjectUtil.isNotEmpty(deviceSn)){
                    log.info("{}切换租户信息", deviceSn);
                    String workId = redisHander.get("tenant_device:" + deviceSn);
                    TenantUtil.setTenantId(workId);
                }
            }
        }
    }

    @After("handAiResult()")
    public void doAfter() {
        TenantUtil.setTenantId(null);
    }

}
