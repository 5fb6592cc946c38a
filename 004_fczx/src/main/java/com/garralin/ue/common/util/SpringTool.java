/*
 * Stores the application context in a static field when Spring initializes this bean, so code
 * outside the container can look up beans statically.
 */
package com.garralin.ue.common.util;

import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.stereotype.Component;

/**
 * 静态获取Spring容器中的bean
 */
@Component
public class SpringTool implements ApplicationContextAware {
    /**
     * Shared by all callers; it stays null until this component is initialized.
     */
    private static ApplicationContext context;

    @Override
    public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
        context = applicationContext;
    }

    /**
     * 容器未就绪或没有该bean时返回null
     */
    public static <T> T getBean(Class<T> clazz) {
        if (context == null) {
            return null;
        }
        // getIfAvailable gives null when no bean of the type exists.
        return context.getBeanProvider(clazz).getIfAvailable();
    }
}
