/*
 * Catalogs remote REST endpoints as constants, each fixing a relative path, a withProj flag, an
 * HTTP verb and the class a response is expected to map to. Callers pick a constant and read those
 * four values through the Lombok getters; nothing here sends a request or reads configuration.
 * Paths with brace segments such as {device_sn} or {task_uuid} need a value substituted per call.
 * One path can appear under two constants that differ only in verb, as the device control path
 * does for POST and DELETE.
 */
package com.garralin.fczx.djipri.enmus;

import com.garralin.fczx.djipri.data.SkControls;
import com.garralin.fczx.djipri.data.SkLiveInfo;
import com.garralin.fczx.djipri.data.SkModel;
import com.garralin.fczx.djipri.data.SkPriTaskDetail;
import com.garralin.fczx.djipri.data.SkPriWayline;
import com.garralin.fczx.djsk.data.SkConverterState;
import com.garralin.fczx.djsk.data.SkDevice;
import com.garralin.fczx.djsk.data.SkMediaFile;
import com.garralin.fczx.djsk.data.SkPageData;
import com.garralin.fczx.djsk.data.SkResultData;
import com.garralin.fczx.djsk.data.SkToken;
import com.garralin.fczx.djsk.data.SkTrack;

import lombok.Getter;

import org.springframework.http.HttpMethod;

/**
 * Lombok generates getUri, isWithProj (a primitive boolean gets the is prefix), getMethod and
 * getClazz; no setters exist, so every constant's values stay fixed once the class loads.
 */
@Getter
public enum DjiPriRestApi {

	/** 获取组织的项目列表 **/
	getOrgProjects("/openapi/v0.1/project", false, HttpMethod.GET, SkPageData.class),

	/** 获取设备列表信息 **/
	getOrgDevices("/openapi/v0.1/device", false, HttpMethod.GET, SkPageData.class),

	/** 获取项目设备列表 **/
	getProjectDevices("/openapi/v0.1/project/device", true, HttpMethod.GET, SkPageData.class),

	/** 获取STS Token **/
	obtainProjectToken("/openapi/v0.1/project/sts-token", true, HttpMethod.GET, SkToken.class),

	/** 获取当前设备的状态信息 **/
	getDeviceState("/openapi/v0.1/device/{device_sn}/state", true, HttpMethod.GET, SkDevice.class),

	/** 获取hms错误码列表 **/
	getDeviceHms("/openapi/v0.1/device/hms", false, HttpMethod.GET, SkResultData.class),

	/** 下发设备指令 **/
	executeCommand("/openapi/v0.1/device/{device_sn}/command", true, HttpMethod.POST, Void.class),

	/** 切换相机 **/
	changeCamera("/openapi/v0.1/device/change-camera", true, HttpMethod.POST, Void.class),

	/** 切换镜头 **/
	changeLens("/openapi/v0.1/device/change-lens", false, HttpMethod.POST, Void.class),

	/** 获取设备控制权 **/
	getControl("/openapi/v0.1/device/control", true, HttpMethod.POST, SkControls.class),

	/** 设置设备控制权 **/
	putControl("/openapi/v0.1/device/control", true, HttpMethod.DELETE, SkControls.class),

	/** 设置直播码率 **/
	setStreamQuality("/openapi/v0.1/device/stream/quality", true, HttpMethod.PUT, Void.class),

	/** 设置rtk **/
	setRtk("/openapi/v0.1/device/{device_sn}/rtk", true, HttpMethod.POST, Void.class),

	/** 开启直播接口 **/
	startLive("/openapi/v0.1/live-stream/start", true, HttpMethod.POST, SkLiveInfo.class),

	/** 创建转换服务 **/
	createConverter("/openapi/v0.1/live-stream/converter", false, HttpMethod.POST, SkConverterState.class),

	/** 更新转换服务的状态 **/
	switchConverter("/openapi/v0.1/live-stream/converter/{converter_id}", false, HttpMethod.PUT, Void.class),

