/*
 * Runs before the result encoder handles a message given as (headers map, JSON string). It
 * resolves the sending device's tenant and sets it. For a device-sync event it then syncs
 * cloud-query state; for a JPEG result it adds fields from AirportAccessService.encodeResult to
 * the message. @Primary makes this the AbstractResultEncoder injected when several exist. The
 * message is replaced through args[1], so a caller sees the change only by reading the array after
 * before returns.
 */
package com.garralin.fczx.tenant.handler;

import cn.hutool.core.io.FileUtil;
import cn.hutool.core.util.ObjectUtil;
import cn.hutool.json.JSONUtil;

import com.garralin.fczx.airport.handler.AbstractResultEncoder;
import com.garralin.fczx.airport.service.AirportAccessService;
import com.garralin.fczx.airport.service.CloudQueryService;
import com.garralin.fczx.tenant.service.impl.TenantService;
import com.garralin.tenant.util.TenantUtil;

import java.lang.reflect.Method;
import java.util.Map;

import javax.annotation.Resource;

import lombok.extern.slf4j.Slf4j;

import org.springframework.context.annotation.Primary;
import org.springframework.stereotype.Component;

@Slf4j
@Primary
@Component
public class TenantGtyEncodeHandler implements AbstractResultEncoder {

    @Resource
    private AirportAccessService airportService;
    @Resource
    private CloudQueryService queryService;
    @Resource
    private TenantService tenantService;

    /**
     * 处理前
     */
    @Override
    public void before(Method method, Object[] args, Object returnObj){
        try{
            // Anything other than exactly two arguments with a non-empty second one passes through
            // untouched.
            if (!ObjectUtil.isNotEmpty(args) || args.length!=2){
                return;
            }
            String message = (String) args[1];
            if (!ObjectUtil.isNotEmpty(message)){
                return;
            }
            // The tenant is found from the topic header in args[0]; a device with no known tenant
            // is logged and skipped.
            String workspaceId = tenantService.getWorkspaceIdBySn(args);

            if (ObjectUtil.isEmpty(workspaceId)) {
                log.error("未找到{}的租户信息", args);
                return;
            }

            TenantUtil.setTenantId(workspaceId);
            String event = JSONUtil.parseObj((String)args[1]).getByPath("method", String.class);
            //云查询
            if (ObjectUtil.equal(event, "dji_flight_device_sync")){
                // For the sync event, the workspace id comes from data.workspace_id in the message
                // itself, not from the tenant resolved above, and no encoding follows.
                String workId = JSONUtil.parseObj((String)args[1]).getByPath("data.workspace_id", String.class);
                if (ObjectUtil.isNotEmpty(workId)) {
                    queryService.syncCloudQueryState(workId);
                }
                return;
            }

            //根据图片结果加密
            String objectKey = JSONUtil.parseObj((String)args[1]).getByPath("data.file.object_key", String.class);
            // Only keys whose suffix is exactly lowercase jpeg are encoded: a/b.jpeg qualifies,
            // while a/b.jpg or a/b.JPEG does not.
            if (ObjectUtil.isNotEmpty(objectKey) && ObjectUtil.equal(FileUtil.getSuffix(objectKey), "jpeg")){
                Map<String, Object> res = airportService.encodeResult(objectKey, true);
                // The message is enriched only when encodeResult returns a non-empty fjhxz; gtyjym
                // is copied alongside it, and putOpt skips it if it is null.
                if (ObjectUtil.isNotEmpty(res.get("fjhxz"))) {
                    //组装额外
                    args[1] = JSONUtil.parseObj(args[1]).putOpt("fjhxz", res.get("fjhxz"))
                            .putOpt("gtyjym", res.get("gtyjym"))
                            .toString();
                }
            }
        }catch (Exception e) {
            // Any failure, such as a non-string args[1] or malformed JSON, is logged and
            // swallowed, so handling continues with args[1] unchanged.
            log.error("成果加密/云查询处理异常", e);
        }
    }
}
