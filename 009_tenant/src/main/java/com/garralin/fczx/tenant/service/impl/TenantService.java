/*
 * Keeps each tenant as a workspace, a database schema, a Redis copy under tenant:<id> and a tenant
 * user row, and keeps device-to-tenant mappings under tenant_device:<sn>. saveTenant creates the
 * schema and tables, then the workspace, cache entry and user row. removeTenant drops the schema
 * first and touches the rest only if that succeeds. The single sign-on callbacks addTenant and
 * deleteTenant delegate to those two methods. getWorkspaceIdBySn resolves a device's tenant for
 * incoming messages, from Redis or from the base class.
 */
package com.garralin.fczx.tenant.service.impl;

import cn.hutool.core.util.ObjectUtil;
import cn.hutool.json.JSONUtil;

import com.garralin.atlas.uis3.sso.client.UisCallbackService;
import com.garralin.atlas.uis3.sso.client.dto.TenantC;
import com.garralin.fczx.core.constant.SQLConstant;
import com.garralin.fczx.core.data.WorkVo;
import com.garralin.fczx.core.entity.WorkspaceInfo;
import com.garralin.fczx.core.exception.FczxException;
import com.garralin.fczx.core.service.IRedisService;
import com.garralin.fczx.core.service.WorkspaceService;
import com.garralin.fczx.core.util.FczxTool;
import com.garralin.fczx.djsk.data.SkDevice;
import com.garralin.fczx.sso.service.IFczxSsoCbService;
import com.garralin.fczx.tenant.dao.TenantUserDao;
import com.garralin.fczx.tenant.data.TenantDevice;
import com.garralin.fczx.tenant.data.TenantInfo;
import com.garralin.fczx.tenant.service.ITenantService;
import com.garralin.tenant.data.MultiTenantProperties;
import com.garralin.tenant.data.TenantUserPWd;
import com.garralin.tenant.handler.AbstractTenantService;
import com.garralin.tenant.util.TenantUtil;
import com.garralin.ue.common.data.response.OpRes;
import com.google.common.collect.Sets;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

@Service
public class TenantService extends AbstractTenantService implements ITenantService, UisCallbackService, IFczxSsoCbService {

    private static final Logger log = LoggerFactory.getLogger(TenantService.class);
    private static final String SATOKEN_FLAG = "loginId=";
    @Resource
    private JdbcTemplate jdbcTemplate;
    @Resource
    private IRedisService redisService;
    @Resource
    private TenantUserDao tenantUserDao;
    @Resource
    private WorkspaceService workspaceService;
    @Resource
    private LiquibaseService liquibaseService;
    @Resource
    private MultiTenantProperties tenantProperties;

    /**
     * Expects (headers, message) as the encoder passes them; the serial is parsed from the
     * mqtt_receivedTopic header. The Redis online:<sn> entry takes precedence, and the base class
     * lookup is used only when that entry is empty. Returns null for other argument counts or when
     * the topic yields no serial.
     */
    public String getWorkspaceIdBySn(Object[] params){
        if (params!=null && params.length==2){
            Map<String, Object> headers = (Map<String, Object>) params[0];
            String deviceSn = FczxTool.getSnFromTopic((String) headers.get("mqtt_receivedTopic"));
            if (ObjectUtil.isNotEmpty(deviceSn)){
                //redis中记录机场的在线状态，包括工作空间id
                String jsonStr = redisService.get("online:" + deviceSn);
                if (ObjectUtil.isNotEmpty(jsonStr)){
                    return JSONUtil.parseObj(jsonStr).getStr("workspace_id");
                }
                return super.getDeviceTenant(deviceSn);
            }
        }
        return null;
    }

    @Override
    public WorkspaceInfo getTenantByToken(String tenantToken) {
        // The base class maps the token to a tenant id; the workspace is then read from the
        // tenant:<id> cache, not from the database.
        String tenantId = super.getTenantIdByToken(tenantToken);
        if (ObjectUtil.isNotEmpty(tenantId)) {
            return redisService.getBean("tenant:" + tenantId, WorkspaceInfo.class);
        }
        return null;
    }

    public void createSchema(Set<String> tenantIds){
        // The Callable is invoked directly on this thread; any failure is logged and rethrown as
        // FczxException with a fixed message.
        Callable<Boolean> callable = () -> {
          tenantIds.forEach(tenantId -> jdbcTemplate.execute(SQLConstant.CREATE_SCHEMA_SQL(tenantId)));
          return true;
        };
        try {
            callable.call();
        }catch (Exception e) {
            log.error("创建租户schema异常", e);
            throw new FczxException("创建租户异常");
        }
    }

