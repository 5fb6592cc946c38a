/*
 * Records an audit entry for each method annotated with FczxLog. The before advice builds a
 * SysLogInfo from the annotation's description and type, the client IP and a fixed user name, then
 * parks it in a thread-local. On the same thread, either the after-returning or the after-throwing
 * advice reads it back. That advice sets the result flag and error text, then passes the entry to
 * insertLog, which stamps the finish time and hands it to the optional log service.
 */
package com.garralin.fczx.log.handler;

import cn.hutool.core.util.ObjectUtil;
import cn.hutool.json.JSONUtil;

import com.garralin.fczx.log.annotation.FczxLog;
import com.garralin.fczx.log.entity.SysLogInfo;
import com.garralin.fczx.log.service.ILogService;
import com.garralin.ue.common.util.HttpTool;

import java.lang.reflect.Method;
import java.util.Date;
import java.util.Objects;

import javax.annotation.PostConstruct;
import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.annotation.AfterReturning;
import org.aspectj.lang.annotation.AfterThrowing;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;
import org.aspectj.lang.annotation.Pointcut;
import org.aspectj.lang.reflect.MethodSignature;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.NamedThreadLocal;
import org.springframework.core.annotation.Order;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Component;

@Aspect
@Component
@Order(99)
public class FczxLogAspectHandler {
    private static final Logger log = LoggerFactory.getLogger(FczxLogAspectHandler.class);

    /**
     * Carries the entry from doBefore to the after advice of the same call, which works because
     * both run on the calling thread.
     */
    private static final ThreadLocal<SysLogInfo> logThreadLocal = new NamedThreadLocal<>("ThreadLocal log");

    @Resource
    private HttpServletRequest request;

    @Autowired(required = false)
    private ILogService logService;

    @PostConstruct
    private void init() {
        log.debug("初始化系统日志切面");
    }

    /**
     * 定义切入点
     */
    @Pointcut("@annotation(com.garralin.fczx.log.annotation.FczxLog)")
    public void fczxLogAspect() {
    }

    @Before("fczxLogAspect()")
    public void doBefore(JoinPoint joinPoint) {
        // Every entry gets this same fixed user name; no login identity is read here.
        String username = "adminPC";
        SysLogInfo logInfo = getControllerMethodLogInfo(joinPoint);
        logInfo.setClient(HttpTool.getRealIpAddress(request));
        logInfo.setUsername(username);

        logThreadLocal.set(logInfo);
    }

    @AfterReturning(returning = "res", pointcut = "fczxLogAspect()")
    public void doAfterReturning(Object res) {
        SysLogInfo logInfo = logThreadLocal.get();
        // Without an entry from doBefore there is nothing to complete or save.
        if (Objects.isNull(logInfo)) {
            return;
        }
        if (Objects.nonNull(res)) {
            // Only ResponseEntity results are classified; any other non-null value leaves result
            // unset, while a null return counts as success.
            if (res instanceof ResponseEntity) {
                ResponseEntity response = (ResponseEntity) res;
                // Only status 200 counts as success; for example, 201 or 404 is recorded as 0 with
                // the body serialized to JSON as the error.
                if (ObjectUtil.equal(HttpStatus.OK.value(), response.getStatusCodeValue())) {
                    logInfo.setResult(1);
                } else {
                    logInfo.setResult(0);

                    logInfo.setError(JSONUtil.toJsonStr(response.getBody()));
                }
            }
        } else {
            logInfo.setResult(1);
        }

        insertLog(logInfo);
    }

    @AfterThrowing(pointcut = "fczxLogAspect()", throwing = "e")
    public void doAfterThrowing(Throwable e) {
        SysLogInfo logInfo = logThreadLocal.get();
        if (Objects.isNull(logInfo)) {
            return;
        }
        // A thrown exception always marks failure, and its message, which may be null, becomes the
        // error text.
        logInfo.setResult(0);
        logInfo.setError(e.getMessage());
        insertLog(logInfo);
    }

    public SysLogInfo getControllerMethodLogInfo(JoinPoint joinPoint) {
        SysLogInfo systemLog = new SysLogInfo();

        MethodSignature signature = (MethodSignature) joinPoint.getSignature();
        Method method = signature.getMethod();

        // The pointcut matches on this annotation, so it is expected to be present; this local log
        // shadows the logger field.
        FczxLog log = method.getAnnotation(FczxLog.class);
        // Start time in epoch milliseconds; insertLog stamps the finish time the same way, so the
        // two bound the call.
        systemLog.setVisitTime(new Date().getTime());
        systemLog.setDesc(log.Desc());
        systemLog.setType(log.OpType());
        return systemLog;
    }

    public void insertLog(SysLogInfo logInfo) {
        logInfo.setFinishTime(new Date().getTime());
        // The service is optional for injection, so nothing is saved when no ILogService bean
        // exists.
        if (Objects.nonNull(logService)) {
            logService.saveSystemLog(logInfo);
        }
    }
}
