/*
 * Holds the parameters of a request to cut from a stored video around one moment: which job and
 * stored object to use, the time in milliseconds, a window in seconds on each side that starts at
 * 5, whether to cache, and a free-form map of extra data. It is a plain mutable bean with no
 * validation, so any field can be null and the setters can be called in any order. Equality,
 * hashing and the text form all cover the same six fields.
 */
package com.garralin.fczx.live.data;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Map;

/***
 * 视频指定时间截图参数
 */
@ApiModel("视频指定截取参数")
public class AssignSegmentVo {

    @ApiModelProperty(value = "任务标识", required = true)
    private String jobId;

    @ApiModelProperty(value = "对象存储key", required = true)
    private String objectKey;

    @ApiModelProperty(value = "指定时间,到毫秒级", required = true)
    private Long time;

    /**
     * The initializer gives 5 to every new instance. setRange(null) removes that value, and equals
     * then treats two null ranges as equal.
     */
    @ApiModelProperty(value = "默认前后多少s的范围", required = true)
    private Integer range = 5;

    @ApiModelProperty(value = "是否缓存", required = true)
    private Boolean cached;

    /**
     * Kept by reference: setBizData stores the caller's map itself, so later edits to that map
     * change this object's equals and hashCode results.
     */
    @ApiModelProperty("业务数据")
    private Map<String, Object> bizData;

    public String getJobId() {
        return this.jobId;
    }

    public String getObjectKey() {
        return this.objectKey;
    }

    public Long getTime() {
        return this.time;
    }

    public Integer getRange() {
        return this.range;
    }

    public Boolean getCached() {
        return this.cached;
    }

    public Map<String, Object> getBizData() {
        return this.bizData;
    }

    public void setJobId(final String jobId) {
        this.jobId = jobId;
    }

    public void setObjectKey(final String objectKey) {
        this.objectKey = objectKey;
    }

    public void setTime(final Long time) {
        this.time = time;
    }

    public void setRange(final Integer range) {
        this.range = range;
    }

    public void setCached(final Boolean cached) {
        this.cached = cached;
    }

    public void setBizData(final Map<String, Object> bizData) {
        this.bizData = bizData;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        // instanceof also rejects null, so equals(null) returns false without a separate null
        // check.
        if (!(o instanceof AssignSegmentVo)) return false;
        final AssignSegmentVo other = (AssignSegmentVo) o;
        // Asking the other object's canEqual keeps equals symmetric if a subclass overrides
        // canEqual to refuse plain AssignSegmentVo instances.
        if (!other.canEqual(this)) return false;
        final Object this$time = this.getTime();
        final Object other$time = other.getTime();
        // Each field is compared null-safely: two nulls match, a null and a value do not, and
        // otherwise the value's own equals decides.
        if (this$time == null ? other$time != null : !this$time.equals(other$time)) return false;
        final Object this$range = this.getRange();
        final Object other$range = other.getRange();
        if (this$range == null ? other$range != null : !this$range.equals(other$range)) return false;
        final Object this$cached = this.getCached();
        final Object other$cached = other.getCached();
        if (this$cached == null ? other$cached != null : !this$cached.equals(other$cached)) return false;
        final Object this$jobId = this.getJobId();
        final Object other$jobId = other.getJobId();
        if (this$jobId == null ? other$jobId != null : !this$jobId.equals(other$jobId)) return false;
        final Object this$objectKey = this.getObjectKey();
        final Object other$objectKey = other.getObjectKey();
        if (this$objectKey == null ? other$objectKey != null : !this$objectKey.equals(other$objectKey)) return false;
        final Object this$bizData = this.getBizData();
        final Object other$bizData = other.getBizData();
        if (this$bizData == null ? other$bizData != null : !this$bizData.equals(other$bizData)) return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof AssignSegmentVo;
    }

    @Override
    public int hashCode() {
        // Folds the six fields in the same order as equals, using 43 for a null and letting
        // overflow wrap. For a fresh instance where only range is set (to 5), time gives 1*59+43 =
        // 102, range gives 102*59+5 = 6023 and cached gives 6023*59+43 = 355400.
        final int PRIME = 59;
        int result = 1;
        final Object $time = this.getTime();
        result = result * PRIME + ($time == null ? 43 : $time.hashCode());
        final Object $range = this.getRange();
        result = result * PRIME + ($range == null ? 43 : $range.hashCode());
        final Object $cached = this.getCached();
        result = result * PRIME + ($cached == null ? 43 : $cached.hashCode());
        final Object $jobId = this.getJobId();
        result = result * PRIME + ($jobId == null ? 43 : $jobId.hashCode());
        final Object $objectKey = this.getObjectKey();
        result = result * PRIME + ($objectKey == null ? 43 : $objectKey.hashCode());
        final Object $bizData = this.getBizData();
        result = result * PRIME + ($bizData == null ? 43 : $bizData.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // bizData is printed through the map's own toString, so its whole content ends up in the
        // string.
        return "AssignSegmentVo(jobId=" + this.getJobId() + ", objectKey=" + this.getObjectKey() + ", time=" + this.getTime() + ", range=" + this.getRange() + ", cached=" + this.getCached() + ", bizData=" + this.getBizData() + ")";
    }
}
