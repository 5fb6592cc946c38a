/*
 * Holds the parameters of one route-planning target as a mutable bean: three coordinate lists
 * (latitude, longitude, height), and scalar settings for altitude, overlap, spacing, orbiting,
 * framework and lidar options. Every field is a boxed type, so an unset value reads as null rather
 * than 0 or false, and no field has an initializer. Callers fill it through the setters and read
 * it through the getters; the Swagger annotations only describe fields in generated API
 * documentation and impose no runtime checks. equals, hashCode and toString all read every one of
 * the 39 fields through the getters, so a new field must be added to all three to keep them
 * consistent.
 */
package com.garralin.fczx.jouav.data;

import io.swagger.annotations.ApiModelProperty;

import java.util.List;

/***
 * 目标航线的一些飞行参数
 */
public class JouavRouteTarget {
    /**
     * Each coordinate list is stored by reference, exactly as passed to its setter; nothing here
     * checks that latitude, longitude and height have the same length or that any list is
     * non-null.
     */
    @ApiModelProperty("目标地理坐标-纬度")
    private List<Double> latitude;
    @ApiModelProperty("目标地理坐标-经度")
    private List<Double> longitude;
    /**
     * The required flag only marks the property in the generated API documentation; setHeight
     * still accepts null, and equals treats two null height lists as equal.
     */
    @ApiModelProperty(value = "目标地理坐标-高度", required = true)
    private List<Double> height;
    /**
     * Angle and height settings are plain boxed Doubles with no unit conversion or bounds applied
     * anywhere in this class.
     */
    @ApiModelProperty("最大爬升角")
    private Double ascendMax;
    @ApiModelProperty("相对航高")
    private Double relativeHeight;
    @ApiModelProperty("最大下滑角")
    private Double descendMax;
    @ApiModelProperty("最小相对航高")
    private Double relativeHeightMin;
    /**
     * Unlike most numeric fields this one is a Float, so callers passing a double must narrow it,
     * and equality uses Float.equals rather than Double.equals.
     */
    @ApiModelProperty("预转弯阈值")
    private Float minTurnAngle;
    /**
     * The setter accepts any string, so a value outside the three documented words is stored
     * unchanged; equals compares it with String.equals, which is case-sensitive, so "point" and
     * "Point" differ.
     */
    @ApiModelProperty(value = "目标类型Polygon 多边形 LineString 带状 Point 点")
    private String targetType;
    @ApiModelProperty("航线条数")
    private String targetName;
    /**
     * id carries no Swagger annotation, so it has no description in the documentation; it is still
     * one of the fields equals and hashCode use, and it is compared last.
     */
    private String id;
    @ApiModelProperty("主航向角")
    private Double frontalBearing;
    /**
     * The documented 0-1 range is not enforced; a value such as 1.5 is stored and compared like
     * any other.
     */
    @ApiModelProperty("旁向重叠度，取值范围0-1")
    private Double lateralOverlap;
    @ApiModelProperty("航向重叠率")
    private Double courseOverlapRatio;
    @ApiModelProperty("航线间距")
    private Double routeSpacing;
    @ApiModelProperty("航线条数")
    private Integer stripeCount;
    /**
     * As with lateralOverlap, the documented range is description only and the setter stores any
     * Double, including negative values or NaN.
     */
    @ApiModelProperty("地面分辨率，取值范围0-1")
    private Double groundSampleDistance;
    /**
     * The documented default of false is not applied in code: a freshly constructed object holds
     * null here until setAdaptiveAltitude is called.
     */
    @ApiModelProperty("是否仿地，默认false")
    private Boolean adaptiveAltitude;
    @ApiModelProperty("是否仿线，默认false")
    private Boolean adaptiveLine;
    @ApiModelProperty("缓冲区距离")
    private Double distanceToBuffer;
    /**
     * The annotation documents a default of true, yet the field starts as null, so readers that
     * unbox it without a null check will throw on an unset object.
     */
    @ApiModelProperty("是否偏右（偏左-false/偏右-true）默认true")
    private Boolean isRight;
    @ApiModelProperty("目标构架起始倍数")
    private Integer frameworkEndsCount;
    @ApiModelProperty("目标构架高差")
    private Double frameworkRaisedHeight;
    @ApiModelProperty("目标构架对数")
    private Integer frameworkPairCount;
    @ApiModelProperty("盘旋半径")
    private Double orbitRadius;
    @ApiModelProperty("盘旋时间")
    private Float orbitTime;
    /**
     * Declared as Object, so this field can hold any value; its equality, hash and text form come
     * from whatever equals, hashCode and toString the stored object's runtime class provides,
     * which for a class that does not override equals means reference identity.
     */
    @ApiModelProperty("传感器参数")
    private Object sensorParams;
    /**
     * The documented codes 0, 1 and 2 are not checked; setPlanMode stores any Integer, including
     * null or out-of-range numbers.
     */
    @ApiModelProperty("规划方式，0:常规飞行，1:仿地飞行，2仿线飞行")
    private Integer planMode;
    @ApiModelProperty("基准面高程")
    private Double datumElevation;
    @ApiModelProperty("是否构架")
    private Boolean frameworkEnable;
    @ApiModelProperty("目标转向符，默认true")
    private Boolean turningRight;
    @ApiModelProperty("是否开启首尾雷达八字航线")
    private Boolean isLidarEight;
    /**
     * isPuzzle has no Swagger annotation, unlike its neighbours, so it does not get a description
     * in the API documentation, but it still takes part in equals, hashCode and toString.
     */
    private Boolean isPuzzle;
    @ApiModelProperty("是否开启拼图")
    private Boolean isMapping;
    @ApiModelProperty("是否开启雷达高精度航姿")
    private Boolean isLidarHighPrecision;
    @ApiModelProperty("视场角")
    private Float viewAngle;
    /**
     * The documented action codes are description only; any Integer is accepted and stored.
     */
    @ApiModelProperty("航点动作- 多旋翼-点目标时用到，无-0，定点拍照 -1，环绕拍照-3~100")
    private Integer waypointAction;
    @ApiModelProperty("是否构架优先")
    private Boolean frameworkPrior;
    /**
     * isEdit, like id and isPuzzle, is undocumented in Swagger but still counts toward equality,
     * so two otherwise identical targets differing only in this flag are not equal.
     */
    private Boolean isEdit;



