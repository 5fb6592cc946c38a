/*
 * Mutable data holder for one project record: twenty nullable fields behind plain getters and
 * setters, plus value-based equals, hashCode and toString. equals and hashCode both read the same
 * twenty fields through the getters, so two objects that compare equal always produce the same
 * hash. Setters store what they are given without checks or copies, so any field may be null and a
 * stored list stays shared with whoever passed it in. The object has no required call order and no
 * lifecycle; it is only as consistent as the values last set.
 */
package com.garralin.fczx.djsk.data;

import java.util.List;

public class SkProject {

    private String name;    //项目名称
    private String introduction;    //项目简介
    private String uuid;    //项目uuid
    private String projectId;   //项目id
    private String orgUuid; //组织uuid
    private String status;  //状态
    /**
     * Boxed Boolean, so it has three states: true, false and null for unset; equals treats null as
     * equal only to null.
     */
    private Boolean c2cEnable;
    private Boolean c2cTaskEnable;
    /**
     * Boxed Long; the unit is not fixed by this class, and equality uses Long.equals, so 5L and a
     * null value differ.
     */
    private Long createdAt;
    private Long updatedAt;
    /**
     * Declared as Object, so any value can be stored here; equals and hashCode hand off to that
     * value's own methods, and a type without value equality makes two otherwise identical
     * projects unequal.
     */
    private Object projectWorkCenterPoint;
    private Object projectFastJoin;
    private Object projectWeatherBlocking;
    private Object projectShareConfig;
    /**
     * Kept apart from organizationUserRole; both are free strings, and equals compares them
     * separately and case-sensitively.
     */
    private String role;
    private String organizationUserRole;
    private String organizationUserCallsign;
    /**
     * Boxed flag read through getIsShowProjectManageIcon; it returns null until set, so callers
     * that unbox it must handle null first.
     */
    private Boolean isShowProjectManageIcon;
    private Boolean isShowProjectEnterButton;
    /**
     * Holds the list by reference; edits made through the getter's result change this object's
     * equals and hashCode results afterwards.
     */
    private List<Object> projectCommanders;

    public String getName() {
        return this.name;
    }

    public String getIntroduction() {
        return this.introduction;
    }

    public String getUuid() {
        return this.uuid;
    }

    public String getProjectId() {
        return this.projectId;
    }

    public String getOrgUuid() {
        return this.orgUuid;
    }

    public String getStatus() {
        return this.status;
    }

    public Boolean getC2cEnable() {
        return this.c2cEnable;
    }

    public Boolean getC2cTaskEnable() {
        return this.c2cTaskEnable;
    }

    public Long getCreatedAt() {
        return this.createdAt;
    }

    public Long getUpdatedAt() {
        return this.updatedAt;
    }

    public Object getProjectWorkCenterPoint() {
        return this.projectWorkCenterPoint;
    }

    public Object getProjectFastJoin() {
        return this.projectFastJoin;
    }

    public Object getProjectWeatherBlocking() {
        return this.projectWeatherBlocking;
    }

    public Object getProjectShareConfig() {
        return this.projectShareConfig;
    }

    public String getRole() {
        return this.role;
    }

    public String getOrganizationUserRole() {
        return this.organizationUserRole;
    }

    public String getOrganizationUserCallsign() {
        return this.organizationUserCallsign;
    }

    /**
     * Returns the boxed value as stored, null included; unboxing a null result into a primitive
     * boolean throws NullPointerException.
     */
    public Boolean getIsShowProjectManageIcon() {
        return this.isShowProjectManageIcon;
    }

    public Boolean getIsShowProjectEnterButton() {
        return this.isShowProjectEnterButton;
    }

    public List<Object> getProjectCommanders() {
        return this.projectCommanders;
    }

    /**
     * Setters take null without complaint and do no trimming or validation; the value is visible
     * to equals, hashCode and toString immediately.
     */
    public void setName(final String name) {
        this.name = name;
    }

    public void setIntroduction(final String introduction) {
        this.introduction = introduction;
    }

    public void setUuid(final String uuid) {
        this.uuid = uuid;
    }

    public void setProjectId(final String projectId) {
        this.projectId = projectId;
    }

