/*
 * Holds one task's execution progress and turns it into a DJI-style progress notice.
 * buildTaskProgressCall fills an instance from a task detail. convertTaskProgressCallback then
 * nests the fields into data, output, ext and progress maps, and obtainStatus supplies the text
 * status.
 */
package com.garralin.fczx.djsk.data.call;

import cn.hutool.core.util.IdUtil;
import cn.hutool.core.util.ObjectUtil;

import com.garralin.fczx.djsk.data.SkTaskDetail;
import com.garralin.fczx.djsk.data.message.DjiBaseMessage;
import com.garralin.fczx.djsk.enums.DjskNoticeType;

import lombok.Data;

import java.util.HashMap;
import java.util.Map;

/**
 * @desc: 执行进度更新通知
 */
@Data
public class SkTaskProgressCall extends SkBaseCallback {
    private Long completeAt;

    private Integer currentWaypointIndex;
    private String landingDockSn;
    private String name;
    private Long progressVersion;
    private String resumableStatus;
    private Long runAt;
    private String sn;
    /**
     * 1：未开始任务、4：任务转地面失败，生成已结束的航线任务 ----failed失败
     * 2：任务执行中 ----in_progress进行中 
     * 3：暂停中 ------    paused
     * 5：任务执行完毕 ---- ok完成
     * 8：任务中断 ----partially_done部分完成
     * 6：任务因离线失败 ---失败
     */
    private Integer status;
    private Integer taskType;
    private Integer totalWaypoints;
    private String uuid;
    private String waylineUuid;

    private Integer waylineId;

    /**
     * Maps the numeric status to the text sent in output.status. Codes 1, 4 and 6 all give
     * "failed", and any unlisted code, such as 7, keeps the default "in_progress". The switch
     * unboxes status, so it must be set before this is called.
     */
    public String obtainStatus() {
        String statusText = "in_progress";
        switch (this.status) {
            case 1:
            case 4:
            case 6:
                statusText = "failed";
                break;
            case 2:
                statusText = "in_progress";
                break;
            case 3:
                statusText = "paused";
                break;
            case 5:
                statusText = "ok";
                break;
            case 8:
                statusText = "partially_done";
                break;
            default:
                break;
        }
        return statusText;
    }

    /**
     * Each call builds a new message with bid set to the task uuid, gateway set to the device sn,
     * a fresh random tid and the current epoch milliseconds. Child maps are attached before they
     * are filled, and the later puts still show because parents hold references.
     */
    public DjiBaseMessage<Map<String, Object>> convertTaskProgressCallback() {
        Map<String, Object> ext = new HashMap();
        Map<String, Object> data = new HashMap<>();
        Map<String, Object> output = new HashMap<>();
        Map<String, Object> progress = new HashMap<>();
        DjiBaseMessage<Map<String, Object>> message = new DjiBaseMessage();
        message.setBid(this.uuid);
        message.setData(data);

        message.setGateway(this.sn);
        message.setTid(IdUtil.randomUUID());
        message.setTimestamp(System.currentTimeMillis());
        message.setMethod(DjskNoticeType.taskProgress.getType());
        data.put("result", 0);
        data.put("source", "dji");
        data.put("output", output);

        output.put("ext", ext);
        output.put("progress", progress);
        output.put("status", obtainStatus());

        // track_id and media_count are always sent as empty text and 0, while flight_id repeats
        // the uuid used as bid.
        ext.put("track_id", "");
        ext.put("flight_id", uuid);
        ext.put("media_count", 0);
        ext.put("wayline_uuid", waylineUuid);
        // The raw numeric status goes here, beside the text form in output.status.
        ext.put("wayline_mission_state", status);

        ext.put("current_waypoint_index",  currentWaypointIndex!=null?currentWaypointIndex:0);

        progress.put("current_step", 0);
        // Percent of waypoints reached, from 0 to 100: index 3 of 10 gives 30, index 10 of 10
        // gives 100. A null index counts as 0.
        progress.put("percent", totalWaypoints!=null && ObjectUtil.notEqual(totalWaypoints,0)?(currentWaypointIndex!=null?currentWaypointIndex:0)*100/totalWaypoints:0);
        return message;
    }

    /**
     * A null detail or an empty status gives status 1, which obtainStatus reports as "failed".
     * Begin and end times go from milliseconds to seconds, so 1700000000999 becomes 1700000000.
     */
    public static SkTaskProgressCall buildTaskProgressCall(SkTaskDetail taskDetail) {
        Integer status = 1;
        SkTaskProgressCall progress = new SkTaskProgressCall();
        if (taskDetail != null) {
            status = ObjectUtil.isEmpty(taskDetail.getStatus()) ? 1 : taskDetail.getStatus();
            if (ObjectUtil.isNotEmpty(taskDetail.getBeginAt())) {
                progress.setRunAt(taskDetail.getBeginAt().getTime()/1000);
            }
            if (ObjectUtil.isNotEmpty(taskDetail.getEndAt())) {
                progress.setCompleteAt(taskDetail.getEndAt().getTime() / 1000);
            }
        }
        progress.setStatus(status);
        // Both waypoint counts start at 0, so the converted percent comes out 0 through its
        // zero-total guard.
        progress.setTotalWaypoints(0);
        progress.setCurrentWaypointIndex(0);
        return progress;
    }
}
