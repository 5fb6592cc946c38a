/*
 * Holds the parameters of one flight task request as a mutable bean: plan name, take-off dock
 * serial, optional landing dock, wayline id, return-home settings, precision, signal-loss action,
 * resume mode, media transfer options and project and task identifiers. Callers start from the
 * field defaults, fill values through the setters and read them back through the getters. The
 * Swagger annotations only describe each field in generated API documentation. Equality, hashing
 * and the string form are all built from the same fifteen fields, read through the getters, so
 * instances with equal field values behave as the same key in hash-based collections.
 */
package com.garralin.fczx.djsk.data;

import io.swagger.annotations.ApiModelProperty;

import java.util.List;

/**
 * @description: 任务信息
 */
public class SkTask {

    /**
     * Marked required only in the API description; nothing in this class checks it, so an unset
     * name stays null and a null name equals another null name.
     */
    @ApiModelProperty(value = "计划名称", required = true)
    private String name;

    @ApiModelProperty(value = "起飞机场SN", required = true)
    private String sn;

    /**
     * Optional, and its description ties it to leapfrog tasks only; left null otherwise, which
     * equals, hashCode and toString all handle.
     */
    @ApiModelProperty(value = "降落机场SN，非蛙跳任务可不填")
    private String landing_dock_sn;

    /**
     * Defaults to the Asia/Shanghai region id; calling the setter with null replaces the default
     * rather than restoring it.
     */
    @ApiModelProperty(value = "时区")
    private String time_zone = "Asia/Shanghai";

    @ApiModelProperty(value = "航线文件uuid", required = true)
    private String wayline_uuid;

    /**
     * Altitude in metres; the Integer type already keeps it to whole numbers as the description
     * asks, but it stays null until set.
     */
    @ApiModelProperty(value = "返航高度，单位m，目前只接受整数", required = true)
    private Integer rth_altitude;

    /**
     * Codes per the description are 0 for smart altitude and 1 for set altitude; defaults to 1,
     * and no code here rejects other values.
     */
    @ApiModelProperty(value = "返航模式（0：智能高度 1:设定高度）")
    private Integer rth_mode = 1;

    /**
     * Codes per the description are 0 for GPS and 1 for RTK; defaults to 1.
     */
    @ApiModelProperty(value = "任务精度（0: GPS 1:RTK）")
    private Integer wayline_precision_type = 1;

    /**
     * Codes per the description are 1 to return home and 2 to keep flying; defaults to 1.
     */
    @ApiModelProperty(value = "丢失信号后无人机动作（1:返航 2:继续执行）")
    private Integer out_of_control_action_in_flight = 1;

    /**
     * Takes the strings auto or manual and defaults to manual; equals compares it with
     * String.equals, so letter case matters.
     */
    @ApiModelProperty(value = "自动断点续飞（auto：自动断点续飞 manual：手动断点续飞）")
    private String resumable_status = "manual";

    /**
     * The setter keeps the caller's list reference, so later changes made through that list show
     * up here and change equals and hashCode results.
     */
    @ApiModelProperty(value = "设备直传标签")
    private List<String> tags;

    /**
     * A Boolean wrapper, so null is a third state distinct from false, which the description ties
     * to the default upload path.
     */
    @ApiModelProperty(value = "设备直传开关，为空则上传司空2")
    private Boolean media_direct_transfer;

    /**
     * Hidden from the generated docs and fixed at 1 by default; the description says only
     * immediate-execution tasks are supported.
     */
    @ApiModelProperty(value = "任务类型：当前只支持立即执行任务", hidden = true)
    private Integer task_type = 1;

    @ApiModelProperty(value = "项目标识", required = true)
    private String project_uuid;

    /**
     * Hidden from the generated docs and null until some caller sets it; it still takes part in
     * equals and hashCode.
     */
    @ApiModelProperty(value = "任务标识", hidden = true)
    private String task_id;

    public String getName() {
        return name;
    }

    public String getSn() {
        return sn;
    }

    public String getLanding_dock_sn() {
        return landing_dock_sn;
    }

    public String getTime_zone() {
        return time_zone;
    }

    public String getWayline_uuid() {
        return wayline_uuid;
    }

    public Integer getRth_altitude() {
        return rth_altitude;
    }

    public Integer getRth_mode() {
        return rth_mode;
    }

    public Integer getWayline_precision_type() {
        return wayline_precision_type;
    }

    public Integer getOut_of_control_action_in_flight() {
        return out_of_control_action_in_flight;
    }

    public String getResumable_status() {
        return resumable_status;
    }

    public List<String> getTags() {
        return tags;
    }

    public Boolean getMedia_direct_transfer() {
        return media_direct_transfer;
    }

    public Integer getTask_type() {
        return task_type;
    }

    public String getProject_uuid() {
        return project_uuid;
    }

    public String getTask_id() {
        return task_id;
    }

    /**
     * Every setter assigns directly with no validation, trimming or copying; passing null clears a
     * field even where it had a default.
     */
    public void setName(final String name) {
        this.name = name;
    }

