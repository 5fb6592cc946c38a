/*
 * Registers every component under the core package and the MyBatis mappers in its dao package.
 */
package com.garralin.fczx.core.config;

import org.mybatis.spring.annotation.MapperScan;
import org.springframework.context.annotation.ComponentScan;

@ComponentScan("com.garralin.fczx.core")
@MapperScan("com.garralin.fczx.core.dao")
public class CoreImportConfig {
}
