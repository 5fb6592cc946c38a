/*
 * Reads projects, devices, tokens and files from the DJI platform and collects every device of
 * every project into one list for syncing. Paged results are re-typed through the shared
 * ObjectMapper. The device sync walks all project pages, then each project's devices, links each
 * device to its project and hands the list to the optional conversion handler. When an
 * AbstractDjskWhCallHandler also exists, the drones and gateways found are passed to it
 * afterwards. Finished task details go to the conversion handler too. Without that handler, both
 * sync methods return false.
 */
package com.garralin.fczx.djipri.services;

import cn.hutool.core.map.MapUtil;
import cn.hutool.core.util.ObjectUtil;
import cn.hutool.json.JSONObject;

import com.fasterxml.jackson.core.type.TypeReference;
import com.garralin.fczx.djipri.data.SkOrgDevice;
import com.garralin.fczx.djipri.data.SkPriTaskDetail;
import com.garralin.fczx.djipri.data.property.DjiPriProperties;
import com.garralin.fczx.djipri.enmus.DjiPriRestApi;
import com.garralin.fczx.djipri.handler.AbstractDjiPriToFczxHandler;
import com.garralin.fczx.djipri.handler.DjiPriBaseHandler;
import com.garralin.fczx.djsk.constant.DjskConst;
import com.garralin.fczx.djsk.data.SkDevice;
import com.garralin.fczx.djsk.data.SkMediaFile;
import com.garralin.fczx.djsk.data.SkPageData;
import com.garralin.fczx.djsk.data.SkProject;
import com.garralin.fczx.djsk.data.SkToken;
import com.garralin.fczx.djsk.handler.AbstractDjskWhCallHandler;
import com.garralin.ue.common.data.page.PageDto;
import com.garralin.ue.common.data.response.OpRes;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SkPriProjectService {
    private static final Logger log = LoggerFactory.getLogger(SkPriProjectService.class);
    /**
     * Required forwarder. The two handlers below are optional, and each null check selects a
     * fallback.
     */
    @Resource
    private                    DjiPriBaseHandler                    priBaseHandler;
    @Autowired(required = false)
    private                    AbstractDjiPriToFczxHandler          priConvertHandler;
    @Autowired(required = false)
    private AbstractDjskWhCallHandler                       whCallHandler;

    /**
     * 分页获取项目
     */
    public SkPageData<SkProject> getPageOrgProjects(DjiPriProperties properties, PageDto pageDto) {
        // The page number from PageDto is passed through unchanged, so numbering starts wherever
        // the caller begins; obtainOrganDevices starts at 1.
        Map<String, Object> param = new HashMap<>();
        param.put("page", pageDto.getPageNum());
        param.put("page_size", pageDto.getPageSize());
        SkPageData<SkProject> page = priBaseHandler.forwardDjiRequest(properties, DjiPriRestApi.getOrgProjects,
                param, MapUtil.empty());
        return page.setList(DjiPriBaseHandler.getObjectMapper().convertValue(page.getList(),new TypeReference<List<SkProject>>(){}));
    }

    public SkPageData<SkOrgDevice> getOrganDevices(DjiPriProperties properties) {
        SkPageData<SkOrgDevice> page = priBaseHandler.forwardDjiRequest(properties, DjiPriRestApi.getOrgDevices,
                MapUtil.empty(), MapUtil.empty());
        return page.setList(DjiPriBaseHandler.getObjectMapper().convertValue(page.getList(),new TypeReference<List<SkOrgDevice>>(){}));
    }

    public SkPageData<SkOrgDevice> getProjectDevices(DjiPriProperties properties, String projectId) {
        // A non-empty project id replaces the project in the caller's settings before the device
        // request.
        if(ObjectUtil.isNotEmpty(projectId)){
            properties.setProjectUuid(projectId);
        }
        SkPageData<SkOrgDevice> page = priBaseHandler.forwardDjiRequest(properties, DjiPriRestApi.getProjectDevices,
                MapUtil.empty(),MapUtil.empty());
        return page.setList(DjiPriBaseHandler.getObjectMapper().convertValue(page.getList(),new TypeReference<List<SkOrgDevice>>(){}));
    }

    public SkToken obtainProjectToken(DjiPriProperties properties, String projectId) {
        if(ObjectUtil.isNotEmpty(projectId)){
            properties.setProjectUuid(projectId);
        }
        return priBaseHandler.forwardDjiRequest(properties, DjiPriRestApi.obtainProjectToken,
                MapUtil.empty(),MapUtil.empty());
    }

    public SkMediaFile getFile(DjiPriProperties properties, String fileId) {
        // The file uuid is the only entry, and the second map is empty.
        Map<String,Object> map = MapUtil.of("file_uuid",fileId);
        return priBaseHandler.forwardDjiRequest(properties, DjiPriRestApi.getFile,
                map,MapUtil.empty());
    }


    public boolean syncOrganDevices(DjiPriProperties properties) {
        // Devices are fetched before the handler check, so the full project and device walk runs
        // even when no conversion handler exists.
        List<SkOrgDevice> list = obtainOrganDevices(properties);
        if(priConvertHandler!=null && ObjectUtil.isNotEmpty(list)){
            OpRes<Boolean> res =  priConvertHandler.syncDjiPriDevices(list);
            if(whCallHandler!=null){//飞行器和网关设备单独同步
                // Each org device adds up to two entries, its drone and its gateway, and empty
                // ones are skipped. The resulting list may be shorter than the device list, or
                // even empty, and it is still passed on.
                List<SkDevice> datalist = new ArrayList<>();
                list.forEach(d->{
                    if(ObjectUtil.isNotEmpty(d.getDrone())) {
                        datalist.add(d.getDrone());
                    }
                    if(ObjectUtil.isNotEmpty(d.getGateway())) {
                        datalist.add(d.getGateway());
                    }
                });
                whCallHandler.syncDevicesAfter(datalist);
            }
            // The return value comes only from the conversion handler, whatever the second handler
            // does.
            return res.isOpRes();
        }
        return false;
    }

    /**
     * Projects are read page by page, until the total that the pagination reports is reached or
     * an empty page is returned.
     */
    public List<SkOrgDevice> obtainOrganDevices(DjiPriProperties properties) {
        List<SkOrgDevice> list = new ArrayList<>();
        List<SkProject> projects = new ArrayList<>();
        // page is the next page number to request. total is the project count last reported, and
        // it stays zero until a non-empty page arrives.
        int page = 1; long total = 0L;
        do {
            PageDto param = new PageDto();
            param.setPageNum(page);
            param.setPageSize(DjskConst.DJI_MAX_PAGE);
            SkPageData<SkProject> res = getPageOrgProjects(properties, param);
            // A null or empty page ends the walk even if the reported total has not been reached.
            if (res != null && ObjectUtil.isNotEmpty(res.getList())) {
                projects.addAll(res.getList());
                total = res.getPagination().getTotal();
                page++;
            } else {
                break;
            }
        } while (((page - 1) * DjskConst.DJI_MAX_PAGE) < total);
        if(ObjectUtil.isNotEmpty(projects)) {
            projects.forEach(p-> {
                // One device request is made per project. Each call also writes that project's
                // uuid into the settings, so the settings end up holding the last project.
                SkPageData<SkOrgDevice> devices = getProjectDevices(properties, p.getUuid());
                if (devices != null && ObjectUtil.isNotEmpty(devices.getList())) {
                    devices.getList().forEach(d->{
                        // Each device is linked to the project it was listed under.
                        d.setProject(p);
                    });
                    list.addAll(devices.getList());
                }
            });
        }
        return list;
    }

    public boolean deliverTaskAfter(List<String> idList, List<SkPriTaskDetail> list, JSONObject metadata) {
        // idList and metadata are passed on as given. An empty task list returns false without
        // calling the handler.
        if(priConvertHandler!=null && ObjectUtil.isNotEmpty(list)){
            OpRes<Boolean> res = priConvertHandler.saveWaylineJobs(idList,list,metadata);
            return res.isOpRes();
        }
        return false;
    }
}
