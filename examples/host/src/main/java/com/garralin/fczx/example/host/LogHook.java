/*
 * Backs the log module's ILogService with an in-memory list. saveSystemLog appends to it, getLogs
 * filters it, and getPageLogs and exportSystemLogs both build on getLogs, so paging and export
 * apply the same filter. MQTT recovery calls are kept separately as topic-plus-payload JSON
 * strings.
 */
package com.garralin.fczx.example.host;

import cn.hutool.core.util.ObjectUtil;
import cn.hutool.json.JSONUtil;

import com.garralin.fczx.log.data.SystemLogVo;
import com.garralin.fczx.log.entity.SysLogInfo;
import com.garralin.fczx.log.service.ILogService;
import com.github.pagehelper.PageInfo;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * 系统日志: 操作日志与恢复的MQTT消息保存在内存, 查询与导出都取自其中
 */
@Component
public class LogHook implements ILogService {
    private static final Logger log = LoggerFactory.getLogger(LogHook.class);

    public final List<SysLogInfo> logs = new CopyOnWriteArrayList<>();
    public final List<String> recovered = new CopyOnWriteArrayList<>();

    @Override
    public List<SysLogInfo> getLogs(SystemLogVo params) {
        // Each null criterion is skipped. Username and client must match exactly, and visit time
        // is bounded inclusively: startTime 0 with endTime Long.MAX_VALUE keeps every entry.
        return logs.stream().filter(l -> (params.getUsername() == null || params.getUsername().equals(l.getUsername()))
                        && (params.getClient() == null || params.getClient().equals(l.getClient()))
                        && (params.getStartTime() == null || l.getVisitTime() >= params.getStartTime())
                        && (params.getEndTime() == null || l.getVisitTime() <= params.getEndTime()))
                .collect(Collectors.toList());
    }

    @Override
    public PageInfo<SysLogInfo> getPageLogs(SystemLogVo params) {
        List<SysLogInfo> all = getLogs(params);
        // pageNum defaults to 1 and pageSize to 10 when they are absent.
        int num = ObjectUtil.defaultIfNull(params.getPageNum(), 1);
        int size = ObjectUtil.defaultIfNull(params.getPageSize(), 10L).intValue();
        // Pages start at 1. With num 2 and size 10, entries 10 to 19 are returned; a page past the
        // end is empty, while total still counts every match.
        PageInfo<SysLogInfo> page = new PageInfo<>(all.stream().skip((long) (num - 1) * size).limit(size).collect(Collectors.toList()));
        page.setPageNum(num);
        page.setPageSize(size);
        page.setTotal(all.size());
        return page;
    }

    @Override
    public boolean saveSystemLog(SysLogInfo logInfo) {
        log.info("保存系统日志{}", logInfo);
        return logs.add(logInfo);
    }

    @Override
    public void exportSystemLogs(HttpServletResponse response, Map<String, Object> param) {
        // The map is round-tripped through JSON to bind it onto SystemLogVo, so its keys must
        // match that class's property names.
        SystemLogVo vo = JSONUtil.toBean(JSONUtil.toJsonStr(param), SystemLogVo.class);
        response.setContentType("text/plain;charset=UTF-8");
        try {
            String lines = getLogs(vo).stream().map(JSONUtil::toJsonStr).collect(Collectors.joining("\n"));
            // Writes one JSON object per line, joined by newline. A write failure is only logged
            // and is not passed back to the caller.
            response.getOutputStream().write(lines.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            log.error("导出系统日志失败", e);
        }
    }

    @Override
    public void mqttLogRecovery(String topic, Object payload) {
        String message = JSONUtil.createObj().set("topic", topic).set("payload", payload).toString();
        log.info("恢复MQTT消息{}", message);
        recovered.add(message);
    }
}
