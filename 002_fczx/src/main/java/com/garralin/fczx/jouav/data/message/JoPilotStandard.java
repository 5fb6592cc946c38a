/*
 * Holds one snapshot of 59 values, each in a boxed field (Integer, Double, Boolean, Long or
 * String) that stays null until its setter is called. The class gives value semantics over all of
 * them. Callers fill an instance through the setters in any order and read it back through the
 * getters, and no method checks ranges or links one field to another. equals and hashCode read
 * every field through its getter in the same fixed order, with non-String fields first and the
 * five String fields last, so two equal instances always hash alike. toString renders every field
 * in declaration order and prints null for unset ones.
 */
package com.garralin.fczx.jouav.data.message;

/**
 * No constructor is declared, so only the implicit no-argument one exists and a new instance
 * starts with every field null. No field is final and no method is synchronized, so any holder of
 * a reference can change any value at any time.
 */
public class JoPilotStandard {
    /**
     * apMode is compared first in equals and mixed into hashCode first, so a difference here ends
     * the equals scan before any other field is read. Like the other Integer fields it has no
     * range check and accepts any int or null.
     */
    private Integer apMode;
    /**
     * Stored independently of apMode; no code here reads one to decide the other, and both take
     * part in equals, hashCode and toString.
     */
    private Integer assiMode;
    /**
     * An unset Integer such as this one stays null, which equals only another null and contributes
     * the constant 43 to hashCode.
     */
    private Integer camDepth;
    private Integer camStatus;
    /**
     * curFlightTime is one of five String fields that equals and hashCode handle last, after all
     * 54 boxed numeric and Boolean fields, although toString prints it fifth in declaration order.
     * It is kept as text, so no parsing or arithmetic is done on it here.
     */
    private String curFlightTime;
    /**
     * deviceModel1 and deviceModel2 are separate Strings compared with String.equals, so matching
     * is exact and case-sensitive, and an unset value (null) equals only another unset value.
     */
    private String deviceModel1;
    private String deviceModel2;
    /**
     * flightDistance is the first Double in equals order. Double.equals compares bit patterns, so
     * two NaN values count as equal here while 0.0 and -0.0 do not, unlike the == operator on
     * primitive doubles.
     */
    private Double flightDistance;
    /**
     * A Double with no range check: negatives, infinities and NaN are stored exactly as given.
     */
    private Double gpsHeading;
    /**
     * isConnected is a Boolean with three states: TRUE, FALSE and null. equals treats null as
     * different from FALSE, so an unset flag and an explicit false make two instances unequal. The
     * getter is getIsConnected because the is-prefix convention applies only to primitive
     * booleans.
     */
    private Boolean isConnected;
    /**
     * leftRPM, rPM and rightRPM are three separate Integer fields; nothing here sums, averages or
     * cross-checks them.
     */
    private Integer leftRPM;
    /**
     * Each lidar direction (back, downward, forward, left, right) has a Double distance and a
     * Boolean state held as separate fields. No code ties a pair together, so a state can be set
     * without a distance and the reverse.
     */
    private Double lidarBackDist;
    private Boolean lidarBackState;
    private Double lidarDownwardDist;
    private Boolean lidarDownwardState;
    private Double lidarForwardDist;
    private Boolean lidarForwardState;
    private Double lidarLeftDist;
    private Boolean lidarLeftState;
    private Double lidarRightDist;
    private Boolean lidarRightState;
    /**
     * An Integer status kept as received; this class never maps its values to meanings.
     */
    private Integer magCaliStatus;
    /**
     * mainPowerA and mainPowerV are independent Doubles; no product, ratio or limit check
     * involving them is computed here.
     */
    private Double mainPowerA;
    private Double mainPowerV;
    /**
     * navStatus and posType are Integers stored as given; no code here maps their values to names
     * or rejects any of them.
     */
    private Integer navStatus;
    /**
     * numSV has no lower-bound check, so a negative value is stored, compared and hashed like any
     * other.
     */
    private Integer numSV;
    /**
     * The field is spelled pDOP but its accessors are getPDOP and setPDOP, so code that maps
     * properties by accessor name sees the upper-case form. Renaming either side changes what such
     * code binds to.
     */
    private Double pDOP;
    private Integer photoNum;
    private Integer posType;
    /**
     * rPM has the same naming split as pDOP: the accessors are getRPM and setRPM. It is kept apart
     * from leftRPM and rightRPM.
     */
    private Integer rPM;
    private Integer rightRPM;
    /**
     * rssiStatus, singleDualLink and takeOff are Booleans with the same three-state behaviour as
     * isConnected: null never equals TRUE or FALSE.
     */
    private Boolean rssiStatus;
    /**
     * rtkDirPosType and rtkPosType are Strings, while posType above is an Integer, so equals never
     * compares across those types. The String pair is checked last in equals and hashCode, but
     * rtkExtSolStat on the line after them is checked in the numeric section, between rssiStatus
     * and rx.
     */
    private String rtkDirPosType;
    private String rtkPosType;
    private Integer rtkExtSolStat;
    /**
     * rx is an Integer while tx is a Double. equals compares each only with the same field of the
     * other instance, so the two types are never compared with each other.
     */
    private Integer rx;
    private Integer sbusStatus;
    private Boolean singleDualLink;
    /**
     * southWind and westWind are separate Doubles, and no code ties them to windSpeed.
     */
    private Double southWind;
    /**
     * tAS has the same naming split as pDOP and rPM: the accessors are getTAS and setTAS.
     */
    private Double tAS;
    private Boolean takeOff;
    private Integer throttle;
    /**
     * timeStamp is the only Long field. Long.hashCode folds the upper 32 bits into the lower ones
     * with XOR: for example 5L hashes to 5, and 1L << 32 hashes to 1.
     */
    private Long timeStamp;
    private Integer tracker;
    private Double tx;
    /**
     * uavAlt and uavHMSL are stored side by side, and no code relates one to the other.
     */
    private Double uavAlt;
    private Double uavHMSL;
    /**
     * uavLat and uavLon take any double; nothing checks that they fall in a particular range.
     */
    private Double uavLat;
    private Double uavLon;
    /**
     * uavPitch, uavRoll and uavYaw are independent Doubles; nothing here normalizes or wraps their
     * values.
     */
    private Double uavPitch;
    private Double uavRoll;
    private Double uavYaw;
    /**
     * vDown, vEast, vGnd and vNorth follow the pDOP naming split, with accessors getVDown,
     * getVEast, getVGnd and getVNorth. No code derives vGnd from the other three.
     */
    private Double vDown;
    private Double vEast;
    private Double vGnd;
    private Double vNorth;
    /**
     * warnType is a Double, not an Integer, so it follows Double.equals rules: 1.0 equals 1.0, and
     * NaN equals NaN inside equals.
     */
    private Double warnType;
    private Double westWind;
    /**
     * windSpeed is stored as given, and no code derives it from southWind and westWind or checks
     * it against them.
     */
    private Double windSpeed;

    /**
     * Each getter returns the stored reference unchanged, and null while the matching setter has
     * never run. A caller that unboxes, as in int m = getApMode(), throws NullPointerException on
     * an unset field.
     */
    public Integer getApMode() {
        return this.apMode;
    }

