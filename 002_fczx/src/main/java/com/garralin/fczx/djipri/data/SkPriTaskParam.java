/*
 * Holds a task's begin and end times on top of the fields inherited from SkPriTaskBase, and turns
 * them into request data. convertListParam combines the inherited wayline uuid, name and sn with
 * the time window into a map. obtainOutOfControl maps the inherited in-flight loss-of-control
 * action text to an integer code. Equality, hashing and the text form look only at the two time
 * fields declared here.
 */
package com.garralin.fczx.djipri.data;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.util.ObjectUtil;

import io.swagger.annotations.ApiModelProperty;

import java.util.HashMap;
import java.util.Map;

public class SkPriTaskParam extends SkPriTaskBase {

    @ApiModelProperty("开始时间，秒级时间戳立即任务不需要填，对于定时任务这个值代表任务执行时间。对于重复任务和连续任务这个值代表任务的开始时间")
    private Long beginAt;

    @ApiModelProperty("结束时间，秒级时间戳，重复/连续任务必须填写")
    private Long endAt;

    /**
     * Because both flags passed to hutool's beanToMap are true, keys are converted to underscore
     * case and entries whose value is null are dropped. For example, a null name produces no name
     * key at all.
     */
    public Map<String, Object> convertListParam(){
        Map<String, Object> param = new HashMap<>();
        param.put("waylineUuid",super.getWaylineUuid());
        param.put("name",super.getName());
        param.put("sn",super.getSn());
        // The time window is sent only as a pair. If beginAt is set but endAt is null, neither key
        // is added.
        if (ObjectUtil.isAllNotEmpty(beginAt,endAt)){
            param.put("beginAt",beginAt);
            param.put("endAt",endAt);
        }
        return BeanUtil.beanToMap(param,true,true);
    }

    /**
     * Any unknown action string falls back to 0, the same code as return_home, so only
     * continue_task yields 1. The inherited action must not be null, because a switch on a null
     * String throws NullPointerException.
     */
    public Integer obtainOutOfControl(){
        switch (super.getOutOfControlActionInFlight()){
            case "return_home":return 0;
            case "continue_task":return 1;
            default:return 0;//默认返航
        }
    }

    public Long getBeginAt() {
        return beginAt;
    }

    public Long getEndAt() {
        return endAt;
    }

    public void setBeginAt(Long beginAt) {
        this.beginAt = beginAt;
    }

    public void setEndAt(Long endAt) {
        this.endAt = endAt;
    }

    /**
     * Two instances with the same beginAt and endAt are equal whatever their inherited fields
     * hold. Two nulls count as a match.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof SkPriTaskParam)) return false;
        final SkPriTaskParam other = (SkPriTaskParam) o;
        if (!other.canEqual(this)) return false;
        final Object this$beginAt = this.getBeginAt();
        final Object other$beginAt = other.getBeginAt();
        if (this$beginAt == null ? other$beginAt != null : !this$beginAt.equals(other$beginAt))
            return false;
        final Object this$endAt = this.getEndAt();
        final Object other$endAt = other.getEndAt();
        if (this$endAt == null ? other$endAt != null : !this$endAt.equals(other$endAt)) return false;
        return true;
    }

    @Override
    protected boolean canEqual(final Object other) {
        return other instanceof SkPriTaskParam;
    }

    /**
     * With both times null, the result is (1*59+43)*59+43 = 6061.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $beginAt = this.getBeginAt();
        result = result * PRIME + ($beginAt == null ? 43 : $beginAt.hashCode());
        final Object $endAt = this.getEndAt();
        result = result * PRIME + ($endAt == null ? 43 : $endAt.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "SkPriTaskParam(beginAt=" + this.getBeginAt() + ", endAt=" + this.getEndAt() + ")";
    }
}
