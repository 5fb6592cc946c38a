/*
 * Exposes tenant create, update, delete and user-lookup calls over HTTP. Each call goes to the
 * tenant service, and its result becomes an ok or error response. Create, update and delete each
 * have two routes, the REST verb and a POST twin under a path suffix, and both call the same
 * service method. Create and update reject a body with an empty tenant id or name before the
 * service is reached.
 */
package com.garralin.fczx.tenant.controller;

import cn.hutool.core.util.ObjectUtil;

import com.garralin.fczx.tenant.data.TenantInfo;
import com.garralin.fczx.tenant.data.TenantUserVo;
import com.garralin.fczx.tenant.service.ITenantService;
import com.garralin.ue.common.data.response.BaseResponse;
import com.garralin.ue.common.data.response.ObjectResponse;
import com.garralin.ue.common.data.response.OpRes;
import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import javax.annotation.Resource;

import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PatchMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import springfox.documentation.annotations.ApiIgnore;

@Api(tags = "租户管理接口")
@RestController
@RequestMapping("/api/tenants/v1")
public class TenantController {
    @Resource
    private ITenantService tenantService;

    @ApiOperation("新增租户信息")
    @ApiOperationSupport(order = 1)
    @PutMapping("/info")
    public ResponseEntity<BaseResponse> saveTenant(@RequestBody TenantInfo param) {
        // An empty tenant id or name returns the empty-parameter error without calling the
        // service.
        if (ObjectUtil.isAllNotEmpty(param, param.getTenantId(), param.getName())) {
            OpRes<TenantInfo> data = tenantService.saveTenant(param);
            // On success the body is the tenant returned by the service. On failure the message is
            // fixed, and the service's error detail is not passed on.
            return data.isOpRes() ? ObjectResponse.ok(data.getData()) : BaseResponse.error("新增租户信息异常");
        }
        return BaseResponse.error("参数不能为空");
    }

    /**
     * POST route with the same checks and results as saveTenant.
     */
    @ApiOperation("新增租户信息")
    @ApiOperationSupport(order = 1)
    @PostMapping("/info/put")
    public ResponseEntity<BaseResponse> saveTenant2(@RequestBody TenantInfo param) {
        if (ObjectUtil.isAllNotEmpty(param, param.getTenantId(), param.getName())) {
            OpRes<TenantInfo> data = tenantService.saveTenant(param);
            return data.isOpRes() ? ObjectResponse.ok(data.getData()) : BaseResponse.error("新增租户信息异常");
        }
        return BaseResponse.error("参数不能为空");
    }

    @ApiOperation("修改租户信息")
    @ApiOperationSupport(order = 2)
    @PatchMapping("/info")
    public ResponseEntity<BaseResponse> updateTenant(@RequestBody TenantInfo param) {
        if (ObjectUtil.isAllNotEmpty(param, param.getTenantId(), param.getName())) {
            OpRes<Boolean> data = tenantService.updateTenant(param);
            // Unlike create, a failed update returns the service's own error description.
            return data.isOpRes() ? BaseResponse.ok() : BaseResponse.error(data.getErrorDesc());
        }
        return BaseResponse.error("参数不能为空");
    }

    /**
     * POST route that behaves exactly like updateTenant.
     */
    @ApiOperation("修改租户信息")
    @ApiOperationSupport(order = 2)
    @PostMapping("/info/patch")
    public ResponseEntity<BaseResponse> updateTenant2(@RequestBody TenantInfo param) {
        if (ObjectUtil.isAllNotEmpty(param, param.getTenantId(), param.getName())) {
            OpRes<Boolean> data = tenantService.updateTenant(param);
            return data.isOpRes() ? BaseResponse.ok() : BaseResponse.error(data.getErrorDesc());
        }
        return BaseResponse.error("参数不能为空");
    }

    @ApiOperation("删除租户信息")
    @ApiOperationSupport(order = 3)
    @DeleteMapping("/{tenantId}")
    public ResponseEntity<BaseResponse> removeTenant(@PathVariable String tenantId) {
        // The path id is passed on without checks, and every false result gives the same fixed
        // failure message.
        boolean flag = tenantService.removeTenant(tenantId);
        return flag ? BaseResponse.ok() : BaseResponse.error("删除租户信息失败");
    }

    /**
     * POST route that behaves exactly like removeTenant.
     */
    @ApiOperation("删除租户信息")
    @ApiOperationSupport(order = 3)
    @PostMapping("/{tenantId}/delete")
    public ResponseEntity<BaseResponse> removeTenant2(@PathVariable String tenantId) {
        boolean flag = tenantService.removeTenant(tenantId);
        return flag ? BaseResponse.ok() : BaseResponse.error("删除租户信息失败");
    }

    /**
     * Left out of the generated API documentation.
     */
    @ApiIgnore
    @ApiOperation("获取用户列表")
    @ApiOperationSupport(order = 4)
    @GetMapping("/{tenantId}/users")
    public ResponseEntity<BaseResponse> getTenantUsers(@PathVariable String tenantId, TenantUserVo param) {
        param.setTenantId(tenantId);
        // Only the path id reaches the service, and the response reports just success or failure
        // with no user data.
        boolean flag = tenantService.getTenantUsers(tenantId);
        return flag ? BaseResponse.ok() : BaseResponse.error("获取用户列表失败");
    }
}