    public void setOrgUuid(final String orgUuid) {
        this.orgUuid = orgUuid;
    }

    public void setStatus(final String status) {
        this.status = status;
    }

    public void setC2cEnable(final Boolean c2cEnable) {
        this.c2cEnable = c2cEnable;
    }

    public void setC2cTaskEnable(final Boolean c2cTaskEnable) {
        this.c2cTaskEnable = c2cTaskEnable;
    }

    public void setCreatedAt(final Long createdAt) {
        this.createdAt = createdAt;
    }

    public void setUpdatedAt(final Long updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setProjectWorkCenterPoint(final Object projectWorkCenterPoint) {
        this.projectWorkCenterPoint = projectWorkCenterPoint;
    }

    public void setProjectFastJoin(final Object projectFastJoin) {
        this.projectFastJoin = projectFastJoin;
    }

    public void setProjectWeatherBlocking(final Object projectWeatherBlocking) {
        this.projectWeatherBlocking = projectWeatherBlocking;
    }

    public void setProjectShareConfig(final Object projectShareConfig) {
        this.projectShareConfig = projectShareConfig;
    }

    public void setRole(final String role) {
        this.role = role;
    }

    public void setOrganizationUserRole(final String organizationUserRole) {
        this.organizationUserRole = organizationUserRole;
    }

    public void setOrganizationUserCallsign(final String organizationUserCallsign) {
        this.organizationUserCallsign = organizationUserCallsign;
    }

    public void setIsShowProjectManageIcon(final Boolean isShowProjectManageIcon) {
        this.isShowProjectManageIcon = isShowProjectManageIcon;
    }

    public void setIsShowProjectEnterButton(final Boolean isShowProjectEnterButton) {
        this.isShowProjectEnterButton = isShowProjectEnterButton;
    }

    /**
     * Stores the caller's list itself, not a copy, so the caller and this object share one list
     * and later changes show on both sides.
     */
    public void setProjectCommanders(final List<Object> projectCommanders) {
        this.projectCommanders = projectCommanders;
    }

    @Override
    public boolean equals(final Object o) {
        // Same reference means equal; this skips all twenty field comparisons.
        if (o == this) {
            return true;
        } else if (!(o instanceof SkProject)) {
            return false;
        } else {
            SkProject other = (SkProject)o;
            // Asks the other object whether it accepts this one; a subclass that overrides
            // canEqual to require its own type makes equality fail in both directions, which keeps
            // equals symmetric.
            if (!other.canEqual(this)) {
                return false;
            } else {
                // Labeled-block form of a null-safe compare: break skips the return false below.
                // Trace: this null and other TRUE leaves the inner if unmatched, so control falls
                // to return false; both null, or equal values, break out and go on to the next
                // field.
                c2cEnableChecked: {
                    Object this$c2cEnable = this.getC2cEnable();
                    Object other$c2cEnable = other.getC2cEnable();
                    if (this$c2cEnable == null) {
                        if (other$c2cEnable == null) {
                            break c2cEnableChecked;
                        }
                    } else if (this$c2cEnable.equals(other$c2cEnable)) {
                        break c2cEnableChecked;
                    }

                    return false;
                }

                // Unlabeled form of the same rule: return false when exactly one side is null or
                // when a non-null value is not equal; otherwise continue.
                Object this$c2cTaskEnable = this.getC2cTaskEnable();
                Object other$c2cTaskEnable = other.getC2cTaskEnable();
                if (this$c2cTaskEnable == null) {
                    if (other$c2cTaskEnable != null) {
                        return false;
                    }
                } else if (!this$c2cTaskEnable.equals(other$c2cTaskEnable)) {
                    return false;
                }

                // Fields are compared one after another and the first mismatch returns at once;
                // the order only changes how much work a mismatch costs, never the result.
                Object this$createdAt = this.getCreatedAt();
                Object other$createdAt = other.getCreatedAt();
                if (this$createdAt == null) {
                    if (other$createdAt != null) {
                        return false;
                    }
                } else if (!this$createdAt.equals(other$createdAt)) {
                    return false;
                }

                Object this$updatedAt = this.getUpdatedAt();
                Object other$updatedAt = other.getUpdatedAt();
                if (this$updatedAt == null) {
                    if (other$updatedAt != null) {
                        return false;
                    }
                } else if (!this$updatedAt.equals(other$updatedAt)) {
                    return false;
                }

                // Same null-safe compare as the other boxed flags, so null and FALSE count as
                // different values.
                manageIconChecked: {
                    Object this$isShowProjectManageIcon = this.getIsShowProjectManageIcon();
                    Object other$isShowProjectManageIcon = other.getIsShowProjectManageIcon();
                    if (this$isShowProjectManageIcon == null) {
                        if (other$isShowProjectManageIcon == null) {
                            break manageIconChecked;
                        }
                    } else if (this$isShowProjectManageIcon.equals(other$isShowProjectManageIcon)) {
                        break manageIconChecked;
                    }

                    return false;
                }

                enterButtonChecked: {
                    Object this$isShowProjectEnterButton = this.getIsShowProjectEnterButton();
                    Object other$isShowProjectEnterButton = other.getIsShowProjectEnterButton();
                    if (this$isShowProjectEnterButton == null) {
                        if (other$isShowProjectEnterButton == null) {
                            break enterButtonChecked;
                        }
                    } else if (this$isShowProjectEnterButton.equals(other$isShowProjectEnterButton)) {
                        break enterButtonChecked;
                    }

                    return false;
                }

                // String.equals is case-sensitive, so names "Alpha" and "alpha" make two projects
                // unequal.
                Object this$name = this.getName();
                Object other$name = other.getName();
                if (this$name == null) {
                    if (other$name != null) {
                        return false;
                    }
                } else if (!this$name.equals(other$name)) {
                    return false;
                }

                Object this$introduction = this.getIntroduction();
                Object other$introduction = other.getIntroduction();
                if (this$introduction == null) {
                    if (other$introduction != null) {
                        return false;
                    }
                } else if (!this$introduction.equals(other$introduction)) {
                    return false;
                }

                // uuid gets no special weight: two objects with the same uuid but any other
                // differing field are still unequal.
                uuidChecked: {
                    Object this$uuid = this.getUuid();
                    Object other$uuid = other.getUuid();
                    if (this$uuid == null) {
                        if (other$uuid == null) {
                            break uuidChecked;
                        }
                    } else if (this$uuid.equals(other$uuid)) {
                        break uuidChecked;
                    }

                    return false;
                }

                Object this$projectId = this.getProjectId();
                Object other$projectId = other.getProjectId();
                if (this$projectId == null) {
                    if (other$projectId != null) {
                        return false;
                    }
                } else if (!this$projectId.equals(other$projectId)) {
                    return false;
                }

                Object this$orgUuid = this.getOrgUuid();
                Object other$orgUuid = other.getOrgUuid();
                if (this$orgUuid == null) {
                    if (other$orgUuid != null) {
                        return false;
                    }
                } else if (!this$orgUuid.equals(other$orgUuid)) {
                    return false;
                }

                Object this$status = this.getStatus();
                Object other$status = other.getStatus();
                if (this$status == null) {
                    if (other$status != null) {
                        return false;
                    }
                } else if (!this$status.equals(other$status)) {
                    return false;
                }

                // Delegates to the stored value's equals; for values without their own equals,
                // only the same instance matches.
                workCenterPointChecked: {
                    Object this$projectWorkCenterPoint = this.getProjectWorkCenterPoint();
                    Object other$projectWorkCenterPoint = other.getProjectWorkCenterPoint();
                    if (this$projectWorkCenterPoint == null) {
                        if (other$projectWorkCenterPoint == null) {
                            break workCenterPointChecked;
                        }
                    } else if (this$projectWorkCenterPoint.equals(other$projectWorkCenterPoint)) {
                        break workCenterPointChecked;
                    }

                    return false;
                }

                fastJoinChecked: {
                    Object this$projectFastJoin = this.getProjectFastJoin();
                    Object other$projectFastJoin = other.getProjectFastJoin();
                    if (this$projectFastJoin == null) {
                        if (other$projectFastJoin == null) {
                            break fastJoinChecked;
                        }
                    } else if (this$projectFastJoin.equals(other$projectFastJoin)) {
                        break fastJoinChecked;
                    }

                    return false;
                }

                // A null here against any non-null value on the other side returns false, like
                // every other field.
                Object this$projectWeatherBlocking = this.getProjectWeatherBlocking();
                Object other$projectWeatherBlocking = other.getProjectWeatherBlocking();
                if (this$projectWeatherBlocking == null) {
                    if (other$projectWeatherBlocking != null) {
                        return false;
                    }
                } else if (!this$projectWeatherBlocking.equals(other$projectWeatherBlocking)) {
                    return false;
                }

                Object this$projectShareConfig = this.getProjectShareConfig();
                Object other$projectShareConfig = other.getProjectShareConfig();
                if (this$projectShareConfig == null) {
                    if (other$projectShareConfig != null) {
                        return false;
                    }
                } else if (!this$projectShareConfig.equals(other$projectShareConfig)) {
                    return false;
                }

                roleChecked: {
                    Object this$role = this.getRole();
                    Object other$role = other.getRole();
                    if (this$role == null) {
                        if (other$role == null) {
                            break roleChecked;
                        }
                    } else if (this$role.equals(other$role)) {
                        break roleChecked;
                    }

                    return false;
                }

                // Compared independently of role, so matching role alone is not enough.
                Object this$organizationUserRole = this.getOrganizationUserRole();
                Object other$organizationUserRole = other.getOrganizationUserRole();
                if (this$organizationUserRole == null) {
                    if (other$organizationUserRole != null) {
                        return false;
                    }
                } else if (!this$organizationUserRole.equals(other$organizationUserRole)) {
                    return false;
                }

                callsignChecked: {
                    Object this$organizationUserCallsign = this.getOrganizationUserCallsign();
                    Object other$organizationUserCallsign = other.getOrganizationUserCallsign();
                    if (this$organizationUserCallsign == null) {
                        if (other$organizationUserCallsign == null) {
                            break callsignChecked;
                        }
                    } else if (this$organizationUserCallsign.equals(other$organizationUserCallsign)) {
                        break callsignChecked;
                    }

                    return false;
                }

                // List.equals compares size and elements in order, so the same commanders in a
                // different order make the projects unequal.
                Object this$projectCommanders = this.getProjectCommanders();
                Object other$projectCommanders = other.getProjectCommanders();
                if (this$projectCommanders == null) {
                    if (other$projectCommanders != null) {
                        return false;
                    }
                } else if (!this$projectCommanders.equals(other$projectCommanders)) {
                    return false;
                }

                // Reached only when all twenty fields matched under the null-safe rule.
                return true;
            }
        }
    }

    /**
     * Protected hook consulted by equals on the other object; it accepts any SkProject, including
     * subclasses, unless a subclass overrides it.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof SkProject;
    }

    @Override
    public int hashCode() {
        // Hash is built by folding each field in turn: result = result * 59 + fieldHash, with 43
        // standing in for null. Worked start with two null fields: 1*59+43 = 102, then 102*59+43 =
        // 6061. int arithmetic wraps silently on overflow, which is harmless for hashing.
        int PRIME = 59;
        int result = 1;
        Object $c2cEnable = this.getC2cEnable();
        // Boolean.hashCode gives 1231 for true and 1237 for false, so true, false and null (43)
        // all feed different values.
        result = result * PRIME + ($c2cEnable == null ? 43 : $c2cEnable.hashCode());
        Object $c2cTaskEnable = this.getC2cTaskEnable();
        result = result * PRIME + ($c2cTaskEnable == null ? 43 : $c2cTaskEnable.hashCode());
        Object $createdAt = this.getCreatedAt();
        // Long.hashCode folds the high and low 32 bits together, so timestamps differing only in
        // high bits still change the hash.
        result = result * PRIME + ($createdAt == null ? 43 : $createdAt.hashCode());
        Object $updatedAt = this.getUpdatedAt();
        result = result * PRIME + ($updatedAt == null ? 43 : $updatedAt.hashCode());
        Object $isShowProjectManageIcon = this.getIsShowProjectManageIcon();
        result = result * PRIME + ($isShowProjectManageIcon == null ? 43 : $isShowProjectManageIcon.hashCode());
        Object $isShowProjectEnterButton = this.getIsShowProjectEnterButton();
        result = result * PRIME + ($isShowProjectEnterButton == null ? 43 : $isShowProjectEnterButton.hashCode());
        // Field order matters to the result: swapping the values of name and introduction
        // generally changes the hash even though the same strings are involved.
        Object $name = this.getName();
        result = result * PRIME + ($name == null ? 43 : $name.hashCode());
        Object $introduction = this.getIntroduction();
        result = result * PRIME + ($introduction == null ? 43 : $introduction.hashCode());
        Object $uuid = this.getUuid();
        result = result * PRIME + ($uuid == null ? 43 : $uuid.hashCode());
        Object $projectId = this.getProjectId();
        result = result * PRIME + ($projectId == null ? 43 : $projectId.hashCode());
        Object $orgUuid = this.getOrgUuid();
        result = result * PRIME + ($orgUuid == null ? 43 : $orgUuid.hashCode());
        Object $status = this.getStatus();
        result = result * PRIME + ($status == null ? 43 : $status.hashCode());
        // Uses the stored object's own hashCode; if that value changes while this project sits in
        // a HashSet or as a HashMap key, lookups can stop finding it.
        Object $projectWorkCenterPoint = this.getProjectWorkCenterPoint();
        result = result * PRIME + ($projectWorkCenterPoint == null ? 43 : $projectWorkCenterPoint.hashCode());
        Object $projectFastJoin = this.getProjectFastJoin();
        result = result * PRIME + ($projectFastJoin == null ? 43 : $projectFastJoin.hashCode());
        Object $projectWeatherBlocking = this.getProjectWeatherBlocking();
        result = result * PRIME + ($projectWeatherBlocking == null ? 43 : $projectWeatherBlocking.hashCode());
        Object $projectShareConfig = this.getProjectShareConfig();
        result = result * PRIME + ($projectShareConfig == null ? 43 : $projectShareConfig.hashCode());
        Object $role = this.getRole();
        result = result * PRIME + ($role == null ? 43 : $role.hashCode());
        Object $organizationUserRole = this.getOrganizationUserRole();
        result = result * PRIME + ($organizationUserRole == null ? 43 : $organizationUserRole.hashCode());
        Object $organizationUserCallsign = this.getOrganizationUserCallsign();
        result = result * PRIME + ($organizationUserCallsign == null ? 43 : $organizationUserCallsign.hashCode());
        Object $projectCommanders = this.getProjectCommanders();
        // Hashes through List.hashCode, which depends on every element and their order, matching
        // how equals compares the list.
        result = result * PRIME + ($projectCommanders == null ? 43 : $projectCommanders.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // String concatenation prints null fields as "null", and the Object-typed fields and the
        // list through their own toString, so the output is only as readable as those values make
        // it.
        return "SkProject(name=" + this.getName() + ", introduction=" + this.getIntroduction() + ", uuid=" + this.getUuid() + ", projectId=" + this.getProjectId() + ", orgUuid=" + this.getOrgUuid() + ", status=" + this.getStatus() + ", c2cEnable=" + this.getC2cEnable() + ", c2cTaskEnable=" + this.getC2cTaskEnable() + ", createdAt=" + this.getCreatedAt() + ", updatedAt=" + this.getUpdatedAt() + ", projectWorkCenterPoint=" + this.getProjectWorkCenterPoint() + ", projectFastJoin=" + this.getProjectFastJoin() + ", projectWeatherBlocking=" + this.getProjectWeatherBlocking() + ", projectShareConfig=" + this.getProjectShareConfig() + ", role=" + this.getRole() + ", organizationUserRole=" + this.getOrganizationUserRole() + ", organizationUserCallsign=" + this.getOrganizationUserCallsign() + ", isShowProjectManageIcon=" + this.getIsShowProjectManageIcon() + ", isShowProjectEnterButton=" + this.getIsShowProjectEnterButton() + ", projectCommanders=" + this.getProjectCommanders() + ")";
    }
}
