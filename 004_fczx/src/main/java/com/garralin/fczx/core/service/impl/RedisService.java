/*
 * Implements the cache interface on Spring's StringRedisTemplate, storing plain strings with no
 * expiry.
 */
package com.garralin.fczx.core.service.impl;

import cn.hutool.core.util.ObjectUtil;
import cn.hutool.json.JSONUtil;

import com.garralin.fczx.core.service.IRedisService;

import javax.annotation.Resource;

import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.stereotype.Service;

@Service
public class RedisService implements IRedisService {

    @Resource
    private StringRedisTemplate stringRedisTemplate;

    @Override
    public String get(String key) {
        return stringRedisTemplate.opsForValue().get(key);
    }

    @Override
    public <T> T getBean(String key, Class<T> clazz) {
        String value = get(key);
        // A missing key or an empty string gives null instead of a parse error; any other value is
        // parsed as JSON into clazz.
        return ObjectUtil.isEmpty(value) ? null : JSONUtil.toBean(value, clazz);
    }

    @Override
    public void set(String key, String value) {
        stringRedisTemplate.opsForValue().set(key, value);
    }

    @Override
    public boolean checkExist(String key) {
        // hasKey returns a Boolean that can be null, and TRUE.equals turns that case into false.
        return Boolean.TRUE.equals(stringRedisTemplate.hasKey(key));
    }

    @Override
    public void del(String key) {
        stringRedisTemplate.delete(key);
    }
}
