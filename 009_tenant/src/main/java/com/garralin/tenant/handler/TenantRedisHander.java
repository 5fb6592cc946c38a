/*
 * Reads one Redis string value by key through StringRedisTemplate and returns null when the key is
 * absent.
 */
package com.garralin.tenant.handler;

import javax.annotation.Resource;

import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.stereotype.Component;

@Component
public class TenantRedisHander {

    @Resource
    private StringRedisTemplate stringRedisTemplate;

    public String get(String key) {
        return stringRedisTemplate.opsForValue().get(key);
    }
}
