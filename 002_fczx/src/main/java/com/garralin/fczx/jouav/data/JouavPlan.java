/*
 * Plain data holder for one plan record: who created and runs it, when it runs, its start and
 * landing sites, and its status codes, with no logic of its own.
 */
package com.garralin.fczx.jouav.data;

import lombok.Data;

@Data
public class JouavPlan {
    //任务类型id
    private Long categoryId;
    //创建人id
    private Long creator;
    //执行人id
    private Long executor;
    /**
     * Times are held as raw strings, unparsed and unchecked here.
     */
    private String executeAt;
    private Integer executeCycleNum;
    private String executeCycleTime;
    private Integer executeCycleType;
    private String executeStartTime;
    private Integer executeType;
    private Boolean isOpenExecute;
    private String landSiteName;
    private String landSiteSn;
    private String loadType;
    private String planExecuteStepStatus;
    private String planName;
    private String planNo;
    private Integer planStatus;
    private Integer planState;
    private Integer planType;
    private String startSiteName;
    private String startSiteSn;
    private String uavModelName;
    private Integer uavType;
}
