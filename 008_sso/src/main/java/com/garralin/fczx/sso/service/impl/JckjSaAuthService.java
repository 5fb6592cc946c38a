/*
 * Answers permission queries when the jckjsa sso mode is configured, drawing both menus and tenant
 * lists from ServerPushUtil. getUserPower combines isTenantAdmin with the pushed menu list, and a
 * tenant counts as administered when its id appears in ServerPushUtil.getTenants(true).
 */
package com.garralin.fczx.sso.service.impl;

import cn.hutool.core.collection.CollectionUtil;

import com.garralin.fczx.auth.pojo.dto.FcPower;
import com.garralin.fczx.sso.service.IAuthService;
import com.garralin.po.Tenant;
import com.garralin.util.ServerPushUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.context.annotation.Primary;
import org.springframework.stereotype.Service;

/**
 * jckjsa模式的 身份权限服务
 */
@Service
@Primary
@ConditionalOnProperty(prefix = "com.garralin.fczx.tenant", name = "sso-mode", havingValue = "jckjsa")
public class JckjSaAuthService implements IAuthService {

	@Override
	public Object getUserPower(String systemId, String tenantId) {
		// The result map carries two keys: tenantAdmin, a boolean for the given tenant, and list,
		// the menus from ServerPushUtil. The systemId argument is not consulted.
		Map<String, Object> re = new HashMap<>();
		re.put("tenantAdmin", isTenantAdmin(tenantId));
		re.put("list", ServerPushUtil.getMenus());
		return re;
	}

	@Override
	public boolean isTenantAdmin(String tenantId) {
		List<Tenant> tenants = ServerPushUtil.getTenants(true);
		// A null or empty tenant list means the user administers no tenant.
		if (CollectionUtil.isEmpty(tenants)) {
			return false;
		}
		for (Tenant tenant : tenants) {
			// Matching is by exact id equality, so a null tenantId never matches.
			if (tenant.getId().equals(tenantId)) {
				return true;
			}
		}
		return false;
	}

	public List<FcPower> getTenantRolePower(String roleId, String tenantId, String adminToken) {
		return null;
	}


}
