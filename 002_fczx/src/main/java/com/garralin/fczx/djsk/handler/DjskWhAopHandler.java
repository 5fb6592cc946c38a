/*
 * Wraps every method of SkWhBaseService so that an optional AbstractDjskWhCallHandler can run
 * around each webhook callback. The around advice finds the callback argument, calls
 * doSomethingBefore, proceeds, and calls doSomethingAfter in a finally block. The after hook
 * therefore runs even when the service throws.
 */
package com.garralin.fczx.djsk.handler;

import com.garralin.fczx.djsk.data.call.SkBaseCallback;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.annotation.Order;
import org.springframework.stereotype.Component;

@Aspect
@Order(3)
@Component
public class DjskWhAopHandler {
    private static final Logger log = LoggerFactory.getLogger(DjskWhAopHandler.class);

    /**
     * Optional bean: when no implementation is registered the field stays null and calls proceed
     * without hooks.
     */
    @Autowired(required = false)
    private  AbstractDjskWhCallHandler callHandler;

    @Pointcut("execution(* com.garralin.fczx.djsk.services.SkWhBaseService.*(..))")
    public void djiFlightHubWebhookAspect() {

    }

    @Around("djiFlightHubWebhookAspect()")
    public Object aroundFhAspect(ProceedingJoinPoint point) throws Throwable {
        Object[] args = point.getArgs();
        SkBaseCallback param = null;
        // There is no break, so when several arguments are callbacks the last one reaches the
        // hooks; when there is none, neither hook runs.
        for (Object arg : args) {
            if (arg instanceof SkBaseCallback) {
                param = (SkBaseCallback) arg;
            }
        }
        if (callHandler != null && param != null) {
            // If this hook throws, the service method is not invoked and the after hook is
            // skipped, because the try begins below.
            callHandler.doSomethingBefore(param);
        }
        try {
            return point.proceed();
        } finally {
            if (callHandler != null && param != null) {
                callHandler.doSomethingAfter(param);
            }
        }
    }

}
