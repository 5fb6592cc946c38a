package com.garralin.fczx.log.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 系统日志注解
 *
 */
@Inherited
@Documented
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface FczxLog {

	/**
	 * 操作描述
	 */
	public String Desc() default "";

	/**
	 * 操作类型
	 */
	public int OpType() default 1;
}
