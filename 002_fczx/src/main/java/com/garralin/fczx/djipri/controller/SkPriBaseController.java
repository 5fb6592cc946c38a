/*
 * Base class for the controllers. It exposes the current servlet request and response through the
 * thread-bound request context, and builds per-request DjiPriProperties. The configured defaults
 * from the service are copied first, then any non-empty request headers override the organ key,
 * language and project UUID.
 */
package com.garralin.fczx.djipri.controller;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.util.ObjectUtil;

import com.garralin.fczx.djipri.constant.DjiPriConst;
import com.garralin.fczx.djipri.data.property.DjiPriProperties;
import com.garralin.fczx.djipri.services.SkPriBaseService;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

public class SkPriBaseController {

    @Resource
    protected SkPriBaseService priBaseService;

    public HttpServletRequest getRequest() {
        // Works only on a thread bound to a web request. Elsewhere the holder yields null and the
        // next line throws.
        ServletRequestAttributes attributes = (ServletRequestAttributes) RequestContextHolder.getRequestAttributes();
        return attributes.getRequest();
    }

    public HttpServletResponse getResponse() {
        ServletRequestAttributes attributes = (ServletRequestAttributes) RequestContextHolder.getRequestAttributes();
        return attributes.getResponse();
    }

    public DjiPriProperties obtainPriProperties() {
        // The values are copied into a new object, so header overrides change only this copy and
        // not the object the service returns.
        DjiPriProperties pr = new DjiPriProperties();
        //配置文件
        BeanUtil.copyProperties(priBaseService.obtainPriProperties(), pr);
        //headr参数
        String orgKey = this.getRequest().getHeader(DjiPriConst.X_ORG_KEY);
        // A missing or empty header keeps the configured value. For example, with no X-User-Token
        // header the configured organ key stays in place.
        if (ObjectUtil.isNotEmpty(orgKey)) {
            pr.setOrganKey(orgKey);
        }
        String language = this.getRequest().getHeader(DjiPriConst.X_LA_KEY);
        if (ObjectUtil.isNotEmpty(language)) {
            pr.setLanguage(language);
        }
        String projectUuid = this.getRequest().getHeader(DjiPriConst.X_PRO_KEY);
        if (ObjectUtil.isNotEmpty(projectUuid)) {
            pr.setProjectUuid(projectUuid);
        }
        return pr;
    }
}
