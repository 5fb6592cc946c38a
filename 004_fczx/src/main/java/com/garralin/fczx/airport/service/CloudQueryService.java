/*
 * Syncing a workspace's cloud query state only writes the workspace id to the info log.
 */
package com.garralin.fczx.airport.service;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * 云查询
 */
@Service
public class CloudQueryService {

    private static final Logger log = LoggerFactory.getLogger(CloudQueryService.class);

    /**
     * 设备同步后同步工作空间的云查询状态
     */
    public void syncCloudQueryState(String workspaceId) {
        log.info("工作空间{}云查询状态同步", workspaceId);
    }
}
