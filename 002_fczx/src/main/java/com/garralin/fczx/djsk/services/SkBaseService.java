/*
 * Resolves the organization key for remote requests: the value from DjskProperties is used when
 * set, and the optional conversion handler is asked only when that value is empty.
 */
package com.garralin.fczx.djsk.services;

import cn.hutool.core.util.ObjectUtil;

import com.garralin.fczx.djsk.data.property.DjskProperties;
import com.garralin.fczx.djsk.handler.AbstractDjskToFczxHandler;

import javax.annotation.Resource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SkBaseService {

    @Resource
    private DjskProperties properties;

    @Autowired(required = false)
    private AbstractDjskToFczxHandler convertHandler;

    /**
     * 获取云控的组织id，若配置有使用配置的，否则执行方法获取
     */
    public String obtainOrgKey() {
        String orgKey = properties.getOrganKey();
        // ObjectUtil.isEmpty treats null and an empty string alike. With no handler bean, the
        // empty configured value itself is returned.
        if (ObjectUtil.isEmpty(orgKey) && convertHandler != null) {
            // 调用自定义方法获取云控组织ID
            return convertHandler.queryOrgKey();
        }
        return orgKey;
    }
}
