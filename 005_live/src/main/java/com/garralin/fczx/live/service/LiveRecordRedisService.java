/*
 * Thin wrapper over a StringRedisTemplate for live-recording state. It offers string get, set and
 * delete, expiring writes, a TTL lookup, key listing with the prefix stripped, and JSON-to-bean
 * reads. All values are stored as strings, and getBean parses them with Hutool JSON on read.
 */
package com.garralin.fczx.live.service;

import cn.hutool.core.util.StrUtil;
import cn.hutool.json.JSONUtil;

import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.stereotype.Component;

/**
 * 直播录制使用的Redis读写, 值均为字符串(对象以JSON保存)
 */
@Component
public class LiveRecordRedisService {

    @Resource
    private StringRedisTemplate stringRedisTemplate;

    public boolean checkExist(String key) {
        // hasKey returns a Boolean that can be null, for example inside a pipeline or transaction;
        // comparing with TRUE maps that null to false.
        return Boolean.TRUE.equals(stringRedisTemplate.hasKey(key));
    }

    public String get(String key) {
        return stringRedisTemplate.opsForValue().get(key);
    }

    /**
     * Gives the same result as get; both read the raw string.
     */
    public String getStr(String key) {
        return get(key);
    }

    public void set(String key, String value) {
        stringRedisTemplate.opsForValue().set(key, value);
    }

    public void setWithExpire(String key, String value, int seconds) {
        stringRedisTemplate.opsForValue().set(key, value, seconds, TimeUnit.SECONDS);
    }

    public void del(String key) {
        stringRedisTemplate.delete(key);
    }

    /**
     * 剩余有效期(秒), 不过期为-1, 不存在为-2
     */
    public Long getExpire(String key) {
        return stringRedisTemplate.getExpire(key, TimeUnit.SECONDS);
    }

    /**
     * 匹配pattern的键, 去掉pattern中*之前的前缀(record:* 返回设备SN)
     */
    public Set<String> getAllKeys(String pattern) {
        // Only the text before the first asterisk is stripped. For pattern online:* the key
        // online:DOCK1 becomes DOCK1. Keys are collected into a set, so any that become equal
        // after stripping merge into one.
        String prefix = StrUtil.subBefore(pattern, "*", false);
        return stringRedisTemplate.keys(pattern).stream().map(k -> StrUtil.removePrefix(k, prefix)).collect(Collectors.toSet());
    }

    /**
     * 读取JSON值为对象, 不存在为null
     */
    public <T> T getBean(String key, Class<T> clazz) {
        String value = get(key);
        return value == null ? null : JSONUtil.toBean(value, clazz);
    }
}
