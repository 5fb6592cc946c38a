/*
 * Starts the full application on a random port and checks that WorkspaceService stores and finds a
 * workspace by id and that IRedisService sets and reads back a key. The test deletes its workspace
 * and key both before and after, so reruns begin from the same state.
 */
package com.garralin.fczx.app;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.garralin.fczx.core.data.WorkVo;
import com.garralin.fczx.core.entity.WorkspaceInfo;
import com.garralin.fczx.core.service.IRedisService;
import com.garralin.fczx.core.service.WorkspaceService;

import javax.annotation.Resource;

import org.junit.jupiter.api.Test;
import org.springframework.boot.test.context.SpringBootTest;

/**
 * 地图平台在本机 PostgreSQL 与 Redis 上启动, 核心模块的工作空间与缓存可用
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class DroneMapAppTest {

    @Resource
    private WorkspaceService workspaceService;
    @Resource
    private IRedisService redisService;

    @Test
    void startsAndKeepsWorkspaces() {
        WorkspaceInfo work = new WorkspaceInfo();
        work.setWorkspaceId("map-test");
        work.setWorkspaceName("map");
        // Removes any workspace left by an earlier run, so get(0) finds the one saved next.
        workspaceService.removeWork("map-test");
        workspaceService.saveWork(work);
        WorkVo query = new WorkVo();
        query.setWorkspaceId("map-test");
        assertEquals("map", workspaceService.getWorks(query).get(0).getWorkspaceName());
        redisService.set("tenant:map-test", "map");
        assertEquals("map", redisService.get("tenant:map-test"));
        // Cleans up the workspace and the cache key so they do not outlive the test.
        workspaceService.removeWork("map-test");
        redisService.del("tenant:map-test");
    }
}
