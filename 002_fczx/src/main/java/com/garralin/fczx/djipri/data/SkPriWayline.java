/*
 * Carries the data of one wayline record, adding a derived identifier and a small map that tags
 * the record with a fixed source. getId prefers uuid over the raw id field. That derived value,
 * not the raw id, is what equals, hashCode and toString read. As a result, two records that share
 * a non-empty uuid but differ in their raw id count as equal. buildExternal reads only projectId.
 * The remaining members are plain accessors over the thirteen fields.
 */
package com.garralin.fczx.djipri.data;

import cn.hutool.core.util.ObjectUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 航线参数
 */
public class SkPriWayline {
    /**
     * The raw identifier is used only as getId's fallback when uuid is null or empty. setId stores
     * it, but getId may still return uuid instead.
     */
    private String id;
    /**
     * Takes priority over id in getId whenever it is non-null and non-empty.
     */
    private String uuid;
    private String name;
    private Long updateTime;
    private String objectKey;
    private String downloadUrl;
    private List<String> templateTypes;
    /**
     * The element type is left open as Object, and nothing in the class looks inside the elements.
     * Only List.equals and List.hashCode touch the contents.
     */
    private List<Object> payloadInformation;//暂不处理
    /**
     * Compared with Double.equals in equals, so 0.0 and -0.0 count as different values while NaN
     * equals NaN.
     */
    private Double distance;
    private Integer waylinePointNums;
    private String deviceModelKey;
    private String projectId;
    private Boolean sameStorage;

    // 优先返回uuid，为空时返回id
    public String getId() {
        // ObjectUtil.isNotEmpty rejects both null and the empty string. So uuid "" with id "w1"
        // returns "w1", uuid "u1" returns "u1" whatever id holds, and the result is null when both
        // are null.
        if (ObjectUtil.isNotEmpty(uuid)) {
            return uuid;
        } else {
            return id;
        }
    }

    /**
     * Builds a new mutable map on each call. The uuid key carries projectId, not the uuid field. A
     * null projectId is stored as a null value, which HashMap accepts.
     */
    public Map<String, Object> buildExternal(){
        Map<String, Object> map = new HashMap<>();
        map.put("uuid",this.getProjectId());
        map.put("source","dji_pri");
        return map;
    }

    public String getUuid() {
        return uuid;
    }

    public String getName() {
        return name;
    }

    public Long getUpdateTime() {
        return updateTime;
    }

