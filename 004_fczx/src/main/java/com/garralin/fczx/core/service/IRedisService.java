/*
 * String key-value cache operations; getBean decodes a stored JSON string into a given type.
 */
package com.garralin.fczx.core.service;

public interface IRedisService {

    String get(String key);

    <T> T getBean(String key, Class<T> clazz);

    void set(String key, String value);

    boolean checkExist(String key);

    void del(String key);
}
