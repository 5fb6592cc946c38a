/*
 * Turns on the airport module by scanning its package for components and by registering an AOP
 * advisor. The advisor runs a result encoder before every doHandle method in the core MQTT handler
 * package.
 */
package com.garralin.fczx.airport.config;

import com.garralin.fczx.airport.handler.AbstractResultEncoder;

import org.springframework.aop.Advisor;
import org.springframework.aop.MethodBeforeAdvice;
import org.springframework.aop.aspectj.AspectJExpressionPointcut;
import org.springframework.aop.support.DefaultPointcutAdvisor;
import org.springframework.beans.factory.ObjectProvider;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;

@ComponentScan("com.garralin.fczx.airport")
public class AirportImportConfig {

    /**
     * 成果加密在 MQTT 消息处理前执行
     */
    @Bean
    public Advisor resultEncoderAdvisor(ObjectProvider<AbstractResultEncoder> encoder) {
        AspectJExpressionPointcut pointcut = new AspectJExpressionPointcut();
        pointcut.setExpression("execution(* com.garralin.fczx.core.handler.mqtt.*.doHandle(..))");
        MethodBeforeAdvice advice = (method, args, target) -> {
            // The encoder is looked up on every call rather than at startup, so the advice does
            // nothing when no AbstractResultEncoder bean exists.
            AbstractResultEncoder item = encoder.getIfAvailable();
            if (item != null) {
                item.before(method, args, target);
            }
        };
        return new DefaultPointcutAdvisor(pointcut, advice);
    }
}
