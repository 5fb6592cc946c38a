/*
 * Extends the task plan with run times, identifiers, status and schedule fields, and maps the
 * string codes for task type and status to integers.
 */
package com.garralin.fczx.djipri.data;

import cn.hutool.core.util.ObjectUtil;
import lombok.Data;

import java.util.Date;
import java.util.List;

@Data
public class SkPriTaskDetail extends SkPriTaskBase {
    private Date beginAt;
    private Date endAt;
    private String uuid;
    private String status;
    private String taskUuid;
    private Object folderInfo;
    private Integer interval;
    private Integer weekOfMonth;
    private List<Integer> daysOfMonth;
    private List<Integer> daysOfWeek;

    /**
     * ObjectUtil.isEmpty counts both null and an empty string as empty, so a detail with only uuid
     * set reports that uuid as its task uuid.
     */
    public String getTaskUuid() {
        if(ObjectUtil.isEmpty(taskUuid))
            return uuid;
        else
            return taskUuid;
    }

    public Integer obtainTaskType(){
        // A null task type makes the string switch throw NullPointerException, and unknown values
        // fall through to 0, the same as immediate.
        switch (super.getTaskType()){
            case "immediate":
                return 0;
            case "timed":
                return 1;
            case "continuous":
                return 2;
            case "recurring":
                return 3;
        }
        return 0;
    }

    public Integer obtainStatus(){
        // Unmatched statuses return 5, the same code as starting_failure, and a null status throws
        // NullPointerException; for example "paused" gives 6.
        switch (status){
            case "waiting":
                return 1;
            case "executing":
                return 2;
            case "paused":
                return 6;
            case "terminated":
                return 4;
            case "success":
                return 3;
            case "suspended":
                return 9;
            case "timeout":
                return 10;
            case "starting_failure":
                return 5;
        }
        return 5;
    }
}
