/*
 * Provides workspace CRUD over WorkspaceDao. Update, lookup and delete match on the workspace_id
 * column, not the numeric primary key. Listing passes the filter object, converted to a map, to
 * the mapper's dynamic query.
 */
package com.garralin.fczx.core.service;

import cn.hutool.core.bean.BeanUtil;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.garralin.fczx.core.dao.WorkspaceDao;
import com.garralin.fczx.core.data.WorkVo;
import com.garralin.fczx.core.entity.WorkspaceInfo;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/**
 * 工作空间(租户)管理
 */
@Service
public class WorkspaceService {

    @Resource
    private WorkspaceDao workspaceDao;

    /**
     * Returns the same instance, whose id MyBatis-Plus fills with the generated key after the
     * insert.
     */
    public WorkspaceInfo saveWork(WorkspaceInfo work) {
        workspaceDao.insert(work);
        return work;
    }

    public boolean updateWork(WorkspaceInfo work) {
        return workspaceDao.update(work, byWkId(work.getWorkspaceId())) > 0;
    }

    public WorkspaceInfo getWorkByWkId(String workspaceId) {
        // Returns null when no row matches; MyBatis-Plus selectOne throws if two or more rows
        // share the workspace id.
        return workspaceDao.selectOne(byWkId(workspaceId));
    }

    public boolean removeWork(String workspaceId) {
        return workspaceDao.delete(byWkId(workspaceId)) > 0;
    }

    public List<WorkspaceInfo> getWorks(WorkVo param) {
        return workspaceDao.findWorkspaces(BeanUtil.beanToMap(param));
    }

    private QueryWrapper<WorkspaceInfo> byWkId(String workspaceId) {
        return new QueryWrapper<WorkspaceInfo>().eq("workspace_id", workspaceId);
    }
}