    public void setSn(final String sn) {
        this.sn = sn;
    }

    public void setLanding_dock_sn(final String landing_dock_sn) {
        this.landing_dock_sn = landing_dock_sn;
    }

    public void setTime_zone(final String time_zone) {
        this.time_zone = time_zone;
    }

    public void setWayline_uuid(final String wayline_uuid) {
        this.wayline_uuid = wayline_uuid;
    }

    public void setRth_altitude(final Integer rth_altitude) {
        this.rth_altitude = rth_altitude;
    }

    public void setRth_mode(final Integer rth_mode) {
        this.rth_mode = rth_mode;
    }

    public void setWayline_precision_type(final Integer wayline_precision_type) {
        this.wayline_precision_type = wayline_precision_type;
    }

    public void setOut_of_control_action_in_flight(final Integer out_of_control_action_in_flight) {
        this.out_of_control_action_in_flight = out_of_control_action_in_flight;
    }

    public void setResumable_status(final String resumable_status) {
        this.resumable_status = resumable_status;
    }

    public void setTags(final List<String> tags) {
        this.tags = tags;
    }

    public void setMedia_direct_transfer(final Boolean media_direct_transfer) {
        this.media_direct_transfer = media_direct_transfer;
    }

    public void setTask_type(final Integer task_type) {
        this.task_type = task_type;
    }

    public void setProject_uuid(final String project_uuid) {
        this.project_uuid = project_uuid;
    }

    public void setTask_id(final String task_id) {
        this.task_id = task_id;
    }

    @Override
    public boolean equals(final Object o) {
        // Identity shortcut: an object always equals itself without comparing fields.
        if (o == this) return true;
        // instanceof is false for null, so equals(null) returns false here.
        if (!(o instanceof SkTask)) return false;
        final SkTask other = (SkTask) o;
        // Asking the other object's canEqual lets a subclass that overrides it refuse equality,
        // keeping a.equals(b) and b.equals(a) in agreement.
        if (!other.canEqual(this)) return false;
        // Each field is compared null-safely: two nulls match, one null against a value does not,
        // and otherwise the value's own equals decides; the first mismatch returns false.
        final Object this$rth_altitude = this.getRth_altitude();
        final Object other$rth_altitude = other.getRth_altitude();
        if (this$rth_altitude == null ? other$rth_altitude != null : !this$rth_altitude.equals(other$rth_altitude))
            return false;
        final Object this$rth_mode = this.getRth_mode();
        final Object other$rth_mode = other.getRth_mode();
        if (this$rth_mode == null ? other$rth_mode != null : !this$rth_mode.equals(other$rth_mode)) return false;
        final Object this$wayline_precision_type = this.getWayline_precision_type();
        final Object other$wayline_precision_type = other.getWayline_precision_type();
        if (this$wayline_precision_type == null ? other$wayline_precision_type != null : !this$wayline_precision_type.equals(other$wayline_precision_type))
            return false;
        final Object this$out_of_control_action_in_flight = this.getOut_of_control_action_in_flight();
        final Object other$out_of_control_action_in_flight = other.getOut_of_control_action_in_flight();
        if (this$out_of_control_action_in_flight == null ? other$out_of_control_action_in_flight != null : !this$out_of_control_action_in_flight.equals(other$out_of_control_action_in_flight))
            return false;
        final Object this$media_direct_transfer = this.getMedia_direct_transfer();
        final Object other$media_direct_transfer = other.getMedia_direct_transfer();
        if (this$media_direct_transfer == null ? other$media_direct_transfer != null : !this$media_direct_transfer.equals(other$media_direct_transfer))
            return false;
        final Object this$task_type = this.getTask_type();
        final Object other$task_type = other.getTask_type();
        if (this$task_type == null ? other$task_type != null : !this$task_type.equals(other$task_type)) return false;
        final Object this$name = this.getName();
        final Object other$name = other.getName();
        if (this$name == null ? other$name != null : !this$name.equals(other$name)) return false;
        final Object this$sn = this.getSn();
        final Object other$sn = other.getSn();
        if (this$sn == null ? other$sn != null : !this$sn.equals(other$sn)) return false;
        final Object this$landing_dock_sn = this.getLanding_dock_sn();
        final Object other$landing_dock_sn = other.getLanding_dock_sn();
        if (this$landing_dock_sn == null ? other$landing_dock_sn != null : !this$landing_dock_sn.equals(other$landing_dock_sn))
            return false;
        final Object this$time_zone = this.getTime_zone();
        final Object other$time_zone = other.getTime_zone();
        if (this$time_zone == null ? other$time_zone != null : !this$time_zone.equals(other$time_zone)) return false;
        final Object this$wayline_uuid = this.getWayline_uuid();
        final Object other$wayline_uuid = other.getWayline_uuid();
        if (this$wayline_uuid == null ? other$wayline_uuid != null : !this$wayline_uuid.equals(other$wayline_uuid))
            return false;
        final Object this$resumable_status = this.getResumable_status();
        final Object other$resumable_status = other.getResumable_status();
        if (this$resumable_status == null ? other$resumable_status != null : !this$resumable_status.equals(other$resumable_status))
            return false;
        final Object this$tags = this.getTags();
        final Object other$tags = other.getTags();
        // List.equals requires the same size and equal elements in the same order, so a list
        // holding the same tags in another order counts as a difference.
        if (this$tags == null ? other$tags != null : !this$tags.equals(other$tags)) return false;
        final Object this$project_uuid = this.getProject_uuid();
        final Object other$project_uuid = other.getProject_uuid();
        if (this$project_uuid == null ? other$project_uuid != null : !this$project_uuid.equals(other$project_uuid))
            return false;
        final Object this$task_id = this.getTask_id();
        final Object other$task_id = other.getTask_id();
        if (this$task_id == null ? other$task_id != null : !this$task_id.equals(other$task_id)) return false;
        // Reached only when all fifteen fields matched.
        return true;
    }