    /**
     * Getters return the raw boxed field with no defaulting; using one directly in a boolean
     * condition, as in if (getAdaptiveAltitude()), throws NullPointerException when the field was
     * never set.
     */
    public Boolean getAdaptiveAltitude() {
        return adaptiveAltitude;
    }

    public Boolean getAdaptiveLine() {
        return adaptiveLine;
    }

    public Double getAscendMax() {
        return ascendMax;
    }

    public Double getCourseOverlapRatio() {
        return courseOverlapRatio;
    }

    public Double getDatumElevation() {
        return datumElevation;
    }

    public Double getDescendMax() {
        return descendMax;
    }

    public Double getDistanceToBuffer() {
        return distanceToBuffer;
    }

    public Boolean getFrameworkEnable() {
        return frameworkEnable;
    }

    public Integer getFrameworkEndsCount() {
        return frameworkEndsCount;
    }

    public Integer getFrameworkPairCount() {
        return frameworkPairCount;
    }

    public Boolean getFrameworkPrior() {
        return frameworkPrior;
    }

    public Double getFrameworkRaisedHeight() {
        return frameworkRaisedHeight;
    }

    public Double getFrontalBearing() {
        return frontalBearing;
    }

    public Double getGroundSampleDistance() {
        return groundSampleDistance;
    }

    /**
     * Returns the same list object that was stored, not a copy, so changing it through the result
     * also changes this object's equals and hashCode results.
     */
    public List<Double> getHeight() {
        return height;
    }

    public Boolean getIsLidarEight() {
        return isLidarEight;
    }

    public Boolean getIsLidarHighPrecision() {
        return isLidarHighPrecision;
    }

    public Boolean getIsMapping() {
        return isMapping;
    }

    public Boolean getIsRight() {
        return isRight;
    }

    public Double getLateralOverlap() {
        return lateralOverlap;
    }

    /**
     * Like getHeight, this hands out the stored list itself; adding a point through it changes the
     * target in place.
     */
    public List<Double> getLatitude() {
        return latitude;
    }

    public List<Double> getLongitude() {
        return longitude;
    }

    public Float getMinTurnAngle() {
        return minTurnAngle;
    }

    public Double getOrbitRadius() {
        return orbitRadius;
    }

    public Float getOrbitTime() {
        return orbitTime;
    }

    public Integer getPlanMode() {
        return planMode;
    }

    public Double getRelativeHeight() {
        return relativeHeight;
    }

    public Double getRelativeHeightMin() {
        return relativeHeightMin;
    }

    public Double getRouteSpacing() {
        return routeSpacing;
    }

