/*
 * Carries a file-upload notification and turns it into a nested-map message with method
 * file_upload_callback, addressed to this callback's sn and tied to the task ID. Only the first
 * file in the list is reported, and an empty list gives an empty name and key. Most metadata is
 * fixed defaults; the task ID, flight type and the folder's two file counts are the variable
 * parts.
 */
package com.garralin.fczx.djsk.data.call;

import cn.hutool.core.util.IdUtil;
import cn.hutool.core.util.ObjectUtil;

import com.garralin.fczx.djsk.data.SkTask;
import com.garralin.fczx.djsk.data.message.DjiBaseMessage;

import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Data
@EqualsAndHashCode(callSuper = false)
public class SkFileUploadCall extends SkBaseCallback {

    private String sn;

    private String orgId;

    private String prjId;

    private SkTask taskInfo;

    private List<SkMediaFileInfo> files;

    private SkTaskFolderInfo folderInfo;

    /**
     * Name of the first file, or an empty string when there are no files.
     * @return java.lang.String
     */
    public String obtainName(){
        // ObjectUtil.isNotEmpty is false for both a null and an empty list, so get(0) is never
        // reached on an empty list.
        if(ObjectUtil.isNotEmpty(files)) {
            return files.get(0).getName();
        }
        return "";
    }

    /**
     * Object key of the first file, or an empty string when there are no files.
     * @return java.lang.String
     */
    public String obtainObjectKey(){
        if(ObjectUtil.isNotEmpty(files)) {
            return files.get(0).getObjectKey();
        }
        return "";
    }

    /**
     * Builds a file_upload_callback message from this callback.
     * @return com.garralin.fczx.djsk.data.message.DjiBaseMessage<java.util.Map<java.lang.String,java.lang.Object>>
     */
    public DjiBaseMessage<Map<String, Object>> convertFileUploadCallback(int flightType) {
        // The maps form one tree by reference: data holds file and flight_task, file holds
        // metadata and ext, and metadata holds shoot_position. So a child can be filled after it
        // is attached.
        Map<String,Object> data = new HashMap<>();
        Map<String,Object> file = new HashMap<>();
        Map<String,Object> ext = new HashMap<>();
        Map<String,Object> metadata = new HashMap<>();
        Map<String,Object> flight_task = new HashMap<>();
        Map<String,Object> shoot_position = new HashMap<>();
        DjiBaseMessage<Map<String, Object>> message = new DjiBaseMessage<>();
        message.setData(data);
        message.setGateway(sn);
        // tid is a fresh random UUID per message, while bid reuses the task ID so replies stay
        // tied to the task.
        message.setTid(IdUtil.randomUUID());
        // taskInfo and folderInfo must be set before this call, since both are dereferenced
        // without a null check.
        message.setBid(taskInfo.getTask_id());
        message.setTimestamp(System.currentTimeMillis());
        message.setMethod("file_upload_callback");
        data.put("result", 0);
        data.put("file", file);
        data.put("progress", 0);
        data.put("flight_task", flight_task);
        file.put("object_key", obtainObjectKey());
        file.put("cloud_to_cloud_id", "dji");
        file.put("metadata", metadata);
        file.put("name",obtainName());
        file.put("ext", ext);
        file.put("path", "");
        ext.put("is_original", true);
        ext.put("drone_model_key", "");
        ext.put("payload_model_key", "");
        ext.put("flight_id", taskInfo.getTask_id());
        metadata.put("created_time", "");
        metadata.put("absolute_altitude", 0.0);
        metadata.put("relative_altitude", 0.0);
        metadata.put("gimbal_yaw_degree", 0.0);
        metadata.put("shoot_position", shoot_position);
        shoot_position.put("lng", 0.0);
        shoot_position.put("lat", 0.0);
        // flightType is passed through unchanged from the caller.
        flight_task.put("flight_type", flightType);
        // A null count is sent as 0, and any set value is sent as is; for example, null gives 0
        // and 12 gives 12.
        flight_task.put("expected_file_count", ObjectUtil.isEmpty(folderInfo.getExpectedFileCount()) ? 0 : folderInfo.getExpectedFileCount());
        flight_task.put("uploaded_file_count", ObjectUtil.isEmpty(folderInfo.getUploadedFileCount()) ? 0 : folderInfo.getUploadedFileCount());
        return message;
    }


}
