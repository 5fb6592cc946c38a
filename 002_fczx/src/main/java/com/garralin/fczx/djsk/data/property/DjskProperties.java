/*
 * Binds settings under the com.garralin.fczx.djsk prefix into a Spring configuration bean holding
 * the API address and organisation credentials.
 */
package com.garralin.fczx.djsk.data.property;

import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.context.annotation.Configuration;

/**
 * @desc: 配置类
 */
@Configuration
@ConfigurationProperties(prefix = "com.garralin.fczx.djsk")
@Data
public class DjskProperties {

    private Boolean showDoc;
    /**
     * 域名地址
     */
    private String  apiUrl = "https://es-flight-api-cn.djigate.com";
    /**
     * 机构key
     */
    private String organKey;
    /**
     * 机构的表示UUID
     */
    private String organUuid;

}
