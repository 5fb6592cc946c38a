/*
 * Scans the whole com.garralin.tenant package for components when this class is imported.
 */
package com.garralin.tenant.config;

import org.springframework.context.annotation.ComponentScan;

@ComponentScan("com.garralin.tenant")
public class TenantImportConfig {
}
