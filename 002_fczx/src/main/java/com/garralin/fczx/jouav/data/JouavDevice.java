/*
 * Holds one device's data as a mutable bean that is filled through its setters: its identity, its
 * type and site-model ids, two status values, its location, and nine route-planning parameters
 * that start with fixed defaults. Jackson reads and writes the two date fields as yyyy.MM.dd
 * strings. buildModel copies a small subset of the fields into a fresh map: id, type, typeId, and
 * whichever of the site-model and UAV-model values are present. equals, hashCode and toString each
 * go through every field by its getter, so a new field kept out of one of them would make the
 * three disagree. Instances share no state, and the code needs no order of calls.
 */
package com.garralin.fczx.jouav.data;

import cn.hutool.core.util.ObjectUtil;

import com.fasterxml.jackson.annotation.JsonFormat;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Built through the implicit no-argument constructor. Every field starts null except the nine
 * planning parameters from orbitRadius down. Their defaults stay until a setter replaces them, so
 * a JSON payload that omits one keeps its default, while an explicit null replaces it with null.
 */
public class JouavDevice {
    private String address;
    /**
     * Jackson formats and parses this field with a day-only pattern. A value read from JSON
     * therefore carries no time of day, but a Date set directly through the setter keeps whatever
     * time it had.
     */
    @JsonFormat(pattern = "yyyy.MM.dd")
    private Date createdAt;
    /**
     * A time of day on updatedAt still shows in toString and still counts in equals and hashCode,
     * but it is dropped when the field is written as JSON.
     */
    @JsonFormat(pattern = "yyyy.MM.dd")
    private Date updatedAt;
    private String customName;
    private String hangarFversion;
    private Long id;
    /**
     * Kept as an Integer, not a flag. This class gives its values no meaning; it only compares,
     * hashes and prints them.
     */
    private Integer isOnline;
    private Boolean isUpdate;
    private String manufacturer;
    private String siteModel;
    private Long siteModelId;
    private String siteSn;
    private String stationType;
    private String type;
    private Long typeId;
    /**
     * No range check is made on the location fields: any Double, including null or NaN, is stored
     * as given.
     */
    private Double latitude;
    private Double longitude;
    private Double height;
    private Long uavModelId;
    /**
     * This and the eight fields below start non-null. The class stores them without checking
     * bounds or units, and without checking any relation among them, such as relativeHeightMin
     * against relativeHeight.
     */
    private Double orbitRadius = 150d;
    private Float orbitTime = 30F;
    /**
     * The default is positive zero. Because equals uses Double.equals, a device set to -0.0 is not
     * equal to one left at this default, even though the two numbers compare equal with ==.
     */
    private Double frontalBearing = 0d;
    private Double groundSampleDistance = 0.03d;
    private Double relativeHeight = 120d;
    private Double lateralOverlap = 0.6d;
    private Double routeSpacing = 200d;
    private Float viewAngle = 63.7F;
    private Double relativeHeightMin = 80d;

    /**
     * Returns a new HashMap on each call, so a caller can change it without touching the device.
     * id, type and typeId are always put, even when null, so the map holds between 3 and 6
     * entries. The three later keys are added only when their field is non-empty by Hutool's test.
     */
    public Map<String, Object> buildModel() {
        Map<String, Object> map = new HashMap<>();
        map.put("id", this.id);
        map.put("type", this.type);
        map.put("typeId", this.typeId);
        // For a String, isNotEmpty requires a non-null value with length above zero. A siteModel
        // of "" is left out, while a single-space string is kept.
        if (ObjectUtil.isNotEmpty(this.siteModel)) {
            map.put("siteModel", this.siteModel);
        }

        // For a Long, isNotEmpty is only a null check, so a siteModelId of 0 is still put under
        // its key.
        if (ObjectUtil.isNotEmpty(this.siteModelId)) {
            map.put("siteModelId", this.siteModelId);
        }

        // uavModelId gets the same null-only test. No location or planning field reaches the map,
        // so changing one of them never alters what this method returns.
        if (ObjectUtil.isNotEmpty(this.uavModelId)) {
            map.put("uavModelId", this.uavModelId);
        }

        return map;
    }

