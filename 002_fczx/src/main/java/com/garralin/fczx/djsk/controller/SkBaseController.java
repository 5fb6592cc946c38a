/*
 * Base for this module's controllers, giving them the current servlet request and response from
 * Spring's request-bound holder and a per-request organization key.
 */
package com.garralin.fczx.djsk.controller;

import static com.garralin.fczx.djsk.constant.DjskConst.X_ORG_KEY;

import cn.hutool.core.util.ObjectUtil;

import com.garralin.fczx.djsk.services.SkBaseService;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * @description 基类
 */
public class SkBaseController {

    @Resource
    private SkBaseService baseService;

    public HttpServletRequest getRequest() {
        // The holder is bound to the thread serving a request, so these getters work only while a
        // web request is being handled.
        ServletRequestAttributes servletRequestAttributes = (ServletRequestAttributes) RequestContextHolder.getRequestAttributes();
        return servletRequestAttributes.getRequest();
    }

    public HttpServletResponse getResponse() {
        ServletRequestAttributes servletRequestAttributes = (ServletRequestAttributes) RequestContextHolder.getRequestAttributes();
        return servletRequestAttributes.getResponse();
    }

    /**
     * 获取组织主键，动态查询或配置的组织秘钥
     */
    public String obtainOrgKey() {
        // A missing or empty header falls back to the service's key; any non-empty value, even
        // whitespace, is used as sent.
        String orgKey = getRequest().getHeader(X_ORG_KEY);
        if (ObjectUtil.isEmpty(orgKey)) {
            //请求头为空则用默认值
            return baseService.obtainOrgKey();
        }
        return orgKey;
    }
}