    public Integer getAssiMode() {
        return this.assiMode;
    }

    public Integer getCamDepth() {
        return this.camDepth;
    }

    public Integer getCamStatus() {
        return this.camStatus;
    }

    public String getCurFlightTime() {
        return this.curFlightTime;
    }

    public String getDeviceModel1() {
        return this.deviceModel1;
    }

    public String getDeviceModel2() {
        return this.deviceModel2;
    }

    public Double getFlightDistance() {
        return this.flightDistance;
    }

    public Double getGpsHeading() {
        return this.gpsHeading;
    }

    /**
     * Returns the boxed flag unchanged. A test such as if (getIsConnected()) unboxes it and throws
     * NullPointerException while the field is still null.
     */
    public Boolean getIsConnected() {
        return this.isConnected;
    }

    public Integer getLeftRPM() {
        return this.leftRPM;
    }

    public Double getLidarBackDist() {
        return this.lidarBackDist;
    }

    public Boolean getLidarBackState() {
        return this.lidarBackState;
    }

    public Double getLidarDownwardDist() {
        return this.lidarDownwardDist;
    }

    public Boolean getLidarDownwardState() {
        return this.lidarDownwardState;
    }

    public Double getLidarForwardDist() {
        return this.lidarForwardDist;
    }

    public Boolean getLidarForwardState() {
        return this.lidarForwardState;
    }

    public Double getLidarLeftDist() {
        return this.lidarLeftDist;
    }

    public Boolean getLidarLeftState() {
        return this.lidarLeftState;
    }

    public Double getLidarRightDist() {
        return this.lidarRightDist;
    }

    public Boolean getLidarRightState() {
        return this.lidarRightState;
    }

    public Integer getMagCaliStatus() {
        return this.magCaliStatus;
    }

    public Double getMainPowerA() {
        return this.mainPowerA;
    }

    public Double getMainPowerV() {
        return this.mainPowerV;
    }

    public Integer getNavStatus() {
        return this.navStatus;
    }

    public Integer getNumSV() {
        return this.numSV;
    }

    /**
     * Accessor for the field pDOP. equals, hashCode and toString all call this getter, so
     * overriding it in a subclass changes all three.
     */
    public Double getPDOP() {
        return this.pDOP;
    }

    public Integer getPhotoNum() {
        return this.photoNum;
    }

    public Integer getPosType() {
        return this.posType;
    }

    public Integer getRPM() {
        return this.rPM;
    }

    public Integer getRightRPM() {
        return this.rightRPM;
    }

    public Boolean getRssiStatus() {
        return this.rssiStatus;
    }

    public String getRtkDirPosType() {
        return this.rtkDirPosType;
    }

    public String getRtkPosType() {
        return this.rtkPosType;
    }

    public Integer getRtkExtSolStat() {
        return this.rtkExtSolStat;
    }

    public Integer getRx() {
        return this.rx;
    }

    public Integer getSbusStatus() {
        return this.sbusStatus;
    }

    public Boolean getSingleDualLink() {
        return this.singleDualLink;
    }

    public Double getSouthWind() {
        return this.southWind;
    }

    public Double getTAS() {
        return this.tAS;
    }

    public Boolean getTakeOff() {
        return this.takeOff;
    }

    public Integer getThrottle() {
        return this.throttle;
    }

    /**
     * Returns the Long unchanged. Comparing two results with == tests reference identity, so value
     * comparison needs equals, as the equals method below uses.
     */
    public Long getTimeStamp() {
        return this.timeStamp;
    }

    public Integer getTracker() {
        return this.tracker;
    }

    public Double getTx() {
        return this.tx;
    }

    public Double getUavAlt() {
        return this.uavAlt;
    }

    public Double getUavHMSL() {
        return this.uavHMSL;
    }

    public Double getUavLat() {
        return this.uavLat;
    }

    public Double getUavLon() {
        return this.uavLon;
    }

    public Double getUavPitch() {
        return this.uavPitch;
    }

    public Double getUavRoll() {
        return this.uavRoll;
    }

    public Double getUavYaw() {
        return this.uavYaw;
    }

    public Double getVDown() {
        return this.vDown;
    }

    public Double getVEast() {
        return this.vEast;
    }

    public Double getVGnd() {
        return this.vGnd;
    }

    public Double getVNorth() {
        return this.vNorth;
    }

    public Double getWarnType() {
        return this.warnType;
    }

    public Double getWestWind() {
        return this.westWind;
    }

    public Double getWindSpeed() {
        return this.windSpeed;
    }

    /**
     * Each setter stores its argument without validation, null included, and returns nothing, so
     * calls cannot be chained. hashCode reads every field, so changing any of them after an
     * instance is placed in a HashSet or used as a HashMap key changes its hash, and lookups can
     * then no longer find that entry.
     */
    public void setApMode(final Integer apMode) {
        this.apMode = apMode;
    }

    public void setAssiMode(final Integer assiMode) {
        this.assiMode = assiMode;
    }

    public void setCamDepth(final Integer camDepth) {
        this.camDepth = camDepth;
    }

    public void setCamStatus(final Integer camStatus) {
        this.camStatus = camStatus;
    }

    public void setCurFlightTime(final String curFlightTime) {
        this.curFlightTime = curFlightTime;
    }

    public void setDeviceModel1(final String deviceModel1) {
        this.deviceModel1 = deviceModel1;
    }

    public void setDeviceModel2(final String deviceModel2) {
        this.deviceModel2 = deviceModel2;
    }

    public void setFlightDistance(final Double flightDistance) {
        this.flightDistance = flightDistance;
    }

    public void setGpsHeading(final Double gpsHeading) {
        this.gpsHeading = gpsHeading;
    }

    /**
     * Accepts null as well as TRUE and FALSE; passing null makes the flag compare unequal to an
     * instance holding FALSE.
     */
    public void setIsConnected(final Boolean isConnected) {
        this.isConnected = isConnected;
    }

    public void setLeftRPM(final Integer leftRPM) {
        this.leftRPM = leftRPM;
    }

    public void setLidarBackDist(final Double lidarBackDist) {
        this.lidarBackDist = lidarBackDist;
    }

    public void setLidarBackState(final Boolean lidarBackState) {
        this.lidarBackState = lidarBackState;
    }

    public void setLidarDownwardDist(final Double lidarDownwardDist) {
        this.lidarDownwardDist = lidarDownwardDist;
    }

    public void setLidarDownwardState(final Boolean lidarDownwardState) {
        this.lidarDownwardState = lidarDownwardState;
    }

    public void setLidarForwardDist(final Double lidarForwardDist) {
        this.lidarForwardDist = lidarForwardDist;
    }

    public void setLidarForwardState(final Boolean lidarForwardState) {
        this.lidarForwardState = lidarForwardState;
    }

    public void setLidarLeftDist(final Double lidarLeftDist) {
        this.lidarLeftDist = lidarLeftDist;
    }

    public void setLidarLeftState(final Boolean lidarLeftState) {
        this.lidarLeftState = lidarLeftState;
    }

