/*
 * Exposes REST endpoints under /api/log/v1 that read and export system operation logs and device
 * OSD and communication-event logs. System-log calls go to ILogService, which is injected
 * optionally and may be absent. Device-log calls go to EsLogService, which returns pages that
 * carry a next search-after cursor. Several handlers first copy startTime and endTime into the raw
 * query map as Long values and drop blank sn, event and bid entries. The recovery endpoint replays
 * stored event records through the system-log service. The export handlers return void and write
 * either the export or an error body straight to the servlet response.
 */
package com.garralin.fczx.log.controller;

import cn.hutool.core.util.BooleanUtil;
import cn.hutool.core.util.ObjectUtil;
import cn.hutool.json.JSONUtil;

import com.garralin.fczx.live.util.FczxLiveTool;
import com.garralin.fczx.log.data.EsPageParam;
import com.garralin.fczx.log.data.EsPageResult;
import com.garralin.fczx.log.data.SystemLogVo;
import com.garralin.fczx.log.entity.EsDevEvent;
import com.garralin.fczx.log.entity.EsDevOsd;
import com.garralin.fczx.log.entity.SysLogInfo;
import com.garralin.fczx.log.service.EsLogService;
import com.garralin.fczx.log.service.ILogService;
import com.garralin.ue.common.data.response.BaseResponse;
import com.garralin.ue.common.data.response.ObjectResponse;
import com.github.pagehelper.PageInfo;
import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import springfox.documentation.annotations.ApiIgnore;

@Api(tags = "日志服务接口")
@RestController
@RequestMapping("/api/log/v1")
public class LogController {

    /**
     * 系统日志 服务
     */
    @Autowired(required = false)
    private ILogService logService;

    @Resource
    private EsLogService esLogService;


    /**
     * 操作日志分页查询
     */
    @ApiOperation("获取系统日志")
    @ApiOperationSupport(order = 1)
    @ApiImplicitParams({
            @ApiImplicitParam(name = "username", value = "用户名", paramType = "query", dataType = "String"),
            @ApiImplicitParam(name = "client", value = "ip地址", paramType = "query", dataType = "String"),
            @ApiImplicitParam(name = "startTime", value = "开始时间", paramType = "query", dataType = "Long"),
            @ApiImplicitParam(name = "endTime", value = "结束时间", paramType = "query", dataType = "Long"),
    })
    @GetMapping(value = "/system")
    public ResponseEntity<BaseResponse> getLogs(SystemLogVo param) {
        //未传分页参数时查询全部
        if (ObjectUtil.isNull(param.getPageNum()) && ObjectUtil.isNull(param.getPageSize())) {
            List<SysLogInfo> resList = logService.getLogs(param);
            return ObjectResponse.ok(resList);
        } else {
            // This branch runs when pageNum or pageSize is given, even if the other one is null.
            // It returns a PageInfo wrapper instead of a plain list.
            PageInfo<SysLogInfo> pageInfo = logService.getPageLogs(param);
            return ObjectResponse.ok(pageInfo);
        }
    }

