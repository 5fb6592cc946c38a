/*
 * Wraps the remote platform's project, device, wayline, file and topology queries. Each one passes
 * an org key, a DjskRestApi entry, query parameters and a body to
 * DjskBaseHandler.forwardDjskRequest. Paged results are re-converted with the handler's
 * ObjectMapper so their lists hold typed elements. The lower methods build on these:
 * getOrganProjects walks every page, and getOrganDevices and getOrganDeviceTopo fan out per
 * project. syncOrganDevices flattens the topology into an SN-keyed device map and hands it to the
 * optional conversion handler, then to the optional webhook handler.
 */
package com.garralin.fczx.djsk.services;

import cn.hutool.core.map.MapUtil;
import cn.hutool.core.util.BooleanUtil;
import cn.hutool.core.util.ObjectUtil;
import cn.hutool.json.JSONUtil;

import com.fasterxml.jackson.core.type.TypeReference;
import com.garralin.fczx.djsk.constant.DjskConst;
import com.garralin.fczx.djsk.data.SkDevice;
import com.garralin.fczx.djsk.data.SkDeviceTopo;
import com.garralin.fczx.djsk.data.SkElement;
import com.garralin.fczx.djsk.data.SkMediaFile;
import com.garralin.fczx.djsk.data.SkPageData;
import com.garralin.fczx.djsk.data.SkProject;
import com.garralin.fczx.djsk.data.SkResultData;
import com.garralin.fczx.djsk.data.SkToken;
import com.garralin.fczx.djsk.data.SkWayline;
import com.garralin.fczx.djsk.data.SkWaylineFile;
import com.garralin.fczx.djsk.enums.DjskRestApi;
import com.garralin.fczx.djsk.handler.AbstractDjskToFczxHandler;
import com.garralin.fczx.djsk.handler.AbstractDjskWhCallHandler;
import com.garralin.fczx.djsk.handler.DjskBaseHandler;
import com.garralin.ue.common.data.page.PageDto;
import com.garralin.ue.common.data.response.OpRes;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SkProjectService {

    private final static Logger log = LoggerFactory.getLogger(SkProjectService.class);

    @Resource
    private DjskBaseHandler baseHandler;

    /**
     * Both handlers are optional beans. When the conversion handler is absent, syncOrganDevices
     * skips the hand-off and returns false.
     */
    @Autowired(required = false)
    private AbstractDjskToFczxHandler convertHandler;

    @Autowired(required = false)
    private AbstractDjskWhCallHandler whCallHandler;

    /**
     * 获取组织下的项目列表
     */
    public SkPageData<SkProject> getPageOrgProjects(String orgKey, PageDto param) {
        Map<String, Object> map = new HashMap<>();
        map.put("page", param.getPageNum());
        map.put("page_size", param.getPageSize());

        SkPageData pageData = baseHandler.forwardDjskRequest(orgKey,
                DjskRestApi.getOrgProjects, map, MapUtil.empty());
        // The page's list is not typed by the request call, so Jackson convertValue rebuilds it as
        // SkProject objects and the same page object is returned with that list.
        return pageData.setList(baseHandler.getObjectMapper().convertValue(pageData.getList(),
                new TypeReference<List<SkProject>>(){}));
    }

    /**
     * 获取项目下的设备列表
     */
    public SkPageData<SkDevice> getProjectDevices(String orgKey, String projectId) {
        Map<String, Object> map = new HashMap<>();
        map.put("project_uuid", projectId);

        SkPageData pageData = baseHandler.forwardDjskRequest(orgKey,
                DjskRestApi.getProjectDevices, map, MapUtil.empty());
        return pageData.setList(baseHandler.getObjectMapper().convertValue(pageData.getList(),
                new TypeReference<List<SkDevice>>(){}));
    }

    /**
     * 部署项目下部件
     * @param params 请求参数 {@link SkElement}
     */
    public SkResultData deployProjectElement(String orgKey, String projectId, SkElement params) {
        // MapUtil.of builds a single-entry query map. The SkElement is serialized to a JSON object
        // to form the request body.
        Map<String, Object> map = MapUtil.of("project_uuid", projectId);
        return baseHandler.forwardDjskRequest(orgKey, DjskRestApi.deployProjectElement,
                map, JSONUtil.parseObj(params));
    }

    /**
     * 获取安全令牌
     * @param projectId 项目ID
     * @return Token info
     */
    public SkToken obtainProjectToken(String orgKey, String projectId) {
        Map<String, Object> map = MapUtil.of("project_uuid", projectId);
        return baseHandler.forwardDjskRequest(orgKey, DjskRestApi.obtainProjectToken,
                map, MapUtil.empty());
    }

    /**
     * 上传航线文件
     * @param projectId 项目ID
     * @param file File中包含上传地址
     * @return 文件信息
     */
    public SkWayline callProjectWayline(String orgKey, String projectId, SkWaylineFile file) {
        Map<String, Object> map = MapUtil.of("project_uuid", projectId);
        log.debug("file{}", file);
        return baseHandler.forwardDjskRequest(orgKey, DjskRestApi.callProjectWayline,
                map, JSONUtil.parseObj(file));
    }

    /**
     * 获取文件信息
     * @param fileId 文件ID
     * @return 文件信息
     */
    public SkMediaFile getFile(String orgKey, String fileId) {
        Map<String, Object> map = MapUtil.of("file_uuid", fileId);
        return baseHandler.forwardDjskRequest(orgKey, DjskRestApi.getFile, map, MapUtil.empty());
    }

    /**
     * 分页查询项目航线
     * @param orgKey 组织用户ID
     * @param projectId 项目ID
     * @param param 查询条件
     * @return 航线对象管理
     */
    public SkPageData<SkWayline> getProjectWaylines(String orgKey, String projectId, Map<String, Object> param) {
        // The caller's map is changed in place, so it must be mutable, and it still holds
        // project_uuid after the call.
        param.put("project_uuid", projectId);
        SkPageData<SkWayline> pageData = baseHandler.forwardDjskRequest(orgKey,
                DjskRestApi.getProjectWaylines, param, MapUtil.empty());
        return pageData.setList(baseHandler.getObjectMapper().convertValue(pageData.getList(),
                new TypeReference<List<SkWayline>>(){}));
    }

    /**
     * 获取设备拓扑结构信息
     * @return 设备拓扑信息
     */
    public List<SkDeviceTopo> obtainDeviceTopo(String orgKey, String projectId) {
        Map<String, Object> map = MapUtil.of("project_uuid", projectId);
        SkResultData data = baseHandler.forwardDjskRequest(orgKey, DjskRestApi.obtainDeviceTopo,
                map, MapUtil.empty());
        // A null response or an empty list gives an immutable empty list, so callers must not add
        // to the result.
        if (data != null && ObjectUtil.isNotEmpty(data.getList())) {
            return baseHandler.getObjectMapper().convertValue(data.getList(),
                    new TypeReference<List<SkDeviceTopo>>(){});
        }
        return Collections.emptyList();
    }


    // *************** 以下为其他方法，用于设备同步

    /**
     * 获取组织下的项目列表
     */
    public List<SkProject> getOrganProjects(String orgKey) {
        List<SkProject> projects = new ArrayList<>();

        // page starts at 1 and total at 0, so the loop stops after the first page unless a
        // non-empty page reports a larger total.
        int page = 1; long total = 0L;
        do {
            PageDto param = new PageDto();
            param.setPageNum(page);
            param.setPageSize(DjskConst.DJI_MAX_PAGE);

            SkPageData<SkProject> res = getPageOrgProjects(orgKey, param);
            if (res != null && ObjectUtil.isNotEmpty(res.getList())) {
                projects.addAll(res.getList());
                total = res.getPagination().getTotal();
                page++;
            } else {
                break;
            }
        } while ( ((page - 1) * DjskConst.DJI_MAX_PAGE) < total);
        return projects;
    }

    /**
     * 获取组织下项目的所有机库设备列表
     */
    public List<SkDevice> getOrganDevices(String orgKey) {
        List<SkDevice> devices = new ArrayList<>();
        List<SkProject> projects = getOrganProjects(orgKey);
        for(SkProject project : projects) {
            // Projects are queried one at a time, and the device list endpoint is called without
            // paging parameters.
            SkPageData<SkDevice> res = getProjectDevices(orgKey, project.getUuid());
            if (res != null && ObjectUtil.isNotEmpty(res.getList())) {
                devices.addAll(res.getList());
            }
        }
        // 删除非机库设备信息
        devices.removeIf(dev -> !BooleanUtil.isTrue(dev.getIsOrgDevice()));
        return devices;
    }

    /**
     * 获取组织下项目的所有设备拓扑结构
     */
    public List<SkDeviceTopo> getOrganDeviceTopo(String orgKey, String projectId, String deviceSn) {
        List<SkDeviceTopo> deviceTopo = new ArrayList<>();
        if (projectId == null) {
            // 无项目ID则获取所有组织项目的设备
            List<SkProject> projects = getOrganProjects(orgKey);
            for(SkProject project : projects) {
                // In this branch each entry is tagged with its project, which syncOrganDevices
                // later copies onto the devices. When a projectId is given, the entries are not
                // tagged.
                List<SkDeviceTopo> res = obtainDeviceTopo(orgKey, project.getUuid());
                if (res != null && ObjectUtil.isNotEmpty(res)) {
                    res.forEach(data -> data.setProject(project));
                    deviceTopo.addAll(res);
                }
            }
        } else {
            // 获取指定项目的设备拓扑
            deviceTopo = obtainDeviceTopo(orgKey, projectId);
        }
        // 不为空且有限制机场时 过滤
        if (!deviceTopo.isEmpty() && ObjectUtil.isNotEmpty(deviceSn)) {
            // Returns a new list of the entries whose containsSn matches deviceSn. A null or empty
            // deviceSn skips the filter and returns the list unchanged.
            return deviceTopo.stream().filter(e -> e.containsSn(deviceSn)).collect(Collectors.toList());
        }
        return deviceTopo;
    }

    /**
     * 同步组织设备
     * @return 是否成功
     */
    public boolean syncOrganDevices(String orgKey) {
        // Keyed by device SN, so a device seen more than once keeps the last entry put, together
        // with that entry's project.
        Map<String, SkDevice> devices = new HashMap<>();

        List<SkDeviceTopo> list = getOrganDeviceTopo(orgKey, null, null);
        if (ObjectUtil.isNotEmpty(list)) {
            for(SkDeviceTopo topo : list) {
                // Entries without a host are skipped entirely, parents included. Devices with an
                // empty SN are never added.
                if (ObjectUtil.isNotEmpty(topo.getHost())) {
                    // host对象添加至列表
                    if (ObjectUtil.isNotEmpty(topo.getHost().getDeviceSn())) {
                        topo.getHost().setProject(topo.getProject());
                        devices.put(topo.getHost().getDeviceSn(), topo.getHost());
                    }
                    // 搜索payload设备对象
                    if (ObjectUtil.isNotEmpty(topo.getParents())) {
                        // Devices in the parents list are added next to the host, and each is
                        // tagged with the topology entry's project.
                        for(SkDevice device : topo.getParents()) {
                            if (ObjectUtil.isNotEmpty(device.getDeviceSn())) {
                                device.setProject(topo.getProject());
                                devices.put(device.getDeviceSn(), device);
                            }
                        }
                    }
                }
            }
        }

        // The webhook handler runs after the conversion handler, whatever its result. The return
        // value reflects only res.isOpRes(). With no conversion handler or no devices found, the
        // result is false.
        if (convertHandler != null && ObjectUtil.isNotEmpty(devices)) {
            OpRes<Boolean> res = convertHandler.syncDjskDevices(devices.values());
            if (whCallHandler != null) {
                whCallHandler.syncDevicesAfter(devices.values());
            }
            return res.isOpRes();
        }
        return false;
    }

}