    public void setLidarRightDist(final Double lidarRightDist) {
        this.lidarRightDist = lidarRightDist;
    }

    public void setLidarRightState(final Boolean lidarRightState) {
        this.lidarRightState = lidarRightState;
    }

    public void setMagCaliStatus(final Integer magCaliStatus) {
        this.magCaliStatus = magCaliStatus;
    }

    public void setMainPowerA(final Double mainPowerA) {
        this.mainPowerA = mainPowerA;
    }

    public void setMainPowerV(final Double mainPowerV) {
        this.mainPowerV = mainPowerV;
    }

    public void setNavStatus(final Integer navStatus) {
        this.navStatus = navStatus;
    }

    public void setNumSV(final Integer numSV) {
        this.numSV = numSV;
    }

    public void setPDOP(final Double pDOP) {
        this.pDOP = pDOP;
    }

    public void setPhotoNum(final Integer photoNum) {
        this.photoNum = photoNum;
    }

    public void setPosType(final Integer posType) {
        this.posType = posType;
    }

    public void setRPM(final Integer rPM) {
        this.rPM = rPM;
    }

    public void setRightRPM(final Integer rightRPM) {
        this.rightRPM = rightRPM;
    }

    public void setRssiStatus(final Boolean rssiStatus) {
        this.rssiStatus = rssiStatus;
    }

    public void setRtkDirPosType(final String rtkDirPosType) {
        this.rtkDirPosType = rtkDirPosType;
    }

    public void setRtkPosType(final String rtkPosType) {
        this.rtkPosType = rtkPosType;
    }

    public void setRtkExtSolStat(final Integer rtkExtSolStat) {
        this.rtkExtSolStat = rtkExtSolStat;
    }

    public void setRx(final Integer rx) {
        this.rx = rx;
    }

    public void setSbusStatus(final Integer sbusStatus) {
        this.sbusStatus = sbusStatus;
    }

    public void setSingleDualLink(final Boolean singleDualLink) {
        this.singleDualLink = singleDualLink;
    }

    public void setSouthWind(final Double southWind) {
        this.southWind = southWind;
    }

    public void setTAS(final Double tAS) {
        this.tAS = tAS;
    }

    public void setTakeOff(final Boolean takeOff) {
        this.takeOff = takeOff;
    }

    public void setThrottle(final Integer throttle) {
        this.throttle = throttle;
    }