    /**
     * Every getter returns the stored field itself. equals, hashCode and toString read the fields
     * only through these getters, so a subclass that overrides a getter changes what those three
     * methods see.
     */
    public String getAddress() {
        return address;
    }

    /**
     * Returns the held Date instance rather than a copy, so a caller that mutates it also changes
     * this device's equality and hash.
     */
    public Date getCreatedAt() {
        return createdAt;
    }

    public Date getUpdatedAt() {
        return updatedAt;
    }

    public String getCustomName() {
        return customName;
    }

    public String getHangarFversion() {
        return hangarFversion;
    }

    public Long getId() {
        return id;
    }

    public Integer getIsOnline() {
        return isOnline;
    }

    /**
     * A get prefix on a Boolean wrapper is what Jackson recognizes, so the property is named
     * isUpdate. An is-prefixed getter is recognized only for a primitive boolean.
     */
    public Boolean getIsUpdate() {
        return isUpdate;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public String getSiteModel() {
        return siteModel;
    }

    public Long getSiteModelId() {
        return siteModelId;
    }

    public String getSiteSn() {
        return siteSn;
    }

    public String getStationType() {
        return stationType;
    }

    public String getType() {
        return type;
    }

    public Long getTypeId() {
        return typeId;
    }

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public Double getHeight() {
        return height;
    }

    public Long getUavModelId() {
        return uavModelId;
    }

    public Double getOrbitRadius() {
        return orbitRadius;
    }

    public Float getOrbitTime() {
        return orbitTime;
    }

    public Double getFrontalBearing() {
        return frontalBearing;
    }

    public Double getGroundSampleDistance() {
        return groundSampleDistance;
    }

    public Double getRelativeHeight() {
        return relativeHeight;
    }

    public Double getLateralOverlap() {
        return lateralOverlap;
    }

    public Double getRouteSpacing() {
        return routeSpacing;
    }

    public Float getViewAngle() {
        return viewAngle;
    }

    public Double getRelativeHeightMin() {
        return relativeHeightMin;
    }

    /**
     * Setters store the argument as given, null included. They do no validation or copying, and
     * the Date setters keep the caller's instance.
     */
    public void setAddress(final String address) {
        this.address = address;
    }

    /**
     * Repeats the field's pattern on the setter, so that reading JSON expects yyyy.MM.dd. A date
     * string in any other layout fails to parse.
     */
    @JsonFormat(pattern = "yyyy.MM.dd")
    public void setCreatedAt(final Date createdAt) {
        this.createdAt = createdAt;
    }

    @JsonFormat(pattern = "yyyy.MM.dd")
    public void setUpdatedAt(final Date updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setCustomName(final String customName) {
        this.customName = customName;
    }

    public void setHangarFversion(final String hangarFversion) {
        this.hangarFversion = hangarFversion;
    }

    public void setId(final Long id) {
        this.id = id;
    }

    public void setIsOnline(final Integer isOnline) {
        this.isOnline = isOnline;
    }

    public void setIsUpdate(final Boolean isUpdate) {
        this.isUpdate = isUpdate;
    }

    public void setManufacturer(final String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public void setSiteModel(final String siteModel) {
        this.siteModel = siteModel;
    }

    public void setSiteModelId(final Long siteModelId) {
        this.siteModelId = siteModelId;
    }

    public void setSiteSn(final String siteSn) {
        this.siteSn = siteSn;
    }

    public void setStationType(final String stationType) {
        this.stationType = stationType;
    }

    public void setType(final String type) {
        this.type = type;
    }

    public void setTypeId(final Long typeId) {
        this.typeId = typeId;
    }

    public void setLatitude(final Double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(final Double longitude) {
        this.longitude = longitude;
    }

    public void setHeight(final Double height) {
        this.height = height;
    }

    public void setUavModelId(final Long uavModelId) {
        this.uavModelId = uavModelId;
    }

    /**
     * Passing null here drops the default of 150; only a later call with a value gives the field a
     * number again.
     */
    public void setOrbitRadius(final Double orbitRadius) {
        this.orbitRadius = orbitRadius;
    }

    public void setOrbitTime(final Float orbitTime) {
        this.orbitTime = orbitTime;
    }

    public void setFrontalBearing(final Double frontalBearing) {
        this.frontalBearing = frontalBearing;
    }

    public void setGroundSampleDistance(final Double groundSampleDistance) {
        this.groundSampleDistance = groundSampleDistance;
    }

    public void setRelativeHeight(final Double relativeHeight) {
        this.relativeHeight = relativeHeight;
    }

    public void setLateralOverlap(final Double lateralOverlap) {
        this.lateralOverlap = lateralOverlap;
    }

    public void setRouteSpacing(final Double routeSpacing) {
        this.routeSpacing = routeSpacing;
    }

    public void setViewAngle(final Float viewAngle) {
        this.viewAngle = viewAngle;
    }

    public void setRelativeHeightMin(final Double relativeHeightMin) {
        this.relativeHeightMin = relativeHeightMin;
    }

    /**
     * Two devices are equal only when all 28 fields match one by one. Sharing an id is not enough,
     * because a different coordinate or planning value makes them unequal. The scan returns false
     * at the first mismatch, checking the number and flag fields first, then the strings and
     * dates.
     */
    @Override
    public boolean equals(final Object o) {
        // The same reference returns true without scanning any field.
        if (o == this) {
            return true;
        } else if (!(o instanceof JouavDevice)) {
            return false;
        } else {
            JouavDevice other = (JouavDevice)o;
            // Asking the other object's canEqual keeps equality symmetric. A subclass whose
            // canEqual accepts only its own type makes a.equals(b) and b.equals(a) both false
            // against a plain device.
            if (!other.canEqual(this)) {
                return false;
            } else {
                Object this$id = this.getId();
                Object other$id = other.getId();
                // Each field below uses this null-safe pattern: null matches only null, and
                // otherwise the value's own equals decides.
                if (this$id == null) {
                    if (other$id != null) {
                        return false;
                    }
                } else if (!this$id.equals(other$id)) {
                    return false;
                }

                Object this$isOnline = this.getIsOnline();
                Object other$isOnline = other.getIsOnline();
                if (this$isOnline == null) {
                    if (other$isOnline != null) {
                        return false;
                    }
                } else if (!this$isOnline.equals(other$isOnline)) {
                    return false;
                }

                Object this$isUpdate = this.getIsUpdate();
                Object other$isUpdate = other.getIsUpdate();
                if (this$isUpdate == null) {
                    if (other$isUpdate != null) {
                        return false;
                    }
                } else if (!this$isUpdate.equals(other$isUpdate)) {
                    return false;
                }

                Object this$siteModelId = this.getSiteModelId();
                Object other$siteModelId = other.getSiteModelId();
                if (this$siteModelId == null) {
                    if (other$siteModelId != null) {
                        return false;
                    }
                } else if (!this$siteModelId.equals(other$siteModelId)) {
                    return false;
                }

                Object this$typeId = this.getTypeId();
                Object other$typeId = other.getTypeId();
                if (this$typeId == null) {
                    if (other$typeId != null) {
                        return false;
                    }
                } else if (!this$typeId.equals(other$typeId)) {
                    return false;
                }

                // Double.equals compares bit patterns, so NaN equals NaN here, and 0.0 differs
                // from -0.0, unlike with ==.
                Object this$latitude = this.getLatitude();
                Object other$latitude = other.getLatitude();
                if (this$latitude == null) {
                    if (other$latitude != null) {
                        return false;
                    }
                } else if (!this$latitude.equals(other$latitude)) {
                    return false;
                }

                Object this$longitude = this.getLongitude();
                Object other$longitude = other.getLongitude();
                if (this$longitude == null) {
                    if (other$longitude != null) {
                        return false;
                    }
                } else if (!this$longitude.equals(other$longitude)) {
                    return false;
                }

                Object this$height = this.getHeight();
                Object other$height = other.getHeight();
                if (this$height == null) {
                    if (other$height != null) {
                        return false;
                    }
                } else if (!this$height.equals(other$height)) {
                    return false;
                }

                Object this$uavModelId = this.getUavModelId();
                Object other$uavModelId = other.getUavModelId();
                if (this$uavModelId == null) {
                    if (other$uavModelId != null) {
                        return false;
                    }
                } else if (!this$uavModelId.equals(other$uavModelId)) {
                    return false;
                }

                Object this$orbitRadius = this.getOrbitRadius();
                Object other$orbitRadius = other.getOrbitRadius();
                if (this$orbitRadius == null) {
                    if (other$orbitRadius != null) {
                        return false;
                    }
                } else if (!this$orbitRadius.equals(other$orbitRadius)) {
                    return false;
                }

                // Float.equals follows the same bit-pattern rule for orbitTime and viewAngle.
                Object this$orbitTime = this.getOrbitTime();
                Object other$orbitTime = other.getOrbitTime();
                if (this$orbitTime == null) {
                    if (other$orbitTime != null) {
                        return false;
                    }
                } else if (!this$orbitTime.equals(other$orbitTime)) {
                    return false;
                }

                Object this$frontalBearing = this.getFrontalBearing();
                Object other$frontalBearing = other.getFrontalBearing();
                if (this$frontalBearing == null) {
                    if (other$frontalBearing != null) {
                        return false;
                    }
                } else if (!this$frontalBearing.equals(other$frontalBearing)) {
                    return false;
                }

                Object this$groundSampleDistance = this.getGroundSampleDistance();
                Object other$groundSampleDistance = other.getGroundSampleDistance();
                if (this$groundSampleDistance == null) {
                    if (other$groundSampleDistance != null) {
                        return false;
                    }
                } else if (!this$groundSampleDistance.equals(other$groundSampleDistance)) {
                    return false;
                }

                Object this$relativeHeight = this.getRelativeHeight();
                Object other$relativeHeight = other.getRelativeHeight();
                if (this$relativeHeight == null) {
                    if (other$relativeHeight != null) {
                        return false;
                    }
                } else if (!this$relativeHeight.equals(other$relativeHeight)) {
                    return false;
                }

                Object this$lateralOverlap = this.getLateralOverlap();
                Object other$lateralOverlap = other.getLateralOverlap();
                if (this$lateralOverlap == null) {
                    if (other$lateralOverlap != null) {
                        return false;
                    }
                } else if (!this$lateralOverlap.equals(other$lateralOverlap)) {
                    return false;
                }

                Object this$routeSpacing = this.getRouteSpacing();
                Object other$routeSpacing = other.getRouteSpacing();
                if (this$routeSpacing == null) {
                    if (other$routeSpacing != null) {
                        return false;
                    }
                } else if (!this$routeSpacing.equals(other$routeSpacing)) {
                    return false;
                }

                Object this$viewAngle = this.getViewAngle();
                Object other$viewAngle = other.getViewAngle();
                if (this$viewAngle == null) {
                    if (other$viewAngle != null) {
                        return false;
                    }
                } else if (!this$viewAngle.equals(other$viewAngle)) {
                    return false;
                }

                Object this$relativeHeightMin = this.getRelativeHeightMin();
                Object other$relativeHeightMin = other.getRelativeHeightMin();
                if (this$relativeHeightMin == null) {
                    if (other$relativeHeightMin != null) {
                        return false;
                    }
                } else if (!this$relativeHeightMin.equals(other$relativeHeightMin)) {
                    return false;
                }

                Object this$address = this.getAddress();
                Object other$address = other.getAddress();
                if (this$address == null) {
                    if (other$address != null) {
                        return false;
                    }
                } else if (!this$address.equals(other$address)) {
                    return false;
                }

                // Date.equals compares millisecond instants. Two dates on the same day at
                // different times are unequal, even though both would serialize to the same
                // yyyy.MM.dd string.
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

                // Strings compare exactly and case-sensitively. An empty string and null do not
                // match here, unlike the emptiness test in buildModel.
                Object this$customName = this.getCustomName();
                Object other$customName = other.getCustomName();
                if (this$customName == null) {
                    if (other$customName != null) {
                        return false;
                    }
                } else if (!this$customName.equals(other$customName)) {
                    return false;
                }

                Object this$hangarFversion = this.getHangarFversion();
                Object other$hangarFversion = other.getHangarFversion();
                if (this$hangarFversion == null) {
                    if (other$hangarFversion != null) {
                        return false;
                    }
                } else if (!this$hangarFversion.equals(other$hangarFversion)) {
                    return false;
                }

                Object this$manufacturer = this.getManufacturer();
                Object other$manufacturer = other.getManufacturer();
                if (this$manufacturer == null) {
                    if (other$manufacturer != null) {
                        return false;
                    }
                } else if (!this$manufacturer.equals(other$manufacturer)) {
                    return false;
                }

                Object this$siteModel = this.getSiteModel();
                Object other$siteModel = other.getSiteModel();
                if (this$siteModel == null) {
                    if (other$siteModel != null) {
                        return false;
                    }
                } else if (!this$siteModel.equals(other$siteModel)) {
                    return false;
                }

                Object this$siteSn = this.getSiteSn();
                Object other$siteSn = other.getSiteSn();
                if (this$siteSn == null) {
                    if (other$siteSn != null) {
                        return false;
                    }
                } else if (!this$siteSn.equals(other$siteSn)) {
                    return false;
                }

                Object this$stationType = this.getStationType();
                Object other$stationType = other.getStationType();
                if (this$stationType == null) {
                    if (other$stationType != null) {
                        return false;
                    }
                } else if (!this$stationType.equals(other$stationType)) {
                    return false;
                }

                Object this$type = this.getType();
                Object other$type = other.getType();
                if (this$type == null) {
                    if (other$type != null) {
                        return false;
                    }
                } else if (!this$type.equals(other$type)) {
                    return false;
                }

                // Reached only after all 28 checks pass.
                return true;
            }
        }
    }

    /**
     * Accepts any JouavDevice, subclasses included. A subclass that adds fields can override this
     * to accept only its own type, and the check in equals then keeps equality symmetric.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof JouavDevice;
    }

    /**
     * Mixes in the same 28 fields as equals, in the same order, so equal devices always get equal
     * hashes. Any setter call changes the hash, so a device held in a hashed set, or used as a map
     * key, becomes unfindable if it is modified there.
     */
    @Override
    public int hashCode() {
        // PRIME is the multiplier and 43 is the value mixed in for a null field. The arithmetic
        // wraps on int overflow, which is harmless for a hash.
        int PRIME = 59;
        int result = 1;
        Object $id = this.getId();
        // With id null, the first step gives 1 * 59 + 43 = 102. An id of 5L would give 59 + 5 =
        // 64, since a Long's hash for a small non-negative value is the value itself.
        result = result * PRIME + ($id == null ? 43 : $id.hashCode());
        Object $isOnline = this.getIsOnline();
        // Continuing from 102, an isOnline of 1 gives 102 * 59 + 1 = 6019, because an Integer
        // hashes to its own value.
        result = result * PRIME + ($isOnline == null ? 43 : $isOnline.hashCode());
        Object $isUpdate = this.getIsUpdate();
        // A Boolean hashes to 1231 for true and 1237 for false, so both differ from the 43 used
        // for null.
        result = result * PRIME + ($isUpdate == null ? 43 : $isUpdate.hashCode());
        Object $siteModelId = this.getSiteModelId();
        result = result * PRIME + ($siteModelId == null ? 43 : $siteModelId.hashCode());
        Object $typeId = this.getTypeId();
        result = result * PRIME + ($typeId == null ? 43 : $typeId.hashCode());
        Object $latitude = this.getLatitude();
        result = result * PRIME + ($latitude == null ? 43 : $latitude.hashCode());
        Object $longitude = this.getLongitude();
        result = result * PRIME + ($longitude == null ? 43 : $longitude.hashCode());
        Object $height = this.getHeight();
        result = result * PRIME + ($height == null ? 43 : $height.hashCode());
        Object $uavModelId = this.getUavModelId();
        result = result * PRIME + ($uavModelId == null ? 43 : $uavModelId.hashCode());
        Object $orbitRadius = this.getOrbitRadius();
        // On a fresh device the defaulted planning fields are non-null, so they add their value
        // hashes rather than 43, unless a setter has cleared them.
        result = result * PRIME + ($orbitRadius == null ? 43 : $orbitRadius.hashCode());
        Object $orbitTime = this.getOrbitTime();
        result = result * PRIME + ($orbitTime == null ? 43 : $orbitTime.hashCode());
        Object $frontalBearing = this.getFrontalBearing();
        result = result * PRIME + ($frontalBearing == null ? 43 : $frontalBearing.hashCode());
        Object $groundSampleDistance = this.getGroundSampleDistance();
        result = result * PRIME + ($groundSampleDistance == null ? 43 : $groundSampleDistance.hashCode());
        Object $relativeHeight = this.getRelativeHeight();
        result = result * PRIME + ($relativeHeight == null ? 43 : $relativeHeight.hashCode());
        Object $lateralOverlap = this.getLateralOverlap();
        result = result * PRIME + ($lateralOverlap == null ? 43 : $lateralOverlap.hashCode());
        Object $routeSpacing = this.getRouteSpacing();
        result = result * PRIME + ($routeSpacing == null ? 43 : $routeSpacing.hashCode());
        Object $viewAngle = this.getViewAngle();
        result = result * PRIME + ($viewAngle == null ? 43 : $viewAngle.hashCode());
        Object $relativeHeightMin = this.getRelativeHeightMin();
        result = result * PRIME + ($relativeHeightMin == null ? 43 : $relativeHeightMin.hashCode());
        Object $address = this.getAddress();
        result = result * PRIME + ($address == null ? 43 : $address.hashCode());
        Object $createdAt = this.getCreatedAt();
        // A Date's hash comes from its millisecond value, so a time of day changes the hash even
        // where the JSON form is identical.
        result = result * PRIME + ($createdAt == null ? 43 : $createdAt.hashCode());
        Object $updatedAt = this.getUpdatedAt();
        result = result * PRIME + ($updatedAt == null ? 43 : $updatedAt.hashCode());
        Object $customName = this.getCustomName();
        result = result * PRIME + ($customName == null ? 43 : $customName.hashCode());
        Object $hangarFversion = this.getHangarFversion();
        result = result * PRIME + ($hangarFversion == null ? 43 : $hangarFversion.hashCode());
        Object $manufacturer = this.getManufacturer();
        result = result * PRIME + ($manufacturer == null ? 43 : $manufacturer.hashCode());
        Object $siteModel = this.getSiteModel();
        result = result * PRIME + ($siteModel == null ? 43 : $siteModel.hashCode());
        Object $siteSn = this.getSiteSn();
        result = result * PRIME + ($siteSn == null ? 43 : $siteSn.hashCode());
        Object $stationType = this.getStationType();
        result = result * PRIME + ($stationType == null ? 43 : $stationType.hashCode());
        Object $type = this.getType();
        result = result * PRIME + ($type == null ? 43 : $type.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Prints every field in declaration order, which differs from the order used by equals.
        // Dates appear in Date's own toString form, not the yyyy.MM.dd pattern, and nulls print as
        // the word null.
        return "JouavDevice(address=" + this.getAddress() + ", createdAt=" + this.getCreatedAt() + ", updatedAt=" + this.getUpdatedAt() + ", customName=" + this.getCustomName() + ", hangarFversion=" + this.getHangarFversion() + ", id=" + this.getId() + ", isOnline=" + this.getIsOnline() + ", isUpdate=" + this.getIsUpdate() + ", manufacturer=" + this.getManufacturer() + ", siteModel=" + this.getSiteModel() + ", siteModelId=" + this.getSiteModelId() + ", siteSn=" + this.getSiteSn() + ", stationType=" + this.getStationType() + ", type=" + this.getType() + ", typeId=" + this.getTypeId() + ", latitude=" + this.getLatitude() + ", longitude=" + this.getLongitude() + ", height=" + this.getHeight() + ", uavModelId=" + this.getUavModelId() + ", orbitRadius=" + this.getOrbitRadius() + ", orbitTime=" + this.getOrbitTime() + ", frontalBearing=" + this.getFrontalBearing() + ", groundSampleDistance=" + this.getGroundSampleDistance() + ", relativeHeight=" + this.getRelativeHeight() + ", lateralOverlap=" + this.getLateralOverlap() + ", routeSpacing=" + this.getRouteSpacing() + ", viewAngle=" + this.getViewAngle() + ", relativeHeightMin=" + this.getRelativeHeightMin() + ")";
    }
}
