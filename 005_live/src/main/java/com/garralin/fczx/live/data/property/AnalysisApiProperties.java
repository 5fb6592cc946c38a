/*
 * Binds the analysis settings, each with a default when unset. Two getters replace the
 * Lombok-generated ones, so choosing the internal provider changes the values that callers read.
 */
package com.garralin.fczx.live.data.property;

import cn.hutool.core.util.ObjectUtil;

import com.garralin.fczx.live.enmus.AnalysisProvider;

import lombok.Data;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.context.annotation.Configuration;

@Data
@Configuration
@ConfigurationProperties(prefix = "com.garralin.fczx.analysis")
public class AnalysisApiProperties {

    private static final Logger log = LoggerFactory.getLogger(AnalysisApiProperties.class);

    private AnalysisProvider provider = AnalysisProvider.cmlc;
    private String serverUrl;
    private Float thresthod = 0.2F;
    private Boolean saveVideo = false;
    private Integer saveKeyFrameInterval = 5;
    private Double minProbOfBus = 0.9;
    private Boolean noRecordRabbitMessage = true;
    private Integer aiConcurrentConsumers = 3;
    private String aiConsumerQueue;




    /**
     * With the internal provider this always returns 1, whatever is configured; any other provider
     * gets the bound value, which defaults to 3.
     */
    public Integer getAiConcurrentConsumers() {
        if(ObjectUtil.equal(provider, AnalysisProvider.internal)){
            return 1;
        }
        return aiConcurrentConsumers;
    }

    public String getAiConsumerQueue() {
        // For the internal provider, a null or empty queue falls back to hello_world; other
        // providers get the field as is, which may be null.
        if(ObjectUtil.equal(provider, AnalysisProvider.internal) && ObjectUtil.isEmpty(this.aiConsumerQueue)){
            return "hello_world";
        }
        return aiConsumerQueue;
    }
}