    /**
     * Any SkTask, subclass included, is accepted unless a subclass overrides this to be stricter.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof SkTask;
    }

    @Override
    public int hashCode() {
        // Starts at 1; for each field the running value is multiplied by 59 and the field's hash
        // added, or 43 when the field is null. With rth_altitude 100 and the default rth_mode 1:
        // 1*59+100 = 159, then 159*59+1 = 9382. Overflow wraps silently in int arithmetic.
        final int PRIME = 59;
        int result = 1;
        final Object $rth_altitude = this.getRth_altitude();
        result = result * PRIME + ($rth_altitude == null ? 43 : $rth_altitude.hashCode());
        final Object $rth_mode = this.getRth_mode();
        result = result * PRIME + ($rth_mode == null ? 43 : $rth_mode.hashCode());
        final Object $wayline_precision_type = this.getWayline_precision_type();
        result = result * PRIME + ($wayline_precision_type == null ? 43 : $wayline_precision_type.hashCode());
        final Object $out_of_control_action_in_flight = this.getOut_of_control_action_in_flight();
        result = result * PRIME + ($out_of_control_action_in_flight == null ? 43 : $out_of_control_action_in_flight.hashCode());
        final Object $media_direct_transfer = this.getMedia_direct_transfer();
        result = result * PRIME + ($media_direct_transfer == null ? 43 : $media_direct_transfer.hashCode());
        final Object $task_type = this.getTask_type();
        result = result * PRIME + ($task_type == null ? 43 : $task_type.hashCode());
        final Object $name = this.getName();
        result = result * PRIME + ($name == null ? 43 : $name.hashCode());
        final Object $sn = this.getSn();
        result = result * PRIME + ($sn == null ? 43 : $sn.hashCode());
        final Object $landing_dock_sn = this.getLanding_dock_sn();
        result = result * PRIME + ($landing_dock_sn == null ? 43 : $landing_dock_sn.hashCode());
        final Object $time_zone = this.getTime_zone();
        result = result * PRIME + ($time_zone == null ? 43 : $time_zone.hashCode());
        final Object $wayline_uuid = this.getWayline_uuid();
        result = result * PRIME + ($wayline_uuid == null ? 43 : $wayline_uuid.hashCode());
        final Object $resumable_status = this.getResumable_status();
        result = result * PRIME + ($resumable_status == null ? 43 : $resumable_status.hashCode());
        // The list's hash depends on element order, matching the order-sensitive comparison in
        // equals.
        final Object $tags = this.getTags();
        result = result * PRIME + ($tags == null ? 43 : $tags.hashCode());
        final Object $project_uuid = this.getProject_uuid();
        result = result * PRIME + ($project_uuid == null ? 43 : $project_uuid.hashCode());
        final Object $task_id = this.getTask_id();
        result = result * PRIME + ($task_id == null ? 43 : $task_id.hashCode());
        // Uses the same fields as equals, so equal objects hash equally; changing a field after
        // the object is stored as a hash key changes this value.
        return result;
    }

    @Override
    public String toString() {
        // Lists all fifteen fields in declaration order; nulls print as null and tags uses the
        // list's own string form.
        return "SkTask(name=" + this.getName() + ", sn=" + this.getSn() + ", landing_dock_sn=" + this.getLanding_dock_sn() + ", time_zone=" + this.getTime_zone() + ", wayline_uuid=" + this.getWayline_uuid() + ", rth_altitude=" + this.getRth_altitude() + ", rth_mode=" + this.getRth_mode() + ", wayline_precision_type=" + this.getWayline_precision_type() + ", out_of_control_action_in_flight=" + this.getOut_of_control_action_in_flight() + ", resumable_status=" + this.getResumable_status() + ", tags=" + this.getTags() + ", media_direct_transfer=" + this.getMedia_direct_transfer() + ", task_type=" + this.getTask_type() + ", project_uuid=" + this.getProject_uuid() + ", task_id=" + this.getTask_id() + ")";
    }
}