	/** 获取转换服务列表 **/
	getConverter("/openapi/v0.1/live-stream/converter", false, HttpMethod.GET, SkPageData.class),

	/** 删除转换服务 **/
	deleteConverter("/openapi/v0.1/live-stream/converter/{converter_id}", false, HttpMethod.DELETE, Void.class),

	/** 创建航线任务 **/
	createFlightTask("/openapi/v0.1/flight-task", true, HttpMethod.POST, SkResultData.class),

	/** 更新航线任务状态 **/
	updateTaskStatus("/openapi/v0.1/flight-task/{task_uuid}/status", true, HttpMethod.PUT, Void.class),

	/** 获取任务详情 **/
	obtainTaskDetail("/openapi/v0.1/flight-task/{task_uuid}", true, HttpMethod.GET, SkPriTaskDetail.class),

	/** 获取任务列表 **/
	obtainTaskList("/openapi/v0.1/flight-task/list", true, HttpMethod.GET, SkPageData.class),

	/** 获取任务的文件列表 **/
	obtainTaskFiles("/openapi/v0.1/flight-task/{task_uuid}/media", true, HttpMethod.GET, SkResultData.class),

	/** 获取任务航迹 **/
	obtainTaskTrack("/openapi/v0.1/flight-task/{task_uuid}/track", true, HttpMethod.GET, SkTrack.class),

	/** 上传航线完成 **/
	callProjectWayline("/openapi/v0.1/wayline/finish-upload", true, HttpMethod.POST, SkPriWayline.class),

	/** 项目下航线列表 **/
	getProjectWaylines("/openapi/v0.1/wayline", true, HttpMethod.GET, SkPageData.class),

	/** 获取航线详情 **/
	getWaylineDetail("/openapi/v0.1/wayline/{wayline_id}", true, HttpMethod.GET, SkPriWayline.class),

	/** 查询三维模型列表 **/
	getProjectModels("/openapi/v0.1/model", true, HttpMethod.GET, SkPageData.class),

	/** 创建模型任务 **/
	createModel("/openapi/v0.1/model/create", true, HttpMethod.POST, Void.class),

	/** 获取指定三维模型的详情 **/
	getModelDetail("/openapi/v0.1/model/{model_id}", true, HttpMethod.GET, SkModel.class),

	/** 部署项目地图元素 **/
	deployProjectElement("/openapi/v0.1/map/element", false, HttpMethod.POST, SkResultData.class),

	/** 获取文件信息 **/
	getFile("/storage/api/v1.0/files/{file_uuid}", false, HttpMethod.GET, SkMediaFile.class),

	/** 通过对象key获取文件地址 **/
	getFileByObjectKey("/openapi/v0.9/manage/api/v1/workspaces/{project_uuid}/flight-tasks/oss-url-info", false,
			HttpMethod.GET, String.class),
	/**
	 * The lone semicolon closes the constant list; Java requires it because fields and a
	 * constructor follow, and the comma before it is a legal trailing comma.
	 */
	;

	/**
	 * Relative path beginning with a slash; three prefixes occur (/openapi/v0.1, /openapi/v0.9,
	 * /storage/api/v1.0), so no single base path can be assumed.
	 */
	private final String uri;
	/**
	 * Only read through the generated getter; nothing in this enum acts on it.
	 */
	private final boolean withProj;
	/**
	 * Spring's HttpMethod; GET, POST, PUT and DELETE all occur.
	 */
	private final HttpMethod method;
	/**
	 * Expected response type, declared as Class<?> so a caller keeps no compile-time type and must
	 * cast; Void.class entries name no response payload type.
	 */
	private final Class<?> clazz;

	/**
	 * Enum constructors are implicitly private, so only the constant list above can create
	 * instances; arguments are stored unchanged.
	 */
	DjiPriRestApi(String uri, boolean withProj, HttpMethod method, Class<?> clazz) {
		this.uri = uri;
		this.withProj = withProj;
		this.method = method;
		this.clazz = clazz;
	}
}
