/*
 * MyBatis-Plus mapper for manage_workspace; it adds one dynamic query to the inherited CRUD
 * methods.
 */
package com.garralin.fczx.core.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.garralin.fczx.core.entity.WorkspaceInfo;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Select;

@Mapper
public interface WorkspaceDao extends BaseMapper<WorkspaceInfo> {

    /**
     * A null or absent workspaceId drops the WHERE clause and returns every workspace, ordered by
     * id.
     */
    @Select("<script>SELECT * FROM manage_workspace"
            + "<where><if test='workspaceId != null'>workspace_id = #{workspaceId}</if></where>"
            + " ORDER BY id</script>")
    List<WorkspaceInfo> findWorkspaces(Map<String, Object> params);
}