    @Override
    public OpRes<TenantInfo> saveTenant(TenantInfo param) {
        // The schema is created here and again inside createTable. A failure here throws before
        // anything else is written, while a false from createTable leads to removeTenant.
        createSchema(Sets.newHashSet(param.getTenantId()));

        boolean flag = liquibaseService.createTable(Sets.newHashSet(param.getTenantId()));

        if (flag){
            WorkspaceInfo data = workspaceService.saveWork(param.convertWork());
            // The bind code is the configured prefix plus the new workspace id; for example,
            // prefix "T" and id 7 give "T7". It replaces the key only when the caller gave none,
            // but the tenant user row always receives it.
            String bindCode = tenantProperties.getBindCodePrefix() + data.getId();
            if (ObjectUtil.isEmpty(param.getKey())){
                data.setBindCode(bindCode);
                param.setKey(bindCode);
                workspaceService.updateWork(data);
            }
            //缓存该工作空间
            redisService.set("tenant:" + data.getWorkspaceId(), JSONUtil.toJsonStr(data));
            tenantUserDao.insertTenantUser(new TenantUserPWd(bindCode, param.getTenantId()));
            // The returned param carries the key: either the caller's own key or the new bind
            // code.
            return new OpRes<>("", param, true);
        }
        // Rollback goes through removeTenant, which drops the schema; its result is ignored, and
        // failure is reported with a null body.
        this.removeTenant(param.getTenantId());
        return new OpRes<>("", null, false);
    }

    @Override
    public OpRes<Boolean> updateTenant(TenantInfo param) {
        // Only tenants already in the Redis cache can be updated. After a successful update, the
        // cache is refreshed from the stored workspace rather than from param.
        if (ObjectUtil.isNotEmpty(param.getTenantId())
                && redisService.checkExist("tenant:" + param.getTenantId())){

            boolean flag = workspaceService.updateWork(param.convertWork());
            if (flag) {
                WorkspaceInfo work = workspaceService.getWorkByWkId(param.getTenantId());
                redisService.set("tenant:" + param.getTenantId(), JSONUtil.toJsonStr(work));
                return new OpRes<>(null, true, true);
            }
            return new OpRes<>("更新租户信息失败", false, false);
        }
        return new OpRes<>("未发现租户信息", false, false);
    }

    @Override
    public boolean removeTenant(String tenantId) {
        // If dropping the schema fails, nothing else is touched. Otherwise the result reflects
        // only whether a tenant user row was deleted, so a tenant without one reports false even
        // though its workspace and cache entry are gone.
        boolean flag = liquibaseService.deleteTable(tenantId);
        if (flag){
            workspaceService.removeWork(tenantId);
            redisService.del("tenant:" + tenantId);
            return tenantUserDao.deleteTenantUser(tenantId) > 0;
        }
        return false;
    }
    @Override
    public void initAllTenant() {
        // Existing tenant:<id> entries are kept as they are, and only missing ones are written, so
        // a cached copy is not replaced by database data at startup.
        List<WorkspaceInfo> list = workspaceService.getWorks(new WorkVo());

        //缓存所有工作空间数据
        list.forEach(item -> {
            if (!redisService.checkExist("tenant:" + item.getWorkspaceId())) {
                redisService.set("tenant:" + item.getWorkspaceId(), JSONUtil.toJsonStr(item));
            }
        });
        // Device mappings are loaded only when at least one workspace exists.
        if (ObjectUtil.isNotEmpty(list)) {
            this.loadAllTenantDevices();
        }
    }

    @Override
    public void removeMasterUselessTables() {
        tenantUserDao.deleteUselessTables();
    }

    @Override
    public boolean getTenantUsers(String username) {
        return false;
    }

    @Override
    public void refreshDjiFhDevice(Collection<SkDevice> list) {
        if (ObjectUtil.isNotEmpty(list)){
            // The tenant comes from TenantUtil, as set by the calling handler; without one,
            // nothing is cached. Each device serial is then mapped to that tenant, overwriting any
            // earlier mapping.
            if (ObjectUtil.isEmpty(TenantUtil.getTenantId())){
                log.error("未找到租户信息");
                return;
            }
            for (SkDevice device : list) {
                redisService.set("tenant_device:" + device.getDeviceSn(), TenantUtil.getTenantId());
            }
        }
    }

    public TenantUserPWd getTenantUserPWd(String tenantId){
        return tenantUserDao.findTenantUser(tenantId);
    }

    /**
     * 缓存所有的设备与租户的映射
     */
    public boolean loadAllTenantDevices(){
        // Rows without a tenant id are skipped. The method returns true whenever it completes, and
        // exceptions from the DAO or Redis propagate.
        List<TenantDevice> list = tenantUserDao.findTenantDevices();
        for (TenantDevice device : list) {
            if (ObjectUtil.isNotEmpty(device.getTenantId())){
                redisService.set("tenant_device:" + device.getDeviceSn(), device.getTenantId());
            }
        }
        return true;
    }

    /**
     * 单点登录新增租户回调
     */
    @Override
    public int addTenant(TenantC tenant){
        String name = tenant.getName();
        // The sign-on tenant's name fills all three name fields of TenantInfo; success maps to 1
        // and failure to 0.
        return this.saveTenant(new TenantInfo(tenant.getId(),name,name,name)).isOpRes()?1:0;
    }
    /**
     * 单点登录新增租户回调（jckj），租户对象与 TenantC 同名字段
     */
    @Override
    public int addTenant(Object po){
        // The object goes through JSON into TenantC, so only fields named like TenantC's fields
        // carry over.
        return addTenant(JSONUtil.toBean(JSONUtil.parseObj(po), TenantC.class));
    }
    /**
     * 单点登录删除租户回调
     */
    @Override
    public int deleteTenant(String id){
        // Returns 1 only when removeTenant reports success.
        return this.removeTenant(id)?1:0;
    }
}