    public String getObjectKey() {
        return objectKey;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public List<String> getTemplateTypes() {
        return templateTypes;
    }

    public List<Object> getPayloadInformation() {
        return payloadInformation;
    }

    public Double getDistance() {
        return distance;
    }

    public Integer getWaylinePointNums() {
        return waylinePointNums;
    }

    public String getDeviceModelKey() {
        return deviceModelKey;
    }

    public String getProjectId() {
        return projectId;
    }

    public Boolean getSameStorage() {
        return sameStorage;
    }

    /**
     * Sets only the raw fallback. When uuid is non-empty, this value is not seen by getId, equals,
     * hashCode or toString.
     */
    public void setId(String id) {
        this.id = id;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }

    public void setObjectKey(String objectKey) {
        this.objectKey = objectKey;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setTemplateTypes(List<String> templateTypes) {
        this.templateTypes = templateTypes;
    }

    public void setPayloadInformation(List<Object> payloadInformation) {
        this.payloadInformation = payloadInformation;
    }

    public void setDistance(Double distance) {
        this.distance = distance;
    }

    public void setWaylinePointNums(Integer waylinePointNums) {
        this.waylinePointNums = waylinePointNums;
    }

    public void setDeviceModelKey(String deviceModelKey) {
        this.deviceModelKey = deviceModelKey;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public void setSameStorage(Boolean sameStorage) {
        this.sameStorage = sameStorage;
    }

    /**
     * Compares fields one by one through their getters; two nulls match, and the first mismatch
     * returns false. For example, uuid "u1" with id "a" equals uuid "u1" with id "b", because both
     * getId calls return "u1".
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof SkPriWayline)) return false;
        final SkPriWayline other = (SkPriWayline) o;
        // Asks the other object's canEqual, so a subclass that overrides canEqual can refuse to
        // equal a plain SkPriWayline. This keeps equality symmetric.
        if (!other.canEqual(this)) return false;
        final Object this$updateTime = this.getUpdateTime();
        final Object other$updateTime = other.getUpdateTime();
        if (this$updateTime == null ? other$updateTime != null : !this$updateTime.equals(other$updateTime)) return false;
        final Object this$distance = this.getDistance();
        final Object other$distance = other.getDistance();
        if (this$distance == null ? other$distance != null : !this$distance.equals(other$distance)) return false;
        final Object this$waylinePointNums = this.getWaylinePointNums();
        final Object other$waylinePointNums = other.getWaylinePointNums();
        if (this$waylinePointNums == null ? other$waylinePointNums != null : !this$waylinePointNums.equals(other$waylinePointNums))
            return false;
        final Object this$sameStorage = this.getSameStorage();
        final Object other$sameStorage = other.getSameStorage();
        if (this$sameStorage == null ? other$sameStorage != null : !this$sameStorage.equals(other$sameStorage))
            return false;
        // Goes through getId, so the derived identifier is compared rather than the raw id field.
        final Object this$id = this.getId();
        final Object other$id = other.getId();
        if (this$id == null ? other$id != null : !this$id.equals(other$id)) return false;
        final Object this$uuid = this.getUuid();
        final Object other$uuid = other.getUuid();
        if (this$uuid == null ? other$uuid != null : !this$uuid.equals(other$uuid)) return false;
        final Object this$name = this.getName();
        final Object other$name = other.getName();
        if (this$name == null ? other$name != null : !this$name.equals(other$name)) return false;
        final Object this$objectKey = this.getObjectKey();
        final Object other$objectKey = other.getObjectKey();
        if (this$objectKey == null ? other$objectKey != null : !this$objectKey.equals(other$objectKey)) return false;
        final Object this$downloadUrl = this.getDownloadUrl();
        final Object other$downloadUrl = other.getDownloadUrl();
        if (this$downloadUrl == null ? other$downloadUrl != null : !this$downloadUrl.equals(other$downloadUrl))
            return false;
        final Object this$templateTypes = this.getTemplateTypes();
        final Object other$templateTypes = other.getTemplateTypes();
        // List.equals compares elements in order, so the same template types in a different order
        // make two records unequal.
        if (this$templateTypes == null ? other$templateTypes != null : !this$templateTypes.equals(other$templateTypes))
            return false;
        final Object this$payloadInformation = this.getPayloadInformation();
        final Object other$payloadInformation = other.getPayloadInformation();
        if (this$payloadInformation == null ? other$payloadInformation != null : !this$payloadInformation.equals(other$payloadInformation))
            return false;
        final Object this$deviceModelKey = this.getDeviceModelKey();
        final Object other$deviceModelKey = other.getDeviceModelKey();
        if (this$deviceModelKey == null ? other$deviceModelKey != null : !this$deviceModelKey.equals(other$deviceModelKey))
            return false;
        final Object this$projectId = this.getProjectId();
        final Object other$projectId = other.getProjectId();
        if (this$projectId == null ? other$projectId != null : !this$projectId.equals(other$projectId)) return false;
        return true;
    }

    /**
     * A subclass can override this to reject instances of the parent. equals checks it from the
     * other object's side.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof SkPriWayline;
    }

    /**
     * Folds the same thirteen getter values as equals, in the same order. It starts at 1,
     * multiplies by 59 before each step and adds 43 for a null. Because it also reads getId
     * instead of the raw id, objects that are equal get equal codes.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $updateTime = this.getUpdateTime();
        result = result * PRIME + ($updateTime == null ? 43 : $updateTime.hashCode());
        final Object $distance = this.getDistance();
        result = result * PRIME + ($distance == null ? 43 : $distance.hashCode());
        final Object $waylinePointNums = this.getWaylinePointNums();
        result = result * PRIME + ($waylinePointNums == null ? 43 : $waylinePointNums.hashCode());
        final Object $sameStorage = this.getSameStorage();
        result = result * PRIME + ($sameStorage == null ? 43 : $sameStorage.hashCode());
        final Object $id = this.getId();
        result = result * PRIME + ($id == null ? 43 : $id.hashCode());
        final Object $uuid = this.getUuid();
        result = result * PRIME + ($uuid == null ? 43 : $uuid.hashCode());
        final Object $name = this.getName();
        result = result * PRIME + ($name == null ? 43 : $name.hashCode());
        final Object $objectKey = this.getObjectKey();
        result = result * PRIME + ($objectKey == null ? 43 : $objectKey.hashCode());
        final Object $downloadUrl = this.getDownloadUrl();
        result = result * PRIME + ($downloadUrl == null ? 43 : $downloadUrl.hashCode());
        final Object $templateTypes = this.getTemplateTypes();
        result = result * PRIME + ($templateTypes == null ? 43 : $templateTypes.hashCode());
        final Object $payloadInformation = this.getPayloadInformation();
        result = result * PRIME + ($payloadInformation == null ? 43 : $payloadInformation.hashCode());
        final Object $deviceModelKey = this.getDeviceModelKey();
        result = result * PRIME + ($deviceModelKey == null ? 43 : $deviceModelKey.hashCode());
        final Object $projectId = this.getProjectId();
        result = result * PRIME + ($projectId == null ? 43 : $projectId.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Prints the derived id from getId, so the raw id field does not appear when uuid is set.
        // In that case the uuid value is shown under both the id and uuid labels.
        return "SkPriWayline(id=" + this.getId() + ", uuid=" + this.getUuid() + ", name=" + this.getName() + ", updateTime=" + this.getUpdateTime() + ", objectKey=" + this.getObjectKey() + ", downloadUrl=" + this.getDownloadUrl() + ", templateTypes=" + this.getTemplateTypes() + ", payloadInformation=" + this.getPayloadInformation() + ", distance=" + this.getDistance() + ", waylinePointNums=" + this.getWaylinePointNums() + ", deviceModelKey=" + this.getDeviceModelKey() + ", projectId=" + this.getProjectId() + ", sameStorage=" + this.getSameStorage() + ")";
    }
}