    /**
     * 获取osd日志
     */
    @ApiOperation("获取OSD日志")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "sn", value = "设备SN码", paramType = "query", dataType = "String"),
            @ApiImplicitParam(name = "filterTrack", value = "过滤轨迹", paramType = "query", dataType = "Boolean"),
            @ApiImplicitParam(name = "startTime", value = "开始时间", paramType = "query", dataType = "Long"),
            @ApiImplicitParam(name = "endTime", value = "结束时间", paramType = "query", dataType = "Long"),
    })
    @ApiOperationSupport(order = 2, ignoreParameters = {"param"})
    @GetMapping("/osd/logs")
    public ResponseEntity<BaseResponse> getOsdLogs(@RequestParam(required = false) Map<String, Object> param, EsPageParam page, Boolean filterTrack) {
        // The raw map holds every query parameter, filterTrack included, and it goes to the
        // service as the filter set along with the paging argument.
        EsPageResult<EsDevOsd> datalist = esLogService.getPageOsdLogs(param, page);
        // Track mode needs the filterTrack key to be present and its bound value to be true. For
        // example, filterTrack=false or an omitted flag returns the raw OSD records.
        if (param.containsKey("filterTrack") && BooleanUtil.isTrue(filterTrack)) {
            List<Map<String, Object>> list = new ArrayList<>();
            datalist.getContent().forEach(data -> {
                // Records whose convertTrackDto returns null are dropped, so a page can hold fewer
                // tracks than the records that were fetched.
                Map<String, Object> track = data.convertTrackDto();
                if (track != null) {
                    list.add(track);
                }
            });
            // The size, total and next cursor are copied from the unfiltered result, so they
            // describe the OSD query and not the shorter track list.
            return ObjectResponse.ok(new EsPageResult<>(list, datalist.getSize(), datalist.getTotal(), datalist.getNextSearchAfter()));
        }
        return ObjectResponse.ok(datalist);
    }

    @ApiOperation("获取通信日志")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "sn", value = "设备SN码", paramType = "query", dataType = "String"),
            @ApiImplicitParam(name = "event", value = "时间类型", paramType = "query", dataType = "String"),
            @ApiImplicitParam(name = "bid", value = "业务标识", paramType = "query", dataType = "String"),
            @ApiImplicitParam(name = "startTime", value = "开始时间", paramType = "query", dataType = "Long"),
            @ApiImplicitParam(name = "endTime", value = "结束时间", paramType = "query", dataType = "Long"),
    })
    @ApiOperationSupport(order = 3, ignoreParameters = {"param"})
    @GetMapping("/event/logs")
    public ResponseEntity<BaseResponse> getEventLogs(Long startTime, Long endTime, @RequestParam(required = false) Map<String, Object> param, EsPageParam page) {
        // Spring also places the request's time parameters into the map as strings. These puts
        // overwrite them with Long values, or with null when a parameter was absent.
        param.put("startTime", startTime);
        param.put("endTime", endTime);
        // Empty filter values are removed so the service sees only the filters the caller really
        // set. For example, ?sn=&event=x leaves only event in the map.
        String [] keys = new String[]{"sn", "event", "bid"};
        for (String key : keys){
            if (ObjectUtil.isEmpty(param.get(key))){
                param.remove(key);
            }
        }
        EsPageResult<EsDevEvent> datalist = esLogService.getPageEventLogs(param,page);
        return ObjectResponse.ok(datalist);
    }

    @ApiIgnore
    @ApiOperation("删除日志规则")
    @ApiOperationSupport(order = 4)
    @DeleteMapping(value = "/mqtt/es/rule")
    public ResponseEntity<BaseResponse> removeMqttEsRule() {
        // The service's boolean result becomes either a plain success or an error with a fixed
        // message. ApiIgnore keeps this endpoint out of the generated docs.
        boolean flag = esLogService.removeMqttEsRule();
        return flag ? BaseResponse.ok() : BaseResponse.error("删除日志规则失败");
    }

    /**
     * 导出设备OSD日志
     */
    @ApiOperation("导出OSD日志")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "sn", value = "设备SN码", paramType = "query", dataType = "String",required = true),
            @ApiImplicitParam(name = "startTime", value = "开始时间", paramType = "query", dataTypeClass = Long.class,required = true),
            @ApiImplicitParam(name = "endTime", value = "结束时间", paramType = "query", dataTypeClass = Long.class,required = true),
    })
    @ApiOperationSupport(order = 5, ignoreParameters = {"param"})
    @GetMapping(value = "/osd/logs/export")
    public void exportOsdLogs(String sn,Long startTime, Long endTime, HttpServletResponse response) {
        // isAllNotEmpty needs all three values. An empty sn string fails the check the same way a
        // missing one does. In that case an error JSON is written directly to the response,
        // because the method returns nothing.
        if (ObjectUtil.isAllNotEmpty(sn,startTime, endTime)) {
            esLogService.exportOsdLogs(response,sn,startTime, endTime);
        }else {
            FczxLiveTool.responseError(response, JSONUtil.toJsonStr(BaseResponse.error("参数不能为空").getBody()));
        }

    }

    /**
     * 导出设备事件日志
     */
    @ApiOperation("导出通信日志")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "event", value = "通信事件", paramType = "query", dataType = "String"),
            @ApiImplicitParam(name = "bid", value = "关联标识", paramType = "query", dataType = "String"),
            @ApiImplicitParam(name = "sn", value = "设备SN码", paramType = "query", dataType = "String", required = true),
            @ApiImplicitParam(name = "startTime", value = "开始时间", paramType = "query", dataTypeClass = Long.class, required = true),
            @ApiImplicitParam(name = "endTime", value = "结束时间", paramType = "query", dataTypeClass = Long.class, required = true),
    })
    @ApiOperationSupport(order = 5, ignoreParameters = {"param"})
    @GetMapping(value = "/event/logs/export")
    public void exportEventLogs(String sn,Long startTime, Long endTime, @RequestParam Map<String, Object> param, HttpServletResponse response) {
        // sn is checked here but reaches the service only through param, where Spring has also
        // bound it. Unlike in getEventLogs, a blank event or bid is passed through unchanged.
        if (ObjectUtil.isAllNotEmpty(sn,startTime, endTime)) {
            // As in getEventLogs, these puts replace the string time values in the map with Long
            // values.
            param.put("startTime", startTime);
            param.put("endTime", endTime);
            esLogService.exportEventLogs(response, startTime, endTime, param);
        }else {
            FczxLiveTool.responseError(response, JSONUtil.toJsonStr(BaseResponse.error("参数不能为空").getBody()));
        }

    }

    /**
     * 导出系统日志
     */
    @ApiOperation("导出系统日志")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "username", value = "用户名", paramType = "query", dataType = "String"),
            @ApiImplicitParam(name = "client", value = "ip地址", paramType = "query", dataType = "String"),
            @ApiImplicitParam(name = "startTime", value = "开始时间", paramType = "query", dataTypeClass = Long.class, required = true),
            @ApiImplicitParam(name = "endTime", value = "结束时间", paramType = "query", dataTypeClass = Long.class, required = true),
    })
    @ApiOperationSupport(order = 1, ignoreParameters = {"param"})
    @GetMapping(value = "/system/logs/export")
    public void exportSystemLogs(@RequestParam Map<String, Object> param, Long startTime, Long endTime, HttpServletResponse response) {
        // Only the time range is required. The username and client filters travel in param exactly
        // as they were sent.
        if (ObjectUtil.isAllNotEmpty(startTime, endTime)) {
            param.put("startTime", startTime);
            param.put("endTime", endTime);
            logService.exportSystemLogs(response, param);
        }else {
            FczxLiveTool.responseError(response, JSONUtil.toJsonStr(BaseResponse.error("参数不能为空").getBody()));
        }

    }

    @ApiOperation("mqtt业务恢复")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "sn", value = "设备SN码", paramType = "query", dataType = "String"),
            @ApiImplicitParam(name = "event", value = "时间类型", paramType = "query", dataType = "String"),
            @ApiImplicitParam(name = "bid", value = "业务标识", paramType = "query", dataType = "String"),
            @ApiImplicitParam(name = "startTime", value = "开始时间", paramType = "query", dataType = "Long"),
            @ApiImplicitParam(name = "endTime", value = "结束时间", paramType = "query", dataType = "Long"),
    })
    @ApiOperationSupport(order = 7, ignoreParameters = {"param"})
    @PostMapping("/mqtt/recovery")
    public ResponseEntity<BaseResponse> mqttLogRecovery(Long startTime, Long endTime, @RequestParam(required = false) Map<String, Object> param, EsPageParam page) {
        // When no ILogService bean exists, nothing is replayed, but the response is still a
        // success.
        if (logService != null){
            param.put("startTime", startTime);
            param.put("endTime", endTime);
            // The blank-filter cleanup and time handling match getEventLogs, so the same query
            // selects the events to be replayed.
            String [] keys = new String[]{"sn", "event", "bid"};
            for (String key : keys){
                if (ObjectUtil.isEmpty(param.get(key))){
                    param.remove(key);
                }
            }
            // Only the records in this one requested page are replayed. The returned next
            // search-after cursor is not followed here, so later pages need further calls.
            EsPageResult<EsDevEvent> datalist = esLogService.getPageEventLogs(param,page);
            if (ObjectUtil.isNotEmpty(datalist.getContent())) {
                datalist.getContent().forEach(log -> {
                    // Each stored record's topic and payload are passed back to the system-log
                    // service, one at a time, in page order.
                    logService.mqttLogRecovery(log.getTopic(), log.getPayload());
                });
            }
        }
        return ObjectResponse.ok();
    }
}