    /**
     * Takes a Long, so setTimeStamp(5) does not compile: Java does not widen and box in one step.
     * Write 5L instead.
     */
    public void setTimeStamp(final Long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setTracker(final Integer tracker) {
        this.tracker = tracker;
    }

    public void setTx(final Double tx) {
        this.tx = tx;
    }

    public void setUavAlt(final Double uavAlt) {
        this.uavAlt = uavAlt;
    }

    public void setUavHMSL(final Double uavHMSL) {
        this.uavHMSL = uavHMSL;
    }

    public void setUavLat(final Double uavLat) {
        this.uavLat = uavLat;
    }

    public void setUavLon(final Double uavLon) {
        this.uavLon = uavLon;
    }

    public void setUavPitch(final Double uavPitch) {
        this.uavPitch = uavPitch;
    }

    public void setUavRoll(final Double uavRoll) {
        this.uavRoll = uavRoll;
    }

    public void setUavYaw(final Double uavYaw) {
        this.uavYaw = uavYaw;
    }

    public void setVDown(final Double vDown) {
        this.vDown = vDown;
    }

    public void setVEast(final Double vEast) {
        this.vEast = vEast;
    }

    public void setVGnd(final Double vGnd) {
        this.vGnd = vGnd;
    }

    public void setVNorth(final Double vNorth) {
        this.vNorth = vNorth;
    }

    /**
     * Takes a Double, so a whole number must be written as 2.0; setWarnType(2) does not compile,
     * for the same widen-and-box reason as setTimeStamp.
     */
    public void setWarnType(final Double warnType) {
        this.warnType = warnType;
    }

    public void setWestWind(final Double westWind) {
        this.westWind = westWind;
    }

    public void setWindSpeed(final Double windSpeed) {
        this.windSpeed = windSpeed;
    }

    /**
     * Two instances are equal when every one of the 59 fields matches, where two nulls match and a
     * null never matches a value. Fields are read through their getters one at a time, and the
     * first mismatch returns false at once.
     */
    @Override
    public boolean equals(final Object o) {
        // Identity short-circuit: the same reference is equal to itself without any field being
        // read.
        if (o == this) {
            return true;
        }
        // instanceof is false for null, so equals(null) returns false here; an object of an
        // unrelated class also stops here.
        if (!(o instanceof JoPilotStandard)) {
            return false;
        }
        final JoPilotStandard other = (JoPilotStandard) o;
        // Asks the other object whether it accepts this one. A subclass that overrides canEqual to
        // accept only its own type then refuses a plain JoPilotStandard, so a.equals(b) and
        // b.equals(a) give the same answer.
        if (!other.canEqual(this)) {
            return false;
        }
        // Values are read through getters rather than fields, so a subclass that overrides a
        // getter changes what is compared.
        final Object this$apMode = this.getApMode();
        final Object other$apMode = other.getApMode();
        // Each field check is a labeled block. Breaking out of it means the field matched and the
        // scan goes on, while falling through to the return false means it did not. Traced: apMode
        // 3 against 3 breaks via Integer.equals; null against null breaks on the inner test; 3
        // against null reaches return false.
        apModeMatch:
        {
            // Both sides null counts as a match. If only this side is null the inner test fails
            // and control falls to return false.
            if (this$apMode == null) {
                if (other$apMode == null) {
                    break apModeMatch;
                }
            } else if (this$apMode.equals(other$apMode)) {
                // Uses equals, not ==, so two distinct Integer objects with the same value, such
                // as 1000 boxed twice, still match even outside the boxed-value cache.
                break apModeMatch;
            }
            // Reached only when exactly one side is null or the two values differ; no later field
            // is examined.
            return false;
        }
        final Object this$assiMode = this.getAssiMode();
        final Object other$assiMode = other.getAssiMode();
        assiModeMatch:
        {
            if (this$assiMode == null) {
                if (other$assiMode == null) {
                    break assiModeMatch;
                }
            } else if (this$assiMode.equals(other$assiMode)) {
                break assiModeMatch;
            }
            return false;
        }
        final Object this$camDepth = this.getCamDepth();
        final Object other$camDepth = other.getCamDepth();
        camDepthMatch:
        {
            if (this$camDepth == null) {
                if (other$camDepth == null) {
                    break camDepthMatch;
                }
            } else if (this$camDepth.equals(other$camDepth)) {
                break camDepthMatch;
            }
            return false;
        }
        final Object this$camStatus = this.getCamStatus();
        final Object other$camStatus = other.getCamStatus();
        camStatusMatch:
        {
            if (this$camStatus == null) {
                if (other$camStatus == null) {
                    break camStatusMatch;
                }
            } else if (this$camStatus.equals(other$camStatus)) {
                break camStatusMatch;
            }
            return false;
        }
        // Double.equals compares bit patterns: NaN matches NaN here, but 0.0 does not match -0.0,
        // so a value that changes sign at zero makes the instances unequal.
        final Object this$flightDistance = this.getFlightDistance();
        final Object other$flightDistance = other.getFlightDistance();
        flightDistanceMatch:
        {
            if (this$flightDistance == null) {
                if (other$flightDistance == null) {
                    break flightDistanceMatch;
                }
            } else if (this$flightDistance.equals(other$flightDistance)) {
                break flightDistanceMatch;
            }
            return false;
        }
        final Object this$gpsHeading = this.getGpsHeading();
        final Object other$gpsHeading = other.getGpsHeading();
        gpsHeadingMatch:
        {
            if (this$gpsHeading == null) {
                if (other$gpsHeading == null) {
                    break gpsHeadingMatch;
                }
            } else if (this$gpsHeading.equals(other$gpsHeading)) {
                break gpsHeadingMatch;
            }
            return false;
        }
        // With Boolean.equals, TRUE matches only TRUE and FALSE matches only FALSE; FALSE and null
        // are treated as different values.
        final Object this$isConnected = this.getIsConnected();
        final Object other$isConnected = other.getIsConnected();
        isConnectedMatch:
        {
            if (this$isConnected == null) {
                if (other$isConnected == null) {
                    break isConnectedMatch;
                }
            } else if (this$isConnected.equals(other$isConnected)) {
                break isConnectedMatch;
            }
            return false;
        }
        final Object this$leftRPM = this.getLeftRPM();
        final Object other$leftRPM = other.getLeftRPM();
        leftRPMMatch:
        {
            if (this$leftRPM == null) {
                if (other$leftRPM == null) {
                    break leftRPMMatch;
                }
            } else if (this$leftRPM.equals(other$leftRPM)) {
                break leftRPMMatch;
            }
            return false;
        }
        final Object this$lidarBackDist = this.getLidarBackDist();
        final Object other$lidarBackDist = other.getLidarBackDist();
        lidarBackDistMatch:
        {
            if (this$lidarBackDist == null) {
                if (other$lidarBackDist == null) {
                    break lidarBackDistMatch;
                }
            } else if (this$lidarBackDist.equals(other$lidarBackDist)) {
                break lidarBackDistMatch;
            }
            return false;
        }
        final Object this$lidarBackState = this.getLidarBackState();
        final Object other$lidarBackState = other.getLidarBackState();
        lidarBackStateMatch:
        {
            if (this$lidarBackState == null) {
                if (other$lidarBackState == null) {
                    break lidarBackStateMatch;
                }
            } else if (this$lidarBackState.equals(other$lidarBackState)) {
                break lidarBackStateMatch;
            }
            return false;
        }
        final Object this$lidarDownwardDist = this.getLidarDownwardDist();
        final Object other$lidarDownwardDist = other.getLidarDownwardDist();
        lidarDownwardDistMatch:
        {
            if (this$lidarDownwardDist == null) {
                if (other$lidarDownwardDist == null) {
                    break lidarDownwardDistMatch;
                }
            } else if (this$lidarDownwardDist.equals(other$lidarDownwardDist)) {
                break lidarDownwardDistMatch;
            }
            return false;
        }
        final Object this$lidarDownwardState = this.getLidarDownwardState();
        final Object other$lidarDownwardState = other.getLidarDownwardState();
        lidarDownwardStateMatch:
        {
            if (this$lidarDownwardState == null) {
                if (other$lidarDownwardState == null) {
                    break lidarDownwardStateMatch;
                }
            } else if (this$lidarDownwardState.equals(other$lidarDownwardState)) {
                break lidarDownwardStateMatch;
            }
            return false;
        }
        final Object this$lidarForwardDist = this.getLidarForwardDist();
        final Object other$lidarForwardDist = other.getLidarForwardDist();
        lidarForwardDistMatch:
        {
            if (this$lidarForwardDist == null) {
                if (other$lidarForwardDist == null) {
                    break lidarForwardDistMatch;
                }
            } else if (this$lidarForwardDist.equals(other$lidarForwardDist)) {
                break lidarForwardDistMatch;
            }
            return false;
        }
        final Object this$lidarForwardState = this.getLidarForwardState();
        final Object other$lidarForwardState = other.getLidarForwardState();
        lidarForwardStateMatch:
        {
            if (this$lidarForwardState == null) {
                if (other$lidarForwardState == null) {
                    break lidarForwardStateMatch;
                }
            } else if (this$lidarForwardState.equals(other$lidarForwardState)) {
                break lidarForwardStateMatch;
            }
            return false;
        }
        final Object this$lidarLeftDist = this.getLidarLeftDist();
        final Object other$lidarLeftDist = other.getLidarLeftDist();
        lidarLeftDistMatch:
        {
            if (this$lidarLeftDist == null) {
                if (other$lidarLeftDist == null) {
                    break lidarLeftDistMatch;
                }
            } else if (this$lidarLeftDist.equals(other$lidarLeftDist)) {
                break lidarLeftDistMatch;
            }
            return false;
        }
        final Object this$lidarLeftState = this.getLidarLeftState();
        final Object other$lidarLeftState = other.getLidarLeftState();
        lidarLeftStateMatch:
        {
            if (this$lidarLeftState == null) {
                if (other$lidarLeftState == null) {
                    break lidarLeftStateMatch;
                }
            } else if (this$lidarLeftState.equals(other$lidarLeftState)) {
                break lidarLeftStateMatch;
            }
            return false;
        }
        final Object this$lidarRightDist = this.getLidarRightDist();
        final Object other$lidarRightDist = other.getLidarRightDist();
        lidarRightDistMatch:
        {
            if (this$lidarRightDist == null) {
                if (other$lidarRightDist == null) {
                    break lidarRightDistMatch;
                }
            } else if (this$lidarRightDist.equals(other$lidarRightDist)) {
                break lidarRightDistMatch;
            }
            return false;
        }
        final Object this$lidarRightState = this.getLidarRightState();
        final Object other$lidarRightState = other.getLidarRightState();
        lidarRightStateMatch:
        {
            if (this$lidarRightState == null) {
                if (other$lidarRightState == null) {
                    break lidarRightStateMatch;
                }
            } else if (this$lidarRightState.equals(other$lidarRightState)) {
                break lidarRightStateMatch;
            }
            return false;
        }
        final Object this$magCaliStatus = this.getMagCaliStatus();
        final Object other$magCaliStatus = other.getMagCaliStatus();
        magCaliStatusMatch:
        {
            if (this$magCaliStatus == null) {
                if (other$magCaliStatus == null) {
                    break magCaliStatusMatch;
                }
            } else if (this$magCaliStatus.equals(other$magCaliStatus)) {
                break magCaliStatusMatch;
            }
            return false;
        }
        final Object this$mainPowerA = this.getMainPowerA();
        final Object other$mainPowerA = other.getMainPowerA();
        mainPowerAMatch:
        {
            if (this$mainPowerA == null) {
                if (other$mainPowerA == null) {
                    break mainPowerAMatch;
                }
            } else if (this$mainPowerA.equals(other$mainPowerA)) {
                break mainPowerAMatch;
            }
            return false;
        }
        final Object this$mainPowerV = this.getMainPowerV();
        final Object other$mainPowerV = other.getMainPowerV();
        mainPowerVMatch:
        {
            if (this$mainPowerV == null) {
                if (other$mainPowerV == null) {
                    break mainPowerVMatch;
                }
            } else if (this$mainPowerV.equals(other$mainPowerV)) {
                break mainPowerVMatch;
            }
            return false;
        }
        final Object this$navStatus = this.getNavStatus();
        final Object other$navStatus = other.getNavStatus();
        navStatusMatch:
        {
            if (this$navStatus == null) {
                if (other$navStatus == null) {
                    break navStatusMatch;
                }
            } else if (this$navStatus.equals(other$navStatus)) {
                break navStatusMatch;
            }
            return false;
        }
        final Object this$numSV = this.getNumSV();
        final Object other$numSV = other.getNumSV();
        numSVMatch:
        {
            if (this$numSV == null) {
                if (other$numSV == null) {
                    break numSVMatch;
                }
            } else if (this$numSV.equals(other$numSV)) {
                break numSVMatch;
            }
            return false;
        }
        final Object this$pDOP = this.getPDOP();
        final Object other$pDOP = other.getPDOP();
        pDOPMatch:
        {
            if (this$pDOP == null) {
                if (other$pDOP == null) {
                    break pDOPMatch;
                }
            } else if (this$pDOP.equals(other$pDOP)) {
                break pDOPMatch;
            }
            return false;
        }
        final Object this$photoNum = this.getPhotoNum();
        final Object other$photoNum = other.getPhotoNum();
        photoNumMatch:
        {
            if (this$photoNum == null) {
                if (other$photoNum == null) {
                    break photoNumMatch;
                }
            } else if (this$photoNum.equals(other$photoNum)) {
                break photoNumMatch;
            }
            return false;
        }
        final Object this$posType = this.getPosType();
        final Object other$posType = other.getPosType();
        posTypeMatch:
        {
            if (this$posType == null) {
                if (other$posType == null) {
                    break posTypeMatch;
                }
            } else if (this$posType.equals(other$posType)) {
                break posTypeMatch;
            }
            return false;
        }
        final Object this$rPM = this.getRPM();
        final Object other$rPM = other.getRPM();
        rPMMatch:
        {
            if (this$rPM == null) {
                if (other$rPM == null) {
                    break rPMMatch;
                }
            } else if (this$rPM.equals(other$rPM)) {
                break rPMMatch;
            }
            return false;
        }
        final Object this$rightRPM = this.getRightRPM();
        final Object other$rightRPM = other.getRightRPM();
        rightRPMMatch:
        {
            if (this$rightRPM == null) {
                if (other$rightRPM == null) {
                    break rightRPMMatch;
                }
            } else if (this$rightRPM.equals(other$rightRPM)) {
                break rightRPMMatch;
            }
            return false;
        }
        final Object this$rssiStatus = this.getRssiStatus();
        final Object other$rssiStatus = other.getRssiStatus();
        rssiStatusMatch:
        {
            if (this$rssiStatus == null) {
                if (other$rssiStatus == null) {
                    break rssiStatusMatch;
                }
            } else if (this$rssiStatus.equals(other$rssiStatus)) {
                break rssiStatusMatch;
            }
            return false;
        }
        final Object this$rtkExtSolStat = this.getRtkExtSolStat();
        final Object other$rtkExtSolStat = other.getRtkExtSolStat();
        rtkExtSolStatMatch:
        {
            if (this$rtkExtSolStat == null) {
                if (other$rtkExtSolStat == null) {
                    break rtkExtSolStatMatch;
                }
            } else if (this$rtkExtSolStat.equals(other$rtkExtSolStat)) {
                break rtkExtSolStatMatch;
            }
            return false;
        }
        final Object this$rx = this.getRx();
        final Object other$rx = other.getRx();
        rxMatch:
        {
            if (this$rx == null) {
                if (other$rx == null) {
                    break rxMatch;
                }
            } else if (this$rx.equals(other$rx)) {
                break rxMatch;
            }
            return false;
        }
        final Object this$sbusStatus = this.getSbusStatus();
        final Object other$sbusStatus = other.getSbusStatus();
        sbusStatusMatch:
        {
            if (this$sbusStatus == null) {
                if (other$sbusStatus == null) {
                    break sbusStatusMatch;
                }
            } else if (this$sbusStatus.equals(other$sbusStatus)) {
                break sbusStatusMatch;
            }
            return false;
        }
        final Object this$singleDualLink = this.getSingleDualLink();
        final Object other$singleDualLink = other.getSingleDualLink();
        singleDualLinkMatch:
        {
            if (this$singleDualLink == null) {
                if (other$singleDualLink == null) {
                    break singleDualLinkMatch;
                }
            } else if (this$singleDualLink.equals(other$singleDualLink)) {
                break singleDualLinkMatch;
            }
            return false;
        }
        final Object this$southWind = this.getSouthWind();
        final Object other$southWind = other.getSouthWind();
        southWindMatch:
        {
            if (this$southWind == null) {
                if (other$southWind == null) {
                    break southWindMatch;
                }
            } else if (this$southWind.equals(other$southWind)) {
                break southWindMatch;
            }
            return false;
        }
        final Object this$tAS = this.getTAS();
        final Object other$tAS = other.getTAS();
        tASMatch:
        {
            if (this$tAS == null) {
                if (other$tAS == null) {
                    break tASMatch;
                }
            } else if (this$tAS.equals(other$tAS)) {
                break tASMatch;
            }
            return false;
        }
        final Object this$takeOff = this.getTakeOff();
        final Object other$takeOff = other.getTakeOff();
        takeOffMatch:
        {
            if (this$takeOff == null) {
                if (other$takeOff == null) {
                    break takeOffMatch;
                }
            } else if (this$takeOff.equals(other$takeOff)) {
                break takeOffMatch;
            }
            return false;
        }
        final Object this$throttle = this.getThrottle();
        final Object other$throttle = other.getThrottle();
        throttleMatch:
        {
            if (this$throttle == null) {
                if (other$throttle == null) {
                    break throttleMatch;
                }
            } else if (this$throttle.equals(other$throttle)) {
                break throttleMatch;
            }
            return false;
        }
        // Long.equals also requires its argument to be a Long. Both sides come from getTimeStamp,
        // so a Long is never compared with an Integer here.
        final Object this$timeStamp = this.getTimeStamp();
        final Object other$timeStamp = other.getTimeStamp();
        timeStampMatch:
        {
            if (this$timeStamp == null) {
                if (other$timeStamp == null) {
                    break timeStampMatch;
                }
            } else if (this$timeStamp.equals(other$timeStamp)) {
                break timeStampMatch;
            }
            return false;
        }
        final Object this$tracker = this.getTracker();
        final Object other$tracker = other.getTracker();
        trackerMatch:
        {
            if (this$tracker == null) {
                if (other$tracker == null) {
                    break trackerMatch;
                }
            } else if (this$tracker.equals(other$tracker)) {
                break trackerMatch;
            }
            return false;
        }
        final Object this$tx = this.getTx();
        final Object other$tx = other.getTx();
        txMatch:
        {
            if (this$tx == null) {
                if (other$tx == null) {
                    break txMatch;
                }
            } else if (this$tx.equals(other$tx)) {
                break txMatch;
            }
            return false;
        }
        final Object this$uavAlt = this.getUavAlt();
        final Object other$uavAlt = other.getUavAlt();
        uavAltMatch:
        {
            if (this$uavAlt == null) {
                if (other$uavAlt == null) {
                    break uavAltMatch;
                }
            } else if (this$uavAlt.equals(other$uavAlt)) {
                break uavAltMatch;
            }
            return false;
        }
        final Object this$uavHMSL = this.getUavHMSL();
        final Object other$uavHMSL = other.getUavHMSL();
        uavHMSLMatch:
        {
            if (this$uavHMSL == null) {
                if (other$uavHMSL == null) {
                    break uavHMSLMatch;
                }
            } else if (this$uavHMSL.equals(other$uavHMSL)) {
                break uavHMSLMatch;
            }
            return false;
        }
        final Object this$uavLat = this.getUavLat();
        final Object other$uavLat = other.getUavLat();
        uavLatMatch:
        {
            if (this$uavLat == null) {
                if (other$uavLat == null) {
                    break uavLatMatch;
                }
            } else if (this$uavLat.equals(other$uavLat)) {
                break uavLatMatch;
            }
            return false;
        }
        final Object this$uavLon = this.getUavLon();
        final Object other$uavLon = other.getUavLon();
        uavLonMatch:
        {
            if (this$uavLon == null) {
                if (other$uavLon == null) {
                    break uavLonMatch;
                }
            } else if (this$uavLon.equals(other$uavLon)) {
                break uavLonMatch;
            }
            return false;
        }
        final Object this$uavPitch = this.getUavPitch();
        final Object other$uavPitch = other.getUavPitch();
        uavPitchMatch:
        {
            if (this$uavPitch == null) {
                if (other$uavPitch == null) {
                    break uavPitchMatch;
                }
            } else if (this$uavPitch.equals(other$uavPitch)) {
                break uavPitchMatch;
            }
            return false;
        }
        final Object this$uavRoll = this.getUavRoll();
        final Object other$uavRoll = other.getUavRoll();
        uavRollMatch:
        {
            if (this$uavRoll == null) {
                if (other$uavRoll == null) {
                    break uavRollMatch;
                }
            } else if (this$uavRoll.equals(other$uavRoll)) {
                break uavRollMatch;
            }
            return false;
        }
        final Object this$uavYaw = this.getUavYaw();
        final Object other$uavYaw = other.getUavYaw();
        uavYawMatch:
        {
            if (this$uavYaw == null) {
                if (other$uavYaw == null) {
                    break uavYawMatch;
                }
            } else if (this$uavYaw.equals(other$uavYaw)) {
                break uavYawMatch;
            }
            return false;
        }
        final Object this$vDown = this.getVDown();
        final Object other$vDown = other.getVDown();
        vDownMatch:
        {
            if (this$vDown == null) {
                if (other$vDown == null) {
                    break vDownMatch;
                }
            } else if (this$vDown.equals(other$vDown)) {
                break vDownMatch;
            }
            return false;
        }
        final Object this$vEast = this.getVEast();
        final Object other$vEast = other.getVEast();
        vEastMatch:
        {
            if (this$vEast == null) {
                if (other$vEast == null) {
                    break vEastMatch;
                }
            } else if (this$vEast.equals(other$vEast)) {
                break vEastMatch;
            }
            return false;
        }
        final Object this$vGnd = this.getVGnd();
        final Object other$vGnd = other.getVGnd();
        vGndMatch:
        {
            if (this$vGnd == null) {
                if (other$vGnd == null) {
                    break vGndMatch;
                }
            } else if (this$vGnd.equals(other$vGnd)) {
                break vGndMatch;
            }
            return false;
        }
        final Object this$vNorth = this.getVNorth();
        final Object other$vNorth = other.getVNorth();
        vNorthMatch:
        {
            if (this$vNorth == null) {
                if (other$vNorth == null) {
                    break vNorthMatch;
                }
            } else if (this$vNorth.equals(other$vNorth)) {
                break vNorthMatch;
            }
            return false;
        }
        final Object this$warnType = this.getWarnType();
        final Object other$warnType = other.getWarnType();
        warnTypeMatch:
        {
            if (this$warnType == null) {
                if (other$warnType == null) {
                    break warnTypeMatch;
                }
            } else if (this$warnType.equals(other$warnType)) {
                break warnTypeMatch;
            }
            return false;
        }
        final Object this$westWind = this.getWestWind();
        final Object other$westWind = other.getWestWind();
        westWindMatch:
        {
            if (this$westWind == null) {
                if (other$westWind == null) {
                    break westWindMatch;
                }
            } else if (this$westWind.equals(other$westWind)) {
                break westWindMatch;
            }
            return false;
        }
        final Object this$windSpeed = this.getWindSpeed();
        final Object other$windSpeed = other.getWindSpeed();
        windSpeedMatch:
        {
            if (this$windSpeed == null) {
                if (other$windSpeed == null) {
                    break windSpeedMatch;
                }
            } else if (this$windSpeed.equals(other$windSpeed)) {
                break windSpeedMatch;
            }
            return false;
        }
        // The String section starts here. These five fields are checked after all 54 non-String
        // fields, in the same order hashCode uses, and String.equals is exact and case-sensitive.
        final Object this$curFlightTime = this.getCurFlightTime();
        final Object other$curFlightTime = other.getCurFlightTime();
        curFlightTimeMatch:
        {
            if (this$curFlightTime == null) {
                if (other$curFlightTime == null) {
                    break curFlightTimeMatch;
                }
            } else if (this$curFlightTime.equals(other$curFlightTime)) {
                break curFlightTimeMatch;
            }
            return false;
        }
        final Object this$deviceModel1 = this.getDeviceModel1();
        final Object other$deviceModel1 = other.getDeviceModel1();
        deviceModel1Match:
        {
            if (this$deviceModel1 == null) {
                if (other$deviceModel1 == null) {
                    break deviceModel1Match;
                }
            } else if (this$deviceModel1.equals(other$deviceModel1)) {
                break deviceModel1Match;
            }
            return false;
        }
        final Object this$deviceModel2 = this.getDeviceModel2();
        final Object other$deviceModel2 = other.getDeviceModel2();
        deviceModel2Match:
        {
            if (this$deviceModel2 == null) {
                if (other$deviceModel2 == null) {
                    break deviceModel2Match;
                }
            } else if (this$deviceModel2.equals(other$deviceModel2)) {
                break deviceModel2Match;
            }
            return false;
        }
        final Object this$rtkDirPosType = this.getRtkDirPosType();
        final Object other$rtkDirPosType = other.getRtkDirPosType();
        rtkDirPosTypeMatch:
        {
            if (this$rtkDirPosType == null) {
                if (other$rtkDirPosType == null) {
                    break rtkDirPosTypeMatch;
                }
            } else if (this$rtkDirPosType.equals(other$rtkDirPosType)) {
                break rtkDirPosTypeMatch;
            }
            return false;
        }
        final Object this$rtkPosType = this.getRtkPosType();
        final Object other$rtkPosType = other.getRtkPosType();
        rtkPosTypeMatch:
        {
            if (this$rtkPosType == null) {
                if (other$rtkPosType == null) {
                    break rtkPosTypeMatch;
                }
            } else if (this$rtkPosType.equals(other$rtkPosType)) {
                break rtkPosTypeMatch;
            }
            return false;
        }
        // Reached only when every field matched, counting pairs that were both null.
        return true;
    }

    /**
     * Accepts any JoPilotStandard, including subclasses. A subclass that adds state can override
     * this to require its own type, and equals above checks that from the other side.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof JoPilotStandard;
    }

    /**
     * Combines all 59 field hashes in the same order equals compares them, so equal instances
     * always get equal hashes. Each step multiplies the running result by 59 and adds the field's
     * hash, or 43 when the field is null.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        // Traced for an instance with every field null: after apMode the result is 1*59+43 = 102,
        // after assiMode 102*59+43 = 6061, and so on through all 59 steps.
        int result = 1;
        final Object $apMode = this.getApMode();
        // Integer.hashCode is the value itself, so an apMode of 2 gives 1*59+2 = 61 at this step,
        // while null gives 102.
        result = result * PRIME + (($apMode == null) ? 43 : $apMode.hashCode());
        final Object $assiMode = this.getAssiMode();
        result = result * PRIME + (($assiMode == null) ? 43 : $assiMode.hashCode());
        final Object $camDepth = this.getCamDepth();
        result = result * PRIME + (($camDepth == null) ? 43 : $camDepth.hashCode());
        final Object $camStatus = this.getCamStatus();
        result = result * PRIME + (($camStatus == null) ? 43 : $camStatus.hashCode());
        final Object $flightDistance = this.getFlightDistance();
        // Double.hashCode XORs the high and low halves of the bit pattern. 1.0 has bits
        // 0x3FF0000000000000 and hashes to 0x3FF00000, that is 1072693248. Because it works on
        // bits, 0.0 and -0.0 hash differently, which matches equals.
        result = result * PRIME + (($flightDistance == null) ? 43 : $flightDistance.hashCode());
        final Object $gpsHeading = this.getGpsHeading();
        result = result * PRIME + (($gpsHeading == null) ? 43 : $gpsHeading.hashCode());
        final Object $isConnected = this.getIsConnected();
        // Boolean.hashCode gives 1231 for TRUE and 1237 for FALSE, and null gives 43, so each of
        // the three states adds a different number.
        result = result * PRIME + (($isConnected == null) ? 43 : $isConnected.hashCode());
        final Object $leftRPM = this.getLeftRPM();
        result = result * PRIME + (($leftRPM == null) ? 43 : $leftRPM.hashCode());
        final Object $lidarBackDist = this.getLidarBackDist();
        result = result * PRIME + (($lidarBackDist == null) ? 43 : $lidarBackDist.hashCode());
        final Object $lidarBackState = this.getLidarBackState();
        result = result * PRIME + (($lidarBackState == null) ? 43 : $lidarBackState.hashCode());
        final Object $lidarDownwardDist = this.getLidarDownwardDist();
        result = result * PRIME + (($lidarDownwardDist == null) ? 43 : $lidarDownwardDist.hashCode());
        final Object $lidarDownwardState = this.getLidarDownwardState();
        result = result * PRIME + (($lidarDownwardState == null) ? 43 : $lidarDownwardState.hashCode());
        final Object $lidarForwardDist = this.getLidarForwardDist();
        result = result * PRIME + (($lidarForwardDist == null) ? 43 : $lidarForwardDist.hashCode());
        final Object $lidarForwardState = this.getLidarForwardState();
        result = result * PRIME + (($lidarForwardState == null) ? 43 : $lidarForwardState.hashCode());
        final Object $lidarLeftDist = this.getLidarLeftDist();
        result = result * PRIME + (($lidarLeftDist == null) ? 43 : $lidarLeftDist.hashCode());
        final Object $lidarLeftState = this.getLidarLeftState();
        result = result * PRIME + (($lidarLeftState == null) ? 43 : $lidarLeftState.hashCode());
        final Object $lidarRightDist = this.getLidarRightDist();
        result = result * PRIME + (($lidarRightDist == null) ? 43 : $lidarRightDist.hashCode());
        final Object $lidarRightState = this.getLidarRightState();
        result = result * PRIME + (($lidarRightState == null) ? 43 : $lidarRightState.hashCode());
        final Object $magCaliStatus = this.getMagCaliStatus();
        result = result * PRIME + (($magCaliStatus == null) ? 43 : $magCaliStatus.hashCode());
        final Object $mainPowerA = this.getMainPowerA();
        result = result * PRIME + (($mainPowerA == null) ? 43 : $mainPowerA.hashCode());
        final Object $mainPowerV = this.getMainPowerV();
        result = result * PRIME + (($mainPowerV == null) ? 43 : $mainPowerV.hashCode());
        final Object $navStatus = this.getNavStatus();
        result = result * PRIME + (($navStatus == null) ? 43 : $navStatus.hashCode());
        final Object $numSV = this.getNumSV();
        result = result * PRIME + (($numSV == null) ? 43 : $numSV.hashCode());
        final Object $pDOP = this.getPDOP();
        result = result * PRIME + (($pDOP == null) ? 43 : $pDOP.hashCode());
        final Object $photoNum = this.getPhotoNum();
        result = result * PRIME + (($photoNum == null) ? 43 : $photoNum.hashCode());
        final Object $posType = this.getPosType();
        result = result * PRIME + (($posType == null) ? 43 : $posType.hashCode());
        final Object $rPM = this.getRPM();
        result = result * PRIME + (($rPM == null) ? 43 : $rPM.hashCode());
        final Object $rightRPM = this.getRightRPM();
        result = result * PRIME + (($rightRPM == null) ? 43 : $rightRPM.hashCode());
        final Object $rssiStatus = this.getRssiStatus();
        result = result * PRIME + (($rssiStatus == null) ? 43 : $rssiStatus.hashCode());
        final Object $rtkExtSolStat = this.getRtkExtSolStat();
        result = result * PRIME + (($rtkExtSolStat == null) ? 43 : $rtkExtSolStat.hashCode());
        final Object $rx = this.getRx();
        result = result * PRIME + (($rx == null) ? 43 : $rx.hashCode());
        final Object $sbusStatus = this.getSbusStatus();
        result = result * PRIME + (($sbusStatus == null) ? 43 : $sbusStatus.hashCode());
        final Object $singleDualLink = this.getSingleDualLink();
        result = result * PRIME + (($singleDualLink == null) ? 43 : $singleDualLink.hashCode());
        final Object $southWind = this.getSouthWind();
        result = result * PRIME + (($southWind == null) ? 43 : $southWind.hashCode());
        final Object $tAS = this.getTAS();
        result = result * PRIME + (($tAS == null) ? 43 : $tAS.hashCode());
        final Object $takeOff = this.getTakeOff();
        result = result * PRIME + (($takeOff == null) ? 43 : $takeOff.hashCode());
        final Object $throttle = this.getThrottle();
        result = result * PRIME + (($throttle == null) ? 43 : $throttle.hashCode());
        final Object $timeStamp = this.getTimeStamp();
        result = result * PRIME + (($timeStamp == null) ? 43 : $timeStamp.hashCode());
        final Object $tracker = this.getTracker();
        result = result * PRIME + (($tracker == null) ? 43 : $tracker.hashCode());
        final Object $tx = this.getTx();
        result = result * PRIME + (($tx == null) ? 43 : $tx.hashCode());
        final Object $uavAlt = this.getUavAlt();
        result = result * PRIME + (($uavAlt == null) ? 43 : $uavAlt.hashCode());
        final Object $uavHMSL = this.getUavHMSL();
        result = result * PRIME + (($uavHMSL == null) ? 43 : $uavHMSL.hashCode());
        final Object $uavLat = this.getUavLat();
        result = result * PRIME + (($uavLat == null) ? 43 : $uavLat.hashCode());
        final Object $uavLon = this.getUavLon();
        result = result * PRIME + (($uavLon == null) ? 43 : $uavLon.hashCode());
        final Object $uavPitch = this.getUavPitch();
        result = result * PRIME + (($uavPitch == null) ? 43 : $uavPitch.hashCode());
        final Object $uavRoll = this.getUavRoll();
        result = result * PRIME + (($uavRoll == null) ? 43 : $uavRoll.hashCode());
        final Object $uavYaw = this.getUavYaw();
        result = result * PRIME + (($uavYaw == null) ? 43 : $uavYaw.hashCode());
        final Object $vDown = this.getVDown();
        result = result * PRIME + (($vDown == null) ? 43 : $vDown.hashCode());
        final Object $vEast = this.getVEast();
        result = result * PRIME + (($vEast == null) ? 43 : $vEast.hashCode());
        final Object $vGnd = this.getVGnd();
        result = result * PRIME + (($vGnd == null) ? 43 : $vGnd.hashCode());
        final Object $vNorth = this.getVNorth();
        result = result * PRIME + (($vNorth == null) ? 43 : $vNorth.hashCode());
        final Object $warnType = this.getWarnType();
        result = result * PRIME + (($warnType == null) ? 43 : $warnType.hashCode());
        final Object $westWind = this.getWestWind();
        result = result * PRIME + (($westWind == null) ? 43 : $westWind.hashCode());
        final Object $windSpeed = this.getWindSpeed();
        result = result * PRIME + (($windSpeed == null) ? 43 : $windSpeed.hashCode());
        final Object $curFlightTime = this.getCurFlightTime();
        // A String's hash comes from its characters, so equal text hashes alike whichever String
        // object holds it.
        result = result * PRIME + (($curFlightTime == null) ? 43 : $curFlightTime.hashCode());
        final Object $deviceModel1 = this.getDeviceModel1();
        result = result * PRIME + (($deviceModel1 == null) ? 43 : $deviceModel1.hashCode());
        final Object $deviceModel2 = this.getDeviceModel2();
        result = result * PRIME + (($deviceModel2 == null) ? 43 : $deviceModel2.hashCode());
        final Object $rtkDirPosType = this.getRtkDirPosType();
        result = result * PRIME + (($rtkDirPosType == null) ? 43 : $rtkDirPosType.hashCode());
        final Object $rtkPosType = this.getRtkPosType();
        result = result * PRIME + (($rtkPosType == null) ? 43 : $rtkPosType.hashCode());
        // The int arithmetic above overflows after a few fields and wraps silently. The wrapped
        // value is still deterministic, so a negative result is normal and equal objects still get
        // equal hashes.
        return result;
    }

    /**
     * Builds one line naming every field in declaration order, which differs from the order equals
     * and hashCode use. It reads through getters, so a subclass override of a getter shows up here
     * too.
     */
    @Override
    public String toString() {
        // String concatenation turns each null field into the text null, a Double prints through
        // Double.toString (2.0 stays 2.0), and a Boolean prints as true or false. The output holds
        // every value, so logging it records all 59 fields at once.
        return "JoPilotStandard(apMode=" + this.getApMode() + ", assiMode=" + this.getAssiMode() + ", camDepth=" + this.getCamDepth() + ", camStatus=" + this.getCamStatus() + ", curFlightTime=" + this.getCurFlightTime() + ", deviceModel1=" + this.getDeviceModel1() + ", deviceModel2=" + this.getDeviceModel2() + ", flightDistance=" + this.getFlightDistance() + ", gpsHeading=" + this.getGpsHeading() + ", isConnected=" + this.getIsConnected() + ", leftRPM=" + this.getLeftRPM() + ", lidarBackDist=" + this.getLidarBackDist() + ", lidarBackState=" + this.getLidarBackState() + ", lidarDownwardDist=" + this.getLidarDownwardDist() + ", lidarDownwardState=" + this.getLidarDownwardState() + ", lidarForwardDist=" + this.getLidarForwardDist() + ", lidarForwardState=" + this.getLidarForwardState() + ", lidarLeftDist=" + this.getLidarLeftDist() + ", lidarLeftState=" + this.getLidarLeftState() + ", lidarRightDist=" + this.getLidarRightDist() + ", lidarRightState=" + this.getLidarRightState() + ", magCaliStatus=" + this.getMagCaliStatus() + ", mainPowerA=" + this.getMainPowerA() + ", mainPowerV=" + this.getMainPowerV() + ", navStatus=" + this.getNavStatus() + ", numSV=" + this.getNumSV() + ", pDOP=" + this.getPDOP() + ", photoNum=" + this.getPhotoNum() + ", posType=" + this.getPosType() + ", rPM=" + this.getRPM() + ", rightRPM=" + this.getRightRPM() + ", rssiStatus=" + this.getRssiStatus() + ", rtkDirPosType=" + this.getRtkDirPosType() + ", rtkPosType=" + this.getRtkPosType() + ", rtkExtSolStat=" + this.getRtkExtSolStat() + ", rx=" + this.getRx() + ", sbusStatus=" + this.getSbusStatus() + ", singleDualLink=" + this.getSingleDualLink() + ", southWind=" + this.getSouthWind() + ", tAS=" + this.getTAS() + ", takeOff=" + this.getTakeOff() + ", throttle=" + this.getThrottle() + ", timeStamp=" + this.getTimeStamp() + ", tracker=" + this.getTracker() + ", tx=" + this.getTx() + ", uavAlt=" + this.getUavAlt() + ", uavHMSL=" + this.getUavHMSL() + ", uavLat=" + this.getUavLat() + ", uavLon=" + this.getUavLon() + ", uavPitch=" + this.getUavPitch() + ", uavRoll=" + this.getUavRoll() + ", uavYaw=" + this.getUavYaw() + ", vDown=" + this.getVDown() + ", vEast=" + this.getVEast() + ", vGnd=" + this.getVGnd() + ", vNorth=" + this.getVNorth() + ", warnType=" + this.getWarnType() + ", westWind=" + this.getWestWind() + ", windSpeed=" + this.getWindSpeed() + ")";
    }
}
