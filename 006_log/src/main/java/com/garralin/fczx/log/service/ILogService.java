/*
 * Contract for system operation logs: listing and paging entries by SystemLogVo filters, saving
 * one entry, exporting matches to an HTTP response, and handling an MQTT topic and payload.
 */
package com.garralin.fczx.log.service;

import com.garralin.fczx.log.data.SystemLogVo;
import com.garralin.fczx.log.entity.SysLogInfo;
import com.github.pagehelper.PageInfo;

import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;

public interface ILogService {

    List<SysLogInfo> getLogs(SystemLogVo params);

    PageInfo<SysLogInfo> getPageLogs(SystemLogVo params);

    boolean saveSystemLog(SysLogInfo logInfo);

    void exportSystemLogs(HttpServletResponse response, Map<String, Object> param);

    void mqttLogRecovery(String topic, Object payload);
}