    /**
     * Callers receive a plain Object and must cast it to whatever type was stored through
     * setSensorParams; nothing here records or checks that type.
     */
    public Object getSensorParams() {
        return sensorParams;
    }

    public Integer getStripeCount() {
        return stripeCount;
    }

    public String getTargetName() {
        return targetName;
    }

    public String getTargetType() {
        return targetType;
    }

    public Boolean getTurningRight() {
        return turningRight;
    }

    public Float getViewAngle() {
        return viewAngle;
    }

    public Integer getWaypointAction() {
        return waypointAction;
    }

    public String getId() {
        return id;
    }

    public Boolean getIsEdit() {
        return isEdit;
    }

    public Boolean getIsPuzzle() {
        return isPuzzle;
    }

    /**
     * Setters assign the argument directly with no validation or copying, so null is accepted and
     * clears the value back to unset.
     */
    public void setAdaptiveAltitude(Boolean adaptiveAltitude) {
        this.adaptiveAltitude = adaptiveAltitude;
    }

    public void setAdaptiveLine(Boolean adaptiveLine) {
        this.adaptiveLine = adaptiveLine;
    }

    public void setAscendMax(Double ascendMax) {
        this.ascendMax = ascendMax;
    }

    public void setCourseOverlapRatio(Double courseOverlapRatio) {
        this.courseOverlapRatio = courseOverlapRatio;
    }

    public void setDatumElevation(Double datumElevation) {
        this.datumElevation = datumElevation;
    }

    public void setDescendMax(Double descendMax) {
        this.descendMax = descendMax;
    }

    public void setDistanceToBuffer(Double distanceToBuffer) {
        this.distanceToBuffer = distanceToBuffer;
    }

    public void setFrameworkEnable(Boolean frameworkEnable) {
        this.frameworkEnable = frameworkEnable;
    }

    public void setFrameworkEndsCount(Integer frameworkEndsCount) {
        this.frameworkEndsCount = frameworkEndsCount;
    }

    public void setFrameworkPairCount(Integer frameworkPairCount) {
        this.frameworkPairCount = frameworkPairCount;
    }

    public void setFrameworkPrior(Boolean frameworkPrior) {
        this.frameworkPrior = frameworkPrior;
    }

    public void setFrameworkRaisedHeight(Double frameworkRaisedHeight) {
        this.frameworkRaisedHeight = frameworkRaisedHeight;
    }

    public void setFrontalBearing(Double frontalBearing) {
        this.frontalBearing = frontalBearing;
    }

    public void setGroundSampleDistance(Double groundSampleDistance) {
        this.groundSampleDistance = groundSampleDistance;
    }

    /**
     * Stores the caller's list reference; if the caller later modifies that list, this object sees
     * the change, and a copy in a hash-based collection may then sit under a stale hash.
     */
    public void setHeight(List<Double> height) {
        this.height = height;
    }

    public void setIsLidarEight(Boolean isLidarEight) {
        this.isLidarEight = isLidarEight;
    }

    public void setIsLidarHighPrecision(Boolean isLidarHighPrecision) {
        this.isLidarHighPrecision = isLidarHighPrecision;
    }

    public void setIsMapping(Boolean isMapping) {
        this.isMapping = isMapping;
    }

    public void setIsRight(Boolean isRight) {
        this.isRight = isRight;
    }

    public void setLateralOverlap(Double lateralOverlap) {
        this.lateralOverlap = lateralOverlap;
    }

    /**
     * Same by-reference storage as setHeight; latitude, longitude and height can be set
     * independently, so they may hold lists of different lengths.
     */
    public void setLatitude(List<Double> latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(List<Double> longitude) {
        this.longitude = longitude;
    }

    public void setMinTurnAngle(Float minTurnAngle) {
        this.minTurnAngle = minTurnAngle;
    }

    public void setOrbitRadius(Double orbitRadius) {
        this.orbitRadius = orbitRadius;
    }

    public void setOrbitTime(Float orbitTime) {
        this.orbitTime = orbitTime;
    }

    /**
     * Any Integer is stored, so plan modes outside the documented codes pass through to whatever
     * code reads getPlanMode.
     */
    public void setPlanMode(Integer planMode) {
        this.planMode = planMode;
    }

    public void setRelativeHeight(Double relativeHeight) {
        this.relativeHeight = relativeHeight;
    }

    public void setRelativeHeightMin(Double relativeHeightMin) {
        this.relativeHeightMin = relativeHeightMin;
    }

    public void setRouteSpacing(Double routeSpacing) {
        this.routeSpacing = routeSpacing;
    }

    /**
     * Accepts any object; equality and hashing of the whole target then depend on that object's
     * own equals and hashCode.
     */
    public void setSensorParams(Object sensorParams) {
        this.sensorParams = sensorParams;
    }

    public void setStripeCount(Integer stripeCount) {
        this.stripeCount = stripeCount;
    }

    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }

    public void setTargetType(String targetType) {
        this.targetType = targetType;
    }

    public void setTurningRight(Boolean turningRight) {
        this.turningRight = turningRight;
    }

    public void setViewAngle(Float viewAngle) {
        this.viewAngle = viewAngle;
    }

    public void setWaypointAction(Integer waypointAction) {
        this.waypointAction = waypointAction;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsEdit(Boolean isEdit) {
        this.isEdit = isEdit;
    }

    public void setIsPuzzle(Boolean isPuzzle) {
        this.isPuzzle = isPuzzle;
    }

    /**
     * Two targets are equal only when every one of the 39 fields matches, each compared
     * null-safely through its getter; the order puts boxed scalars first, then the three
     * coordinate lists, sensorParams, the two strings and finally id.
     */
    @Override
    public boolean equals(Object o) {
        // Identity shortcut: the same reference is always equal to itself, so none of the field
        // comparisons run.
        if (o == this) return true;
        // The instanceof test also rejects null, because null instanceof anything is false, so
        // equals(null) returns false without a NullPointerException.
        if (!(o instanceof JouavRouteTarget)) return false;
        JouavRouteTarget other = (JouavRouteTarget) o;
        // Asking the other object whether it accepts this one keeps equality symmetric when a
        // subclass overrides canEqual: a subclass that refuses base instances makes both
        // a.equals(b) and b.equals(a) false.
        if (!other.canEqual(this)) return false;
        // Each field uses the same rule: if this side is null, the other must also be null;
        // otherwise this side's equals decides, so null versus non-null is never equal.
        Object this$adaptiveAltitude = this.getAdaptiveAltitude();
        Object other$adaptiveAltitude = other.getAdaptiveAltitude();
        if (this$adaptiveAltitude == null ? other$adaptiveAltitude != null : !this$adaptiveAltitude.equals(other$adaptiveAltitude))
            return false;
        Object this$adaptiveLine = this.getAdaptiveLine();
        Object other$adaptiveLine = other.getAdaptiveLine();
        if (this$adaptiveLine == null ? other$adaptiveLine != null : !this$adaptiveLine.equals(other$adaptiveLine))
            return false;
        Object this$ascendMax = this.getAscendMax();
        Object other$ascendMax = other.getAscendMax();
        // Double.equals compares bit patterns, so NaN equals NaN while 0.0 and -0.0 are unequal;
        // likewise 0.1 + 0.2 does not equal 0.3, so doubles derived by arithmetic may fail to
        // match.
        if (this$ascendMax == null ? other$ascendMax != null : !this$ascendMax.equals(other$ascendMax)) return false;
        Object this$courseOverlapRatio = this.getCourseOverlapRatio();
        Object other$courseOverlapRatio = other.getCourseOverlapRatio();
        if (this$courseOverlapRatio == null ? other$courseOverlapRatio != null : !this$courseOverlapRatio.equals(other$courseOverlapRatio))
            return false;
        Object this$datumElevation = this.getDatumElevation();
        Object other$datumElevation = other.getDatumElevation();
        if (this$datumElevation == null ? other$datumElevation != null : !this$datumElevation.equals(other$datumElevation))
            return false;
        Object this$descendMax = this.getDescendMax();
        Object other$descendMax = other.getDescendMax();
        if (this$descendMax == null ? other$descendMax != null : !this$descendMax.equals(other$descendMax))
            return false;
        Object this$distanceToBuffer = this.getDistanceToBuffer();
        Object other$distanceToBuffer = other.getDistanceToBuffer();
        if (this$distanceToBuffer == null ? other$distanceToBuffer != null : !this$distanceToBuffer.equals(other$distanceToBuffer))
            return false;
        Object this$frameworkEnable = this.getFrameworkEnable();
        Object other$frameworkEnable = other.getFrameworkEnable();
        if (this$frameworkEnable == null ? other$frameworkEnable != null : !this$frameworkEnable.equals(other$frameworkEnable))
            return false;
        Object this$frameworkEndsCount = this.getFrameworkEndsCount();
        Object other$frameworkEndsCount = other.getFrameworkEndsCount();
        if (this$frameworkEndsCount == null ? other$frameworkEndsCount != null : !this$frameworkEndsCount.equals(other$frameworkEndsCount))
            return false;
        Object this$frameworkPairCount = this.getFrameworkPairCount();
        Object other$frameworkPairCount = other.getFrameworkPairCount();
        if (this$frameworkPairCount == null ? other$frameworkPairCount != null : !this$frameworkPairCount.equals(other$frameworkPairCount))
            return false;
        Object this$frameworkPrior = this.getFrameworkPrior();
        Object other$frameworkPrior = other.getFrameworkPrior();
        if (this$frameworkPrior == null ? other$frameworkPrior != null : !this$frameworkPrior.equals(other$frameworkPrior))
            return false;
        Object this$frameworkRaisedHeight = this.getFrameworkRaisedHeight();
        Object other$frameworkRaisedHeight = other.getFrameworkRaisedHeight();
        if (this$frameworkRaisedHeight == null ? other$frameworkRaisedHeight != null : !this$frameworkRaisedHeight.equals(other$frameworkRaisedHeight))
            return false;
        Object this$frontalBearing = this.getFrontalBearing();
        Object other$frontalBearing = other.getFrontalBearing();
        if (this$frontalBearing == null ? other$frontalBearing != null : !this$frontalBearing.equals(other$frontalBearing))
            return false;
        Object this$groundSampleDistance = this.getGroundSampleDistance();
        Object other$groundSampleDistance = other.getGroundSampleDistance();
        if (this$groundSampleDistance == null ? other$groundSampleDistance != null : !this$groundSampleDistance.equals(other$groundSampleDistance))
            return false;
        Object this$isLidarEight = this.getIsLidarEight();
        Object other$isLidarEight = other.getIsLidarEight();
        if (this$isLidarEight == null ? other$isLidarEight != null : !this$isLidarEight.equals(other$isLidarEight))
            return false;
        Object this$isLidarHighPrecision = this.getIsLidarHighPrecision();
        Object other$isLidarHighPrecision = other.getIsLidarHighPrecision();
        if (this$isLidarHighPrecision == null ? other$isLidarHighPrecision != null : !this$isLidarHighPrecision.equals(other$isLidarHighPrecision))
            return false;
        Object this$isMapping = this.getIsMapping();
        Object other$isMapping = other.getIsMapping();
        if (this$isMapping == null ? other$isMapping != null : !this$isMapping.equals(other$isMapping)) return false;
        Object this$isRight = this.getIsRight();
        Object other$isRight = other.getIsRight();
        if (this$isRight == null ? other$isRight != null : !this$isRight.equals(other$isRight)) return false;
        Object this$lateralOverlap = this.getLateralOverlap();
        Object other$lateralOverlap = other.getLateralOverlap();
        if (this$lateralOverlap == null ? other$lateralOverlap != null : !this$lateralOverlap.equals(other$lateralOverlap))
            return false;
        Object this$minTurnAngle = this.getMinTurnAngle();
        Object other$minTurnAngle = other.getMinTurnAngle();
        // Float.equals has the same bit-pattern rule, and a Float is never equal to a Double of
        // the same numeric value, which matters because minTurnAngle, orbitTime and viewAngle are
        // Floats.
        if (this$minTurnAngle == null ? other$minTurnAngle != null : !this$minTurnAngle.equals(other$minTurnAngle))
            return false;
        Object this$orbitRadius = this.getOrbitRadius();
        Object other$orbitRadius = other.getOrbitRadius();
        if (this$orbitRadius == null ? other$orbitRadius != null : !this$orbitRadius.equals(other$orbitRadius))
            return false;
        Object this$orbitTime = this.getOrbitTime();
        Object other$orbitTime = other.getOrbitTime();
        if (this$orbitTime == null ? other$orbitTime != null : !this$orbitTime.equals(other$orbitTime)) return false;
        Object this$planMode = this.getPlanMode();
        Object other$planMode = other.getPlanMode();
        // Integer.equals compares values, so two separately boxed Integers such as 1 and 1 match
        // even when they are different objects.
        if (this$planMode == null ? other$planMode != null : !this$planMode.equals(other$planMode)) return false;
        Object this$relativeHeight = this.getRelativeHeight();
        Object other$relativeHeight = other.getRelativeHeight();
        if (this$relativeHeight == null ? other$relativeHeight != null : !this$relativeHeight.equals(other$relativeHeight))
            return false;
        Object this$relativeHeightMin = this.getRelativeHeightMin();
        Object other$relativeHeightMin = other.getRelativeHeightMin();
        if (this$relativeHeightMin == null ? other$relativeHeightMin != null : !this$relativeHeightMin.equals(other$relativeHeightMin))
            return false;
        Object this$routeSpacing = this.getRouteSpacing();
        Object other$routeSpacing = other.getRouteSpacing();
        if (this$routeSpacing == null ? other$routeSpacing != null : !this$routeSpacing.equals(other$routeSpacing))
            return false;
        Object this$stripeCount = this.getStripeCount();
        Object other$stripeCount = other.getStripeCount();
        if (this$stripeCount == null ? other$stripeCount != null : !this$stripeCount.equals(other$stripeCount))
            return false;
        Object this$turningRight = this.getTurningRight();
        Object other$turningRight = other.getTurningRight();
        if (this$turningRight == null ? other$turningRight != null : !this$turningRight.equals(other$turningRight))
            return false;
        Object this$viewAngle = this.getViewAngle();
        Object other$viewAngle = other.getViewAngle();
        if (this$viewAngle == null ? other$viewAngle != null : !this$viewAngle.equals(other$viewAngle)) return false;
        Object this$waypointAction = this.getWaypointAction();
        Object other$waypointAction = other.getWaypointAction();
        if (this$waypointAction == null ? other$waypointAction != null : !this$waypointAction.equals(other$waypointAction))
            return false;
        Object this$isEdit = this.getIsEdit();
        Object other$isEdit = other.getIsEdit();
        if (this$isEdit == null ? other$isEdit != null : !this$isEdit.equals(other$isEdit)) return false;
        Object this$isPuzzle = this.getIsPuzzle();
        Object other$isPuzzle = other.getIsPuzzle();
        if (this$isPuzzle == null ? other$isPuzzle != null : !this$isPuzzle.equals(other$isPuzzle)) return false;
        // Lists are compared element by element in order under the List contract, so [1.0, 2.0]
        // and [2.0, 1.0] differ, while two different List implementations holding the same
        // elements in the same order are equal.
        Object this$height = this.getHeight();
        Object other$height = other.getHeight();
        if (this$height == null ? other$height != null : !this$height.equals(other$height)) return false;
        Object this$latitude = this.getLatitude();
        Object other$latitude = other.getLatitude();
        if (this$latitude == null ? other$latitude != null : !this$latitude.equals(other$latitude)) return false;
        Object this$longitude = this.getLongitude();
        Object other$longitude = other.getLongitude();
        if (this$longitude == null ? other$longitude != null : !this$longitude.equals(other$longitude)) return false;
        // This comparison defers entirely to the runtime class of sensorParams, so equality of
        // whole targets is only as strict as that class's own equals.
        Object this$sensorParams = this.getSensorParams();
        Object other$sensorParams = other.getSensorParams();
        if (this$sensorParams == null ? other$sensorParams != null : !this$sensorParams.equals(other$sensorParams))
            return false;
        Object this$targetName = this.getTargetName();
        Object other$targetName = other.getTargetName();
        if (this$targetName == null ? other$targetName != null : !this$targetName.equals(other$targetName))
            return false;
        Object this$targetType = this.getTargetType();
        Object other$targetType = other.getTargetType();
        if (this$targetType == null ? other$targetType != null : !this$targetType.equals(other$targetType))
            return false;
        // id is just one more field: two targets with the same id but any other differing
        // parameter are unequal, and two with null ids and identical parameters are equal.
        Object this$id = this.getId();
        Object other$id = other.getId();
        if (this$id == null ? other$id != null : !this$id.equals(other$id)) return false;
        // Reached only after all 39 field comparisons have passed.
        return true;
    }

    /**
     * Subclasses that add state can override this to return false for plain JouavRouteTarget
     * instances; equals calls it on the other object to keep the relation symmetric.
     */
    protected boolean canEqual(Object other) {
        return other instanceof JouavRouteTarget;
    }

    /**
     * Combines the same 39 fields that equals compares, so equal objects always produce equal
     * hashes, as the hashCode contract requires.
     */
    @Override
    public int hashCode() {
        // Each step multiplies the running result by 59 and adds the field's hash, with 43
        // standing in for null so that a null field still shifts the result.
        final int PRIME = 59;
        int result = 1;
        // Worked example: starting from 1, a null adaptiveAltitude gives 1 * 59 + 43 = 102; if
        // adaptiveLine is Boolean.TRUE, whose hash is 1231, the result becomes 102 * 59 + 1231 =
        // 7249, and so on for the remaining fields.
        Object $adaptiveAltitude = this.getAdaptiveAltitude();
        // Field order matters: swapping two fields' positions in this chain generally changes the
        // final value, though equality is unaffected.
        result = result * PRIME + ($adaptiveAltitude == null ? 43 : $adaptiveAltitude.hashCode());
        Object $adaptiveLine = this.getAdaptiveLine();
        result = result * PRIME + ($adaptiveLine == null ? 43 : $adaptiveLine.hashCode());
        Object $ascendMax = this.getAscendMax();
        result = result * PRIME + ($ascendMax == null ? 43 : $ascendMax.hashCode());
        Object $courseOverlapRatio = this.getCourseOverlapRatio();
        result = result * PRIME + ($courseOverlapRatio == null ? 43 : $courseOverlapRatio.hashCode());
        Object $datumElevation = this.getDatumElevation();
        result = result * PRIME + ($datumElevation == null ? 43 : $datumElevation.hashCode());
        Object $descendMax = this.getDescendMax();
        result = result * PRIME + ($descendMax == null ? 43 : $descendMax.hashCode());
        Object $distanceToBuffer = this.getDistanceToBuffer();
        result = result * PRIME + ($distanceToBuffer == null ? 43 : $distanceToBuffer.hashCode());
        Object $frameworkEnable = this.getFrameworkEnable();
        result = result * PRIME + ($frameworkEnable == null ? 43 : $frameworkEnable.hashCode());
        Object $frameworkEndsCount = this.getFrameworkEndsCount();
        result = result * PRIME + ($frameworkEndsCount == null ? 43 : $frameworkEndsCount.hashCode());
        Object $frameworkPairCount = this.getFrameworkPairCount();
        result = result * PRIME + ($frameworkPairCount == null ? 43 : $frameworkPairCount.hashCode());
        Object $frameworkPrior = this.getFrameworkPrior();
        result = result * PRIME + ($frameworkPrior == null ? 43 : $frameworkPrior.hashCode());
        Object $frameworkRaisedHeight = this.getFrameworkRaisedHeight();
        result = result * PRIME + ($frameworkRaisedHeight == null ? 43 : $frameworkRaisedHeight.hashCode());
        Object $frontalBearing = this.getFrontalBearing();
        result = result * PRIME + ($frontalBearing == null ? 43 : $frontalBearing.hashCode());
        Object $groundSampleDistance = this.getGroundSampleDistance();
        result = result * PRIME + ($groundSampleDistance == null ? 43 : $groundSampleDistance.hashCode());
        Object $isLidarEight = this.getIsLidarEight();
        result = result * PRIME + ($isLidarEight == null ? 43 : $isLidarEight.hashCode());
        Object $isLidarHighPrecision = this.getIsLidarHighPrecision();
        result = result * PRIME + ($isLidarHighPrecision == null ? 43 : $isLidarHighPrecision.hashCode());
        Object $isMapping = this.getIsMapping();
        result = result * PRIME + ($isMapping == null ? 43 : $isMapping.hashCode());
        Object $isRight = this.getIsRight();
        result = result * PRIME + ($isRight == null ? 43 : $isRight.hashCode());
        Object $lateralOverlap = this.getLateralOverlap();
        result = result * PRIME + ($lateralOverlap == null ? 43 : $lateralOverlap.hashCode());
        Object $minTurnAngle = this.getMinTurnAngle();
        result = result * PRIME + ($minTurnAngle == null ? 43 : $minTurnAngle.hashCode());
        Object $orbitRadius = this.getOrbitRadius();
        result = result * PRIME + ($orbitRadius == null ? 43 : $orbitRadius.hashCode());
        Object $orbitTime = this.getOrbitTime();
        result = result * PRIME + ($orbitTime == null ? 43 : $orbitTime.hashCode());
        Object $planMode = this.getPlanMode();
        result = result * PRIME + ($planMode == null ? 43 : $planMode.hashCode());
        Object $relativeHeight = this.getRelativeHeight();
        result = result * PRIME + ($relativeHeight == null ? 43 : $relativeHeight.hashCode());
        Object $relativeHeightMin = this.getRelativeHeightMin();
        result = result * PRIME + ($relativeHeightMin == null ? 43 : $relativeHeightMin.hashCode());
        Object $routeSpacing = this.getRouteSpacing();
        result = result * PRIME + ($routeSpacing == null ? 43 : $routeSpacing.hashCode());
        Object $stripeCount = this.getStripeCount();
        result = result * PRIME + ($stripeCount == null ? 43 : $stripeCount.hashCode());
        Object $turningRight = this.getTurningRight();
        result = result * PRIME + ($turningRight == null ? 43 : $turningRight.hashCode());
        Object $viewAngle = this.getViewAngle();
        result = result * PRIME + ($viewAngle == null ? 43 : $viewAngle.hashCode());
        Object $waypointAction = this.getWaypointAction();
        result = result * PRIME + ($waypointAction == null ? 43 : $waypointAction.hashCode());
        Object $isEdit = this.getIsEdit();
        result = result * PRIME + ($isEdit == null ? 43 : $isEdit.hashCode());
        Object $isPuzzle = this.getIsPuzzle();
        result = result * PRIME + ($isPuzzle == null ? 43 : $isPuzzle.hashCode());
        Object $height = this.getHeight();
        // A list's hash is computed from its current elements, so modifying a stored coordinate
        // list after the object has been put in a HashSet or used as a HashMap key leaves it filed
        // under an outdated hash.
        result = result * PRIME + ($height == null ? 43 : $height.hashCode());
        Object $latitude = this.getLatitude();
        result = result * PRIME + ($latitude == null ? 43 : $latitude.hashCode());
        Object $longitude = this.getLongitude();
        result = result * PRIME + ($longitude == null ? 43 : $longitude.hashCode());
        Object $sensorParams = this.getSensorParams();
        // For sensorParams the contribution comes from the stored object's own hashCode; an object
        // that inherits Object.hashCode makes this target's hash identity-based for that field.
        result = result * PRIME + ($sensorParams == null ? 43 : $sensorParams.hashCode());
        Object $targetName = this.getTargetName();
        result = result * PRIME + ($targetName == null ? 43 : $targetName.hashCode());
        Object $targetType = this.getTargetType();
        result = result * PRIME + ($targetType == null ? 43 : $targetType.hashCode());
        Object $id = this.getId();
        // Repeated multiplication overflows int silently and wraps around under Java arithmetic,
        // so negative results are normal and carry no meaning.
        result = result * PRIME + ($id == null ? 43 : $id.hashCode());
        return result;
    }

    /**
     * Builds a single-line description of every field for logging or debugging; it reads through
     * the getters like equals and hashCode.
     */
    @Override
    public String toString() {
        // Unset fields print as the text null, lists print through their own toString as bracketed
        // element lists, and sensorParams prints through its runtime class's toString; large
        // coordinate lists therefore make this string long.
        return "JouavRouteTarget(adaptiveAltitude=" + this.getAdaptiveAltitude() + ", adaptiveLine=" + this.getAdaptiveLine() + ", ascendMax=" + this.getAscendMax() + ", courseOverlapRatio=" + this.getCourseOverlapRatio() + ", datumElevation=" + this.getDatumElevation() + ", descendMax=" + this.getDescendMax() + ", distanceToBuffer=" + this.getDistanceToBuffer() + ", frameworkEnable=" + this.getFrameworkEnable() + ", frameworkEndsCount=" + this.getFrameworkEndsCount() + ", frameworkPairCount=" + this.getFrameworkPairCount() + ", frameworkPrior=" + this.getFrameworkPrior() + ", frameworkRaisedHeight=" + this.getFrameworkRaisedHeight() + ", frontalBearing=" + this.getFrontalBearing() + ", groundSampleDistance=" + this.getGroundSampleDistance() + ", height=" + this.getHeight() + ", isLidarEight=" + this.getIsLidarEight() + ", isLidarHighPrecision=" + this.getIsLidarHighPrecision() + ", isMapping=" + this.getIsMapping() + ", isRight=" + this.getIsRight() + ", lateralOverlap=" + this.getLateralOverlap() + ", latitude=" + this.getLatitude() + ", longitude=" + this.getLongitude() + ", minTurnAngle=" + this.getMinTurnAngle() + ", orbitRadius=" + this.getOrbitRadius() + ", orbitTime=" + this.getOrbitTime() + ", planMode=" + this.getPlanMode() + ", relativeHeight=" + this.getRelativeHeight() + ", relativeHeightMin=" + this.getRelativeHeightMin() + ", routeSpacing=" + this.getRouteSpacing() + ", sensorParams=" + this.getSensorParams() + ", stripeCount=" + this.getStripeCount() + ", targetName=" + this.getTargetName() + ", targetType=" + this.getTargetType() + ", turningRight=" + this.getTurningRight() + ", viewAngle=" + this.getViewAngle() + ", waypointAction=" + this.getWaypointAction() + ", id=" + this.getId() + ", isEdit=" + this.getIsEdit() + ", isPuzzle=" + this.getIsPuzzle() + ")";
    }
}
