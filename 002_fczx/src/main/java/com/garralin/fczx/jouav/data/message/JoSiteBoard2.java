/*
 * Holds one reported snapshot of a nest's state as a plain mutable bean: switch flags, nest and
 * outdoor climate readings, weather values, UPS and fault data, camera-derived readings, charger
 * and onboard-computer figures, and raw I/O lists. Every field is a boxed type or a list that
 * stays null until its setter runs, so null always means "not reported", not zero or false.
 * Setters store and getters return the exact reference passed in, with no checks or copies. The
 * equals, hashCode and toString methods read every field through its getter. Equals and hashCode
 * cover the same fields, so two equal boards always produce the same hash.
 */
package com.garralin.fczx.jouav.data.message;

import java.util.List;

/**
 * 机巢操作
 */
public class JoSiteBoard2 {

    // region  集数属性

    /**
     * 充电器开关状态
     */
    private Boolean chargerSwitchState;

    /**
     * 空调开关状态
     */
    private Boolean airConditionerSwitchState;

    /**
     * 加热丝开关状态
     */
    private Boolean heatingWireSwitchState;

    /**
     * 排风扇开关状态
     */
    private Boolean fanSwitchState;

    /**
     * 温度自动开关状态
     */
    private Boolean temperatureAutoSwitchState;

    /**
     * 消防自动开关状态
     */
    private Boolean fireModeAutoSwitchState;

    /**
     * 消防开关状态
     */
    private Boolean fireSwitchState;

    /**
     * PC消防开关状态
     */
    private Boolean pcFireSwitchState;

    /**
     * 无飞机开关状态
     */
    private Boolean noPlaneSwitchState;

    /**
     * AP模式开关状态
     */
    private Boolean apSwitchState;

    /**
     * 无人机运行模式
     */
    private String m2_StateMachine;


    /**
     * 机巢温度, 摄氏度
     */
    private Double m2_Temperature;

    /**
     * 机巢湿度 %
     */
    private Double m2_InternalHumidity;

    /**
     * 外部温度 摄氏度
     */
    private Double m2_OutsideTemperature;

    /**
     * 降雨量 mm
     */
    private Double m2_Rainfall;

    /**
     * 风速
     */
    private Double m2_WindSpeed;

    /**
     * 风向
     */
    private Double m2_WindDirection;

    /**
     * 大气压 kpa
     */
    private Double m2_AirPressure;

    /**
     * 湿度 %
     */
    private Double m2_Humidity;

    /**
     * 创新2代温度
     */
    private List<Double> m2_AirConditionerHeatTemperature;

    /**
     * 创新2代温度
     */
    private List<Double> m2_AirConditionerCoolTemperature;

    /**
     * 加热丝温度 摄氏度
     */
    private Double m2_HeatingWireTemperature;

    /**
     * 天气数据是否有效
     */
    private Boolean m2_WeatherDataValid;

    /**
     * 创新2代设置起飞角度
     */
    private Integer m2_SetTakeOffAngle;

    /**
     * 创新2代设置降落角度
     */
    private Integer m2_SetLoadAngle;

    /**
     * 创新2代UPS电量
     */
    private Double m2_UPS_Power;

    /**
     * 创新2代UPS设置降落电量
     */
    private Double m2_UPS_SetMinPower;

    /**
     * 创新2代机巢故障
     */
    private Integer m2_ErrorCode;
    /**
     * 创新2代上机巢故障
     */
    private String m2_ErrorState;
    /**
     * 创新2代上机巢故障列表
     */
    private List<String> m2_ErrorCodes;


    /**
     * 自带AI 摄像头, 光照强度
     */
    private Integer lux;

    /**
     * 自带AI 摄像头, 降雨强度
     */
    private Double rainAll;

    /**
     * 自带AI 摄像头, 过去10分钟降雨量
     */
    private Double rain10min;

    /**
     * 自带AI 摄像头, 过去一小时降雨量
     */
    private Double rain1h;

    /**
     * 自带AI 摄像头, 是否可以充电
     */
    private Boolean canCharger;

    /**
     * 自带AI 摄像头, 是否有烟雾
     */
    private Integer smok;

    /**
     * 充电器, 输入电压
     */
    private Integer inputVoltage;

    /**
     * 充电器, 输出电流
     */
    private Integer outputCurrent;
    /**
     * List of Double readings stored by reference like every other list here. Equals compares it
     * element by element in order, so [30.0, 31.0] and [31.0, 30.0] make two otherwise identical
     * boards unequal. An empty list and null are also unequal.
     */
    private List<Double> chargerElectrodeTemp;
    /**
     * 充电器, 内部温度
     */
    private Double chargerTemp;

    /**
     * 充电器, 电极间当前电流, 单位A
     */
    private Double chargerCurrent;

    /**
     * 充电器, 电极间当前电压, 单位V
     */
    private Double chargerVoltage;

    /**
     * 充电器, 状态(0:正在充电1:可充电未充电2:不可充电3:充电结束)
     */
    private Integer chargerStatus;

    /**
     * 机巢电脑, CPU 温度
     */
    private Double cpuTemp;

    /**
     * 机巢电脑, CPU 占用率
     */
    private Double cpuLoad;

    /**
     * 机巢电脑, 内存占用率
     */
    private Double ramLoad;

    /**
     * 军用电机, 机巢 app 版本号
     */
    private String version;

    /**
     * 军用电机, 自动开启空调上限温度
     */
    private Integer autoTempH;

    /**
     * 军用电机, 自动开启空调下限温度
     */
    private Integer autoTempL;

    /**
     * 军用电机, 机巢输入I/O(male_jsoncpp: "0"=关闭; "1"=开启)[0:排风扇状态; 3:返航起飞开关状态; 4:有人直升机状态; 6: 自检状态; 7:自动开空调开关状态; 8:飞机状态; 12:控制模式]
     */
    private List<?> inputIO;

    /**
     * 军用电机, 机巢输出I/O [0: 电池测试; 3:AP 状态; 4:充电器开关; 6:自检结果; 7:空调开关; 16:RTK 电源开关]
     */
    private List<?> outputIO;

    /**
     * 创新2代无人机工作状态
     */
    private String uavState;

    //endregion


    //region  基本方法

    public Boolean getChargerSwitchState() {
        // Returns the field itself, so the result is null whenever the setter was never called or
        // was given null. Callers that unbox straight into a primitive, as in boolean on =
        // board.getChargerSwitchState(), get a NullPointerException in that case and must test for
        // null first.
        return this.chargerSwitchState;
    }

    /**
     * The switch-state Booleans are three-valued here: null, TRUE and FALSE are all distinct in
     * equals, and hashCode gives them different contributions (43, 1231 and 1237). A board with an
     * unreported switch therefore never equals one that reports it as off.
     */
    public Boolean getAirConditionerSwitchState() {
        return this.airConditionerSwitchState;
    }

    public Boolean getHeatingWireSwitchState() {
        return this.heatingWireSwitchState;
    }

    public Boolean getFanSwitchState() {
        return this.fanSwitchState;
    }

    public Boolean getTemperatureAutoSwitchState() {
        return this.temperatureAutoSwitchState;
    }

    public Boolean getFireModeAutoSwitchState() {
        return this.fireModeAutoSwitchState;
    }

    public Boolean getFireSwitchState() {
        return this.fireSwitchState;
    }

    public Boolean getPcFireSwitchState() {
        return this.pcFireSwitchState;
    }

    public Boolean getNoPlaneSwitchState() {
        return this.noPlaneSwitchState;
    }

    public Boolean getApSwitchState() {
        return this.apSwitchState;
    }

    /**
     * The state name is kept as a raw String. Equals compares it with String.equals, which is case
     * sensitive and does not trim, so "Idle" and "idle " count as different states.
     */
    public String getM2_StateMachine() {
        return this.m2_StateMachine;
    }

    public Double getM2_Temperature() {
        return this.m2_Temperature;
    }

    public Double getM2_InternalHumidity() {
        return this.m2_InternalHumidity;
    }

    public Double getM2_OutsideTemperature() {
        return this.m2_OutsideTemperature;
    }

    public Double getM2_Rainfall() {
        return this.m2_Rainfall;
    }

    public Double getM2_WindSpeed() {
        return this.m2_WindSpeed;
    }

    public Double getM2_WindDirection() {
        return this.m2_WindDirection;
    }

    public Double getM2_AirPressure() {
        return this.m2_AirPressure;
    }

    public Double getM2_Humidity() {
        return this.m2_Humidity;
    }

    /**
     * Hands back the same list object the setter received, not a copy. Adding to or changing the
     * returned list changes this board directly. It also changes the value hashCode computes on
     * the next call.
     */
    public List<Double> getM2_AirConditionerHeatTemperature() {
        return this.m2_AirConditionerHeatTemperature;
    }

    public List<Double> getM2_AirConditionerCoolTemperature() {
        return this.m2_AirConditionerCoolTemperature;
    }

    public Double getM2_HeatingWireTemperature() {
        return this.m2_HeatingWireTemperature;
    }

    /**
     * Nothing in this class links this flag to the weather readings above it. Wind, rain, pressure
     * and humidity keep whatever was set even when the flag is FALSE or null, so readers must
     * check the flag themselves before trusting those values.
     */
    public Boolean getM2_WeatherDataValid() {
        return this.m2_WeatherDataValid;
    }

    /**
     * The angle is stored as given, with no range check. A negative or very large Integer is kept
     * and compared as-is.
     */
    public Integer getM2_SetTakeOffAngle() {
        return this.m2_SetTakeOffAngle;
    }

    public Integer getM2_SetLoadAngle() {
        return this.m2_SetLoadAngle;
    }

    public Double getM2_UPS_Power() {
        return this.m2_UPS_Power;
    }

    /**
     * No relation between this threshold and the current UPS level is enforced here. Comparing the
     * two, for example deciding to land when power 18.0 falls below a minimum of 20.0, is left to
     * callers, who must handle either value being null.
     */
    public Double getM2_UPS_SetMinPower() {
        return this.m2_UPS_SetMinPower;
    }

    public Integer getM2_ErrorCode() {
        return this.m2_ErrorCode;
    }

    public String getM2_ErrorState() {
        return this.m2_ErrorState;
    }

    /**
     * The single error code, the error state text and this list are set independently and are
     * never cross-checked. A board may carry a non-null code with a null or empty list, or the
     * reverse.
     */
    public List<String> getM2_ErrorCodes() {
        return this.m2_ErrorCodes;
    }

    public Integer getLux() {
        return this.lux;
    }

    public Double getRainAll() {
        return this.rainAll;
    }

    public Double getRain10min() {
        return this.rain10min;
    }

    public Double getRain1h() {
        return this.rain1h;
    }

    /**
     * This flag and the charger status code below are independent fields. Nothing keeps them
     * consistent, so a caller deciding whether charging is possible must pick which one it trusts.
     */
    public Boolean getCanCharger() {
        return this.canCharger;
    }

    public Integer getSmok() {
        return this.smok;
    }

    public Integer getInputVoltage() {
        return this.inputVoltage;
    }

    public Integer getOutputCurrent() {
        return this.outputCurrent;
    }

    /**
     * Same reference semantics as the other list getters: the caller sees and can change the live
     * list held by this board.
     */
    public List<Double> getChargerElectrodeTemp() {
        return this.chargerElectrodeTemp;
    }

    public Double getChargerTemp() {
        return this.chargerTemp;
    }

    public Double getChargerCurrent() {
        return this.chargerCurrent;
    }

    public Double getChargerVoltage() {
        return this.chargerVoltage;
    }

    /**
     * The meaning of the codes 0 to 3 comes from the field comment only. The setter accepts any
     * Integer, including values outside that range or null, and equals compares them numerically
     * through Integer.equals.
     */
    public Integer getChargerStatus() {
        return this.chargerStatus;
    }

    public Double getCpuTemp() {
        return this.cpuTemp;
    }

    public Double getCpuLoad() {
        return this.cpuLoad;
    }

    public Double getRamLoad() {
        return this.ramLoad;
    }

    public String getVersion() {
        return this.version;
    }

    public Integer getAutoTempH() {
        return this.autoTempH;
    }

    /**
     * The lower and upper auto-temperature limits are separate fields with no ordering rule. A
     * board can hold autoTempL = 30 and autoTempH = 25 without error, so code using them as a
     * range should check the order.
     */
    public Integer getAutoTempL() {
        return this.autoTempL;
    }

    /**
     * The wildcard type means callers cannot add non-null elements through this reference.
     * Elements keep whatever runtime type the setter's list had, so readers must test each
     * element's type before casting.
     */
    public List<?> getInputIO() {
        return this.inputIO;
    }

    public List<?> getOutputIO() {
        return this.outputIO;
    }

    public String getUavState() {
        return this.uavState;
    }

    /**
     * Each setter is a bare assignment: no validation, no copy, and null is accepted. Passing null
     * clears a value back to "not reported", and equals and hashCode treat it that way.
     */
    public void setChargerSwitchState(final Boolean chargerSwitchState) {
        this.chargerSwitchState = chargerSwitchState;
    }

    public void setAirConditionerSwitchState(final Boolean airConditionerSwitchState) {
        this.airConditionerSwitchState = airConditionerSwitchState;
    }

    public void setHeatingWireSwitchState(final Boolean heatingWireSwitchState) {
        this.heatingWireSwitchState = heatingWireSwitchState;
    }

    public void setFanSwitchState(final Boolean fanSwitchState) {
        this.fanSwitchState = fanSwitchState;
    }

    public void setTemperatureAutoSwitchState(final Boolean temperatureAutoSwitchState) {
        this.temperatureAutoSwitchState = temperatureAutoSwitchState;
    }

    public void setFireModeAutoSwitchState(final Boolean fireModeAutoSwitchState) {
        this.fireModeAutoSwitchState = fireModeAutoSwitchState;
    }

    public void setFireSwitchState(final Boolean fireSwitchState) {
        this.fireSwitchState = fireSwitchState;
    }

    public void setPcFireSwitchState(final Boolean pcFireSwitchState) {
        this.pcFireSwitchState = pcFireSwitchState;
    }

    public void setNoPlaneSwitchState(final Boolean noPlaneSwitchState) {
        this.noPlaneSwitchState = noPlaneSwitchState;
    }

    public void setApSwitchState(final Boolean apSwitchState) {
        this.apSwitchState = apSwitchState;
    }

    public void setM2_StateMachine(final String m2_StateMachine) {
        this.m2_StateMachine = m2_StateMachine;
    }

    public void setM2_Temperature(final Double m2_Temperature) {
        this.m2_Temperature = m2_Temperature;
    }

    public void setM2_InternalHumidity(final Double m2_InternalHumidity) {
        this.m2_InternalHumidity = m2_InternalHumidity;
    }

    public void setM2_OutsideTemperature(final Double m2_OutsideTemperature) {
        this.m2_OutsideTemperature = m2_OutsideTemperature;
    }

    public void setM2_Rainfall(final Double m2_Rainfall) {
        this.m2_Rainfall = m2_Rainfall;
    }

    public void setM2_WindSpeed(final Double m2_WindSpeed) {
        this.m2_WindSpeed = m2_WindSpeed;
    }

    public void setM2_WindDirection(final Double m2_WindDirection) {
        this.m2_WindDirection = m2_WindDirection;
    }

    public void setM2_AirPressure(final Double m2_AirPressure) {
        this.m2_AirPressure = m2_AirPressure;
    }

    public void setM2_Humidity(final Double m2_Humidity) {
        this.m2_Humidity = m2_Humidity;
    }

    /**
     * Stores the caller's list reference. If the caller later changes that list, the change shows
     * up in this board's getter, equals and hashCode without any further setter call.
     */
    public void setM2_AirConditionerHeatTemperature(final List<Double> m2_AirConditionerHeatTemperature) {
        this.m2_AirConditionerHeatTemperature = m2_AirConditionerHeatTemperature;
    }

    public void setM2_AirConditionerCoolTemperature(final List<Double> m2_AirConditionerCoolTemperature) {
        this.m2_AirConditionerCoolTemperature = m2_AirConditionerCoolTemperature;
    }

    public void setM2_HeatingWireTemperature(final Double m2_HeatingWireTemperature) {
        this.m2_HeatingWireTemperature = m2_HeatingWireTemperature;
    }

    public void setM2_WeatherDataValid(final Boolean m2_WeatherDataValid) {
        this.m2_WeatherDataValid = m2_WeatherDataValid;
    }

    public void setM2_SetTakeOffAngle(final Integer m2_SetTakeOffAngle) {
        this.m2_SetTakeOffAngle = m2_SetTakeOffAngle;
    }

    public void setM2_SetLoadAngle(final Integer m2_SetLoadAngle) {
        this.m2_SetLoadAngle = m2_SetLoadAngle;
    }

    public void setM2_UPS_Power(final Double m2_UPS_Power) {
        this.m2_UPS_Power = m2_UPS_Power;
    }

    public void setM2_UPS_SetMinPower(final Double m2_UPS_SetMinPower) {
        this.m2_UPS_SetMinPower = m2_UPS_SetMinPower;
    }

    public void setM2_ErrorCode(final Integer m2_ErrorCode) {
        this.m2_ErrorCode = m2_ErrorCode;
    }

    public void setM2_ErrorState(final String m2_ErrorState) {
        this.m2_ErrorState = m2_ErrorState;
    }

    public void setM2_ErrorCodes(final List<String> m2_ErrorCodes) {
        this.m2_ErrorCodes = m2_ErrorCodes;
    }

    /**
     * Lux is an Integer, unlike most readings here, so it compares by exact integer value. 500 and
     * 500.0 cannot both appear in this field.
     */
    public void setLux(final Integer lux) {
        this.lux = lux;
    }

    public void setRainAll(final Double rainAll) {
        this.rainAll = rainAll;
    }

    public void setRain10min(final Double rain10min) {
        this.rain10min = rain10min;
    }

    public void setRain1h(final Double rain1h) {
        this.rain1h = rain1h;
    }

    public void setCanCharger(final Boolean canCharger) {
        this.canCharger = canCharger;
    }

    public void setSmok(final Integer smok) {
        this.smok = smok;
    }

    public void setInputVoltage(final Integer inputVoltage) {
        this.inputVoltage = inputVoltage;
    }

    public void setOutputCurrent(final Integer outputCurrent) {
        this.outputCurrent = outputCurrent;
    }

    /**
     * Keeps the reference, so the same list object may be shared by several boards. Editing it
     * through one board alters them all.
     */
    public void setChargerElectrodeTemp(final List<Double> chargerElectrodeTemp) {
        this.chargerElectrodeTemp = chargerElectrodeTemp;
    }

    public void setChargerTemp(final Double chargerTemp) {
        this.chargerTemp = chargerTemp;
    }

    public void setChargerCurrent(final Double chargerCurrent) {
        this.chargerCurrent = chargerCurrent;
    }

    public void setChargerVoltage(final Double chargerVoltage) {
        this.chargerVoltage = chargerVoltage;
    }

    public void setChargerStatus(final Integer chargerStatus) {
        this.chargerStatus = chargerStatus;
    }

    public void setCpuTemp(final Double cpuTemp) {
        this.cpuTemp = cpuTemp;
    }

    public void setCpuLoad(final Double cpuLoad) {
        this.cpuLoad = cpuLoad;
    }

    public void setRamLoad(final Double ramLoad) {
        this.ramLoad = ramLoad;
    }

    public void setVersion(final String version) {
        this.version = version;
    }

    /**
     * No check against autoTempL is made here, so setting the two limits in either order never
     * fails. Any ordering rule must be enforced by the caller.
     */
    public void setAutoTempH(final Integer autoTempH) {
        this.autoTempH = autoTempH;
    }

    public void setAutoTempL(final Integer autoTempL) {
        this.autoTempL = autoTempL;
    }

    /**
     * Accepts a list of any element type. Equals later compares elements with their own equals, so
     * a list holding Integer 1 is not equal to one holding the String "1", even though both read
     * as "on".
     */
    public void setInputIO(final List<?> inputIO) {
        this.inputIO = inputIO;
    }

    public void setOutputIO(final List<?> outputIO) {
        this.outputIO = outputIO;
    }

    /**
     * Last field in toString's output.
     */
    public void setUavState(final String uavState) {
        this.uavState = uavState;
    }

    /**
     * Equality covers every field. Two boards are equal only when each pair of fields is both null
     * or equal by that field type's own equals.
     */
    @Override
    public boolean equals(final Object o) {
        // Identity shortcut: a board always equals itself, and comparing all the fields is skipped
        // in that case.
        if (o == this) return true;
        // Also rejects null, since instanceof is false for null, so equals(null) returns false
        // instead of throwing.
        if (!(o instanceof JoSiteBoard2)) return false;
        final JoSiteBoard2 other = (JoSiteBoard2) o;
        // Asks the other object whether it accepts this one. A subclass that overrides canEqual to
        // require its own type makes base.equals(sub) and sub.equals(base) both false, keeping
        // equality symmetric.
        if (!other.canEqual(this)) return false;
        // Fields are read through getters, not directly. A subclass that overrides a getter
        // therefore changes what equals compares.
        final Object this$chargerSwitchState = this.getChargerSwitchState();
        final Object other$chargerSwitchState = other.getChargerSwitchState();
        // Null-safe check used for every field: if this side is null, the other must also be null;
        // otherwise this side's equals decides. The first mismatch returns false at once, and
        // later fields are not examined.
        if (this$chargerSwitchState == null ? other$chargerSwitchState != null : !this$chargerSwitchState.equals(other$chargerSwitchState))
            return false;
        final Object this$airConditionerSwitchState = this.getAirConditionerSwitchState();
        final Object other$airConditionerSwitchState = other.getAirConditionerSwitchState();
        if (this$airConditionerSwitchState == null ? other$airConditionerSwitchState != null : !this$airConditionerSwitchState.equals(other$airConditionerSwitchState))
            return false;
        final Object this$heatingWireSwitchState = this.getHeatingWireSwitchState();
        final Object other$heatingWireSwitchState = other.getHeatingWireSwitchState();
        if (this$heatingWireSwitchState == null ? other$heatingWireSwitchState != null : !this$heatingWireSwitchState.equals(other$heatingWireSwitchState))
            return false;
        final Object this$fanSwitchState = this.getFanSwitchState();
        final Object other$fanSwitchState = other.getFanSwitchState();
        if (this$fanSwitchState == null ? other$fanSwitchState != null : !this$fanSwitchState.equals(other$fanSwitchState))
            return false;
        final Object this$temperatureAutoSwitchState = this.getTemperatureAutoSwitchState();
        final Object other$temperatureAutoSwitchState = other.getTemperatureAutoSwitchState();
        if (this$temperatureAutoSwitchState == null ? other$temperatureAutoSwitchState != null : !this$temperatureAutoSwitchState.equals(other$temperatureAutoSwitchState))
            return false;
        final Object this$fireModeAutoSwitchState = this.getFireModeAutoSwitchState();
        final Object other$fireModeAutoSwitchState = other.getFireModeAutoSwitchState();
        if (this$fireModeAutoSwitchState == null ? other$fireModeAutoSwitchState != null : !this$fireModeAutoSwitchState.equals(other$fireModeAutoSwitchState))
            return false;
        final Object this$fireSwitchState = this.getFireSwitchState();
        final Object other$fireSwitchState = other.getFireSwitchState();
        if (this$fireSwitchState == null ? other$fireSwitchState != null : !this$fireSwitchState.equals(other$fireSwitchState))
            return false;
        final Object this$pcFireSwitchState = this.getPcFireSwitchState();
        final Object other$pcFireSwitchState = other.getPcFireSwitchState();
        if (this$pcFireSwitchState == null ? other$pcFireSwitchState != null : !this$pcFireSwitchState.equals(other$pcFireSwitchState))
            return false;
        final Object this$noPlaneSwitchState = this.getNoPlaneSwitchState();
        final Object other$noPlaneSwitchState = other.getNoPlaneSwitchState();
        if (this$noPlaneSwitchState == null ? other$noPlaneSwitchState != null : !this$noPlaneSwitchState.equals(other$noPlaneSwitchState))
            return false;
        final Object this$apSwitchState = this.getApSwitchState();
        final Object other$apSwitchState = other.getApSwitchState();
        if (this$apSwitchState == null ? other$apSwitchState != null : !this$apSwitchState.equals(other$apSwitchState))
            return false;
        // Doubles compare with Double.equals, which works on the bit pattern. NaN equals NaN,
        // while 0.0 and -0.0 are unequal, so a reading of -0.0 degrees breaks equality with 0.0.
        final Object this$m2_Temperature = this.getM2_Temperature();
        final Object other$m2_Temperature = other.getM2_Temperature();
        if (this$m2_Temperature == null ? other$m2_Temperature != null : !this$m2_Temperature.equals(other$m2_Temperature))
            return false;
        final Object this$m2_InternalHumidity = this.getM2_InternalHumidity();
        final Object other$m2_InternalHumidity = other.getM2_InternalHumidity();
        if (this$m2_InternalHumidity == null ? other$m2_InternalHumidity != null : !this$m2_InternalHumidity.equals(other$m2_InternalHumidity))
            return false;
        final Object this$m2_OutsideTemperature = this.getM2_OutsideTemperature();
        final Object other$m2_OutsideTemperature = other.getM2_OutsideTemperature();
        if (this$m2_OutsideTemperature == null ? other$m2_OutsideTemperature != null : !this$m2_OutsideTemperature.equals(other$m2_OutsideTemperature))
            return false;
        final Object this$m2_Rainfall = this.getM2_Rainfall();
        final Object other$m2_Rainfall = other.getM2_Rainfall();
        if (this$m2_Rainfall == null ? other$m2_Rainfall != null : !this$m2_Rainfall.equals(other$m2_Rainfall))
            return false;
        final Object this$m2_WindSpeed = this.getM2_WindSpeed();
        final Object other$m2_WindSpeed = other.getM2_WindSpeed();
        if (this$m2_WindSpeed == null ? other$m2_WindSpeed != null : !this$m2_WindSpeed.equals(other$m2_WindSpeed))
            return false;
        final Object this$m2_WindDirection = this.getM2_WindDirection();
        final Object other$m2_WindDirection = other.getM2_WindDirection();
        if (this$m2_WindDirection == null ? other$m2_WindDirection != null : !this$m2_WindDirection.equals(other$m2_WindDirection))
            return false;
        final Object this$m2_AirPressure = this.getM2_AirPressure();
        final Object other$m2_AirPressure = other.getM2_AirPressure();
        if (this$m2_AirPressure == null ? other$m2_AirPressure != null : !this$m2_AirPressure.equals(other$m2_AirPressure))
            return false;
        final Object this$m2_Humidity = this.getM2_Humidity();
        final Object other$m2_Humidity = other.getM2_Humidity();
        if (this$m2_Humidity == null ? other$m2_Humidity != null : !this$m2_Humidity.equals(other$m2_Humidity))
            return false;
        final Object this$m2_HeatingWireTemperature = this.getM2_HeatingWireTemperature();
        final Object other$m2_HeatingWireTemperature = other.getM2_HeatingWireTemperature();
        if (this$m2_HeatingWireTemperature == null ? other$m2_HeatingWireTemperature != null : !this$m2_HeatingWireTemperature.equals(other$m2_HeatingWireTemperature))
            return false;
        final Object this$m2_WeatherDataValid = this.getM2_WeatherDataValid();
        final Object other$m2_WeatherDataValid = other.getM2_WeatherDataValid();
        if (this$m2_WeatherDataValid == null ? other$m2_WeatherDataValid != null : !this$m2_WeatherDataValid.equals(other$m2_WeatherDataValid))
            return false;
        final Object this$m2_SetTakeOffAngle = this.getM2_SetTakeOffAngle();
        final Object other$m2_SetTakeOffAngle = other.getM2_SetTakeOffAngle();
        if (this$m2_SetTakeOffAngle == null ? other$m2_SetTakeOffAngle != null : !this$m2_SetTakeOffAngle.equals(other$m2_SetTakeOffAngle))
            return false;
        final Object this$m2_SetLoadAngle = this.getM2_SetLoadAngle();
        final Object other$m2_SetLoadAngle = other.getM2_SetLoadAngle();
        if (this$m2_SetLoadAngle == null ? other$m2_SetLoadAngle != null : !this$m2_SetLoadAngle.equals(other$m2_SetLoadAngle))
            return false;
        final Object this$m2_UPS_Power = this.getM2_UPS_Power();
        final Object other$m2_UPS_Power = other.getM2_UPS_Power();
        if (this$m2_UPS_Power == null ? other$m2_UPS_Power != null : !this$m2_UPS_Power.equals(other$m2_UPS_Power))
            return false;
        final Object this$m2_UPS_SetMinPower = this.getM2_UPS_SetMinPower();
        final Object other$m2_UPS_SetMinPower = other.getM2_UPS_SetMinPower();
        if (this$m2_UPS_SetMinPower == null ? other$m2_UPS_SetMinPower != null : !this$m2_UPS_SetMinPower.equals(other$m2_UPS_SetMinPower))
            return false;
        final Object this$m2_ErrorCode = this.getM2_ErrorCode();
        final Object other$m2_ErrorCode = other.getM2_ErrorCode();
        if (this$m2_ErrorCode == null ? other$m2_ErrorCode != null : !this$m2_ErrorCode.equals(other$m2_ErrorCode))
            return false;
        // Integer fields compare by value through Integer.equals, not by reference. Two separately
        // boxed 1000 values still count as equal here.
        final Object this$lux = this.getLux();
        final Object other$lux = other.getLux();
        if (this$lux == null ? other$lux != null : !this$lux.equals(other$lux)) return false;
        final Object this$rainAll = this.getRainAll();
        final Object other$rainAll = other.getRainAll();
        if (this$rainAll == null ? other$rainAll != null : !this$rainAll.equals(other$rainAll))
            return false;
        final Object this$rain10min = this.getRain10min();
        final Object other$rain10min = other.getRain10min();
        if (this$rain10min == null ? other$rain10min != null : !this$rain10min.equals(other$rain10min))
            return false;
        final Object this$rain1h = this.getRain1h();
        final Object other$rain1h = other.getRain1h();
        if (this$rain1h == null ? other$rain1h != null : !this$rain1h.equals(other$rain1h)) return false;
        final Object this$canCharger = this.getCanCharger();
        final Object other$canCharger = other.getCanCharger();
        if (this$canCharger == null ? other$canCharger != null : !this$canCharger.equals(other$canCharger))
            return false;
        final Object this$smok = this.getSmok();
        final Object other$smok = other.getSmok();
        if (this$smok == null ? other$smok != null : !this$smok.equals(other$smok)) return false;
        final Object this$inputVoltage = this.getInputVoltage();
        final Object other$inputVoltage = other.getInputVoltage();
        if (this$inputVoltage == null ? other$inputVoltage != null : !this$inputVoltage.equals(other$inputVoltage))
            return false;
        final Object this$outputCurrent = this.getOutputCurrent();
        final Object other$outputCurrent = other.getOutputCurrent();
        if (this$outputCurrent == null ? other$outputCurrent != null : !this$outputCurrent.equals(other$outputCurrent))
            return false;
        final Object this$chargerTemp = this.getChargerTemp();
        final Object other$chargerTemp = other.getChargerTemp();
        if (this$chargerTemp == null ? other$chargerTemp != null : !this$chargerTemp.equals(other$chargerTemp))
            return false;
        final Object this$chargerCurrent = this.getChargerCurrent();
        final Object other$chargerCurrent = other.getChargerCurrent();
        if (this$chargerCurrent == null ? other$chargerCurrent != null : !this$chargerCurrent.equals(other$chargerCurrent))
            return false;
        final Object this$chargerVoltage = this.getChargerVoltage();
        final Object other$chargerVoltage = other.getChargerVoltage();
        if (this$chargerVoltage == null ? other$chargerVoltage != null : !this$chargerVoltage.equals(other$chargerVoltage))
            return false;
        final Object this$chargerStatus = this.getChargerStatus();
        final Object other$chargerStatus = other.getChargerStatus();
        if (this$chargerStatus == null ? other$chargerStatus != null : !this$chargerStatus.equals(other$chargerStatus))
            return false;
        final Object this$cpuTemp = this.getCpuTemp();
        final Object other$cpuTemp = other.getCpuTemp();
        if (this$cpuTemp == null ? other$cpuTemp != null : !this$cpuTemp.equals(other$cpuTemp))
            return false;
        final Object this$cpuLoad = this.getCpuLoad();
        final Object other$cpuLoad = other.getCpuLoad();
        if (this$cpuLoad == null ? other$cpuLoad != null : !this$cpuLoad.equals(other$cpuLoad))
            return false;
        final Object this$ramLoad = this.getRamLoad();
        final Object other$ramLoad = other.getRamLoad();
        if (this$ramLoad == null ? other$ramLoad != null : !this$ramLoad.equals(other$ramLoad))
            return false;
        final Object this$autoTempH = this.getAutoTempH();
        final Object other$autoTempH = other.getAutoTempH();
        if (this$autoTempH == null ? other$autoTempH != null : !this$autoTempH.equals(other$autoTempH))
            return false;
        final Object this$autoTempL = this.getAutoTempL();
        final Object other$autoTempL = other.getAutoTempL();
        if (this$autoTempL == null ? other$autoTempL != null : !this$autoTempL.equals(other$autoTempL))
            return false;
        // The comparison order differs from the declaration order, but it only affects how early a
        // mismatch is found, not the result. Any new field has to be added here and in hashCode,
        // or equal boards could hash differently.
        final Object this$m2_StateMachine = this.getM2_StateMachine();
        final Object other$m2_StateMachine = other.getM2_StateMachine();
        if (this$m2_StateMachine == null ? other$m2_StateMachine != null : !this$m2_StateMachine.equals(other$m2_StateMachine))
            return false;
        final Object this$m2_AirConditionerHeatTemperature = this.getM2_AirConditionerHeatTemperature();
        final Object other$m2_AirConditionerHeatTemperature = other.getM2_AirConditionerHeatTemperature();
        // List.equals requires the same size and equal elements at each index. [18.0, 26.0] equals
        // another [18.0, 26.0] even if the lists are different implementations, but not [26.0,
        // 18.0].
        if (this$m2_AirConditionerHeatTemperature == null ? other$m2_AirConditionerHeatTemperature != null : !this$m2_AirConditionerHeatTemperature.equals(other$m2_AirConditionerHeatTemperature))
            return false;
        final Object this$m2_AirConditionerCoolTemperature = this.getM2_AirConditionerCoolTemperature();
        final Object other$m2_AirConditionerCoolTemperature = other.getM2_AirConditionerCoolTemperature();
        if (this$m2_AirConditionerCoolTemperature == null ? other$m2_AirConditionerCoolTemperature != null : !this$m2_AirConditionerCoolTemperature.equals(other$m2_AirConditionerCoolTemperature))
            return false;
        final Object this$m2_ErrorState = this.getM2_ErrorState();
        final Object other$m2_ErrorState = other.getM2_ErrorState();
        if (this$m2_ErrorState == null ? other$m2_ErrorState != null : !this$m2_ErrorState.equals(other$m2_ErrorState))
            return false;
        final Object this$m2_ErrorCodes = this.getM2_ErrorCodes();
        final Object other$m2_ErrorCodes = other.getM2_ErrorCodes();
        if (this$m2_ErrorCodes == null ? other$m2_ErrorCodes != null : !this$m2_ErrorCodes.equals(other$m2_ErrorCodes))
            return false;
        final Object this$chargerElectrodeTemp = this.getChargerElectrodeTemp();
        final Object other$chargerElectrodeTemp = other.getChargerElectrodeTemp();
        if (this$chargerElectrodeTemp == null ? other$chargerElectrodeTemp != null : !this$chargerElectrodeTemp.equals(other$chargerElectrodeTemp))
            return false;
        final Object this$version = this.getVersion();
        final Object other$version = other.getVersion();
        if (this$version == null ? other$version != null : !this$version.equals(other$version))
            return false;
        final Object this$inputIO = this.getInputIO();
        final Object other$inputIO = other.getInputIO();
        // The I/O lists compare element by element using each element's own equals. A mix of
        // types, such as Integer 0 in one list and String "0" in the other at the same index,
        // makes the boards unequal.
        if (this$inputIO == null ? other$inputIO != null : !this$inputIO.equals(other$inputIO))
            return false;
        final Object this$outputIO = this.getOutputIO();
        final Object other$outputIO = other.getOutputIO();
        if (this$outputIO == null ? other$outputIO != null : !this$outputIO.equals(other$outputIO))
            return false;
        final Object this$uavState = this.getUavState();
        final Object other$uavState = other.getUavState();
        if (this$uavState == null ? other$uavState != null : !this$uavState.equals(other$uavState))
            return false;
        // Reached only when every field pair matched, either both null or equal.
        return true;
    }

    /**
     * Overridden by subclasses that add state. Here it accepts any JoSiteBoard2, including
     * subclass instances, and equals calls it on the other object.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof JoSiteBoard2;
    }

    @Override
    public int hashCode() {
        // 59 is the multiplier applied before each field is added. 43 stands in for a null field,
        // so a null field still changes the hash instead of adding zero.
        final int PRIME = 59;
        int result = 1;
        final Object $chargerSwitchState = this.getChargerSwitchState();
        // Trace with every field null: 1*59+43 = 102 after the first field, then 102*59+43 = 6061
        // after the second. With chargerSwitchState TRUE instead, the first step gives 1*59+1231 =
        // 1290.
        result = result * PRIME + ($chargerSwitchState == null ? 43 : $chargerSwitchState.hashCode());
        final Object $airConditionerSwitchState = this.getAirConditionerSwitchState();
        result = result * PRIME + ($airConditionerSwitchState == null ? 43 : $airConditionerSwitchState.hashCode());
        final Object $heatingWireSwitchState = this.getHeatingWireSwitchState();
        result = result * PRIME + ($heatingWireSwitchState == null ? 43 : $heatingWireSwitchState.hashCode());
        final Object $fanSwitchState = this.getFanSwitchState();
        result = result * PRIME + ($fanSwitchState == null ? 43 : $fanSwitchState.hashCode());
        final Object $temperatureAutoSwitchState = this.getTemperatureAutoSwitchState();
        result = result * PRIME + ($temperatureAutoSwitchState == null ? 43 : $temperatureAutoSwitchState.hashCode());
        final Object $fireModeAutoSwitchState = this.getFireModeAutoSwitchState();
        result = result * PRIME + ($fireModeAutoSwitchState == null ? 43 : $fireModeAutoSwitchState.hashCode());
        final Object $fireSwitchState = this.getFireSwitchState();
        result = result * PRIME + ($fireSwitchState == null ? 43 : $fireSwitchState.hashCode());
        final Object $pcFireSwitchState = this.getPcFireSwitchState();
        result = result * PRIME + ($pcFireSwitchState == null ? 43 : $pcFireSwitchState.hashCode());
        final Object $noPlaneSwitchState = this.getNoPlaneSwitchState();
        result = result * PRIME + ($noPlaneSwitchState == null ? 43 : $noPlaneSwitchState.hashCode());
        final Object $apSwitchState = this.getApSwitchState();
        // The running product overflows int after a few fields and wraps silently under Java
        // arithmetic. That is expected, since only consistency with equals matters, not the size
        // of the value.
        result = result * PRIME + ($apSwitchState == null ? 43 : $apSwitchState.hashCode());
        final Object $m2_Temperature = this.getM2_Temperature();
        result = result * PRIME + ($m2_Temperature == null ? 43 : $m2_Temperature.hashCode());
        final Object $m2_InternalHumidity = this.getM2_InternalHumidity();
        result = result * PRIME + ($m2_InternalHumidity == null ? 43 : $m2_InternalHumidity.hashCode());
        final Object $m2_OutsideTemperature = this.getM2_OutsideTemperature();
        result = result * PRIME + ($m2_OutsideTemperature == null ? 43 : $m2_OutsideTemperature.hashCode());
        final Object $m2_Rainfall = this.getM2_Rainfall();
        result = result * PRIME + ($m2_Rainfall == null ? 43 : $m2_Rainfall.hashCode());
        final Object $m2_WindSpeed = this.getM2_WindSpeed();
        result = result * PRIME + ($m2_WindSpeed == null ? 43 : $m2_WindSpeed.hashCode());
        final Object $m2_WindDirection = this.getM2_WindDirection();
        result = result * PRIME + ($m2_WindDirection == null ? 43 : $m2_WindDirection.hashCode());
        final Object $m2_AirPressure = this.getM2_AirPressure();
        result = result * PRIME + ($m2_AirPressure == null ? 43 : $m2_AirPressure.hashCode());
        final Object $m2_Humidity = this.getM2_Humidity();
        result = result * PRIME + ($m2_Humidity == null ? 43 : $m2_Humidity.hashCode());
        final Object $m2_HeatingWireTemperature = this.getM2_HeatingWireTemperature();
        result = result * PRIME + ($m2_HeatingWireTemperature == null ? 43 : $m2_HeatingWireTemperature.hashCode());
        final Object $m2_WeatherDataValid = this.getM2_WeatherDataValid();
        result = result * PRIME + ($m2_WeatherDataValid == null ? 43 : $m2_WeatherDataValid.hashCode());
        final Object $m2_SetTakeOffAngle = this.getM2_SetTakeOffAngle();
        result = result * PRIME + ($m2_SetTakeOffAngle == null ? 43 : $m2_SetTakeOffAngle.hashCode());
        final Object $m2_SetLoadAngle = this.getM2_SetLoadAngle();
        result = result * PRIME + ($m2_SetLoadAngle == null ? 43 : $m2_SetLoadAngle.hashCode());
        final Object $m2_UPS_Power = this.getM2_UPS_Power();
        result = result * PRIME + ($m2_UPS_Power == null ? 43 : $m2_UPS_Power.hashCode());
        final Object $m2_UPS_SetMinPower = this.getM2_UPS_SetMinPower();
        result = result * PRIME + ($m2_UPS_SetMinPower == null ? 43 : $m2_UPS_SetMinPower.hashCode());
        final Object $m2_ErrorCode = this.getM2_ErrorCode();
        // Each term reads the current field value, so changing a field after the board has been
        // put in a HashSet or used as a HashMap key changes its hash. It will then not be found
        // there again.
        result = result * PRIME + ($m2_ErrorCode == null ? 43 : $m2_ErrorCode.hashCode());
        final Object $lux = this.getLux();
        result = result * PRIME + ($lux == null ? 43 : $lux.hashCode());
        final Object $rainAll = this.getRainAll();
        result = result * PRIME + ($rainAll == null ? 43 : $rainAll.hashCode());
        final Object $rain10min = this.getRain10min();
        result = result * PRIME + ($rain10min == null ? 43 : $rain10min.hashCode());
        final Object $rain1h = this.getRain1h();
        result = result * PRIME + ($rain1h == null ? 43 : $rain1h.hashCode());
        final Object $canCharger = this.getCanCharger();
        result = result * PRIME + ($canCharger == null ? 43 : $canCharger.hashCode());
        final Object $smok = this.getSmok();
        result = result * PRIME + ($smok == null ? 43 : $smok.hashCode());
        final Object $inputVoltage = this.getInputVoltage();
        result = result * PRIME + ($inputVoltage == null ? 43 : $inputVoltage.hashCode());
        final Object $outputCurrent = this.getOutputCurrent();
        result = result * PRIME + ($outputCurrent == null ? 43 : $outputCurrent.hashCode());
        final Object $chargerTemp = this.getChargerTemp();
        result = result * PRIME + ($chargerTemp == null ? 43 : $chargerTemp.hashCode());
        final Object $chargerCurrent = this.getChargerCurrent();
        result = result * PRIME + ($chargerCurrent == null ? 43 : $chargerCurrent.hashCode());
        final Object $chargerVoltage = this.getChargerVoltage();
        result = result * PRIME + ($chargerVoltage == null ? 43 : $chargerVoltage.hashCode());
        final Object $chargerStatus = this.getChargerStatus();
        result = result * PRIME + ($chargerStatus == null ? 43 : $chargerStatus.hashCode());
        final Object $cpuTemp = this.getCpuTemp();
        result = result * PRIME + ($cpuTemp == null ? 43 : $cpuTemp.hashCode());
        final Object $cpuLoad = this.getCpuLoad();
        result = result * PRIME + ($cpuLoad == null ? 43 : $cpuLoad.hashCode());
        final Object $ramLoad = this.getRamLoad();
        result = result * PRIME + ($ramLoad == null ? 43 : $ramLoad.hashCode());
        final Object $autoTempH = this.getAutoTempH();
        result = result * PRIME + ($autoTempH == null ? 43 : $autoTempH.hashCode());
        final Object $autoTempL = this.getAutoTempL();
        result = result * PRIME + ($autoTempL == null ? 43 : $autoTempL.hashCode());
        final Object $m2_StateMachine = this.getM2_StateMachine();
        result = result * PRIME + ($m2_StateMachine == null ? 43 : $m2_StateMachine.hashCode());
        final Object $m2_AirConditionerHeatTemperature = this.getM2_AirConditionerHeatTemperature();
        // List hash codes are computed from their elements in order, matching List.equals. Two
        // equal lists therefore always add the same term here.
        result = result * PRIME + ($m2_AirConditionerHeatTemperature == null ? 43 : $m2_AirConditionerHeatTemperature.hashCode());
        final Object $m2_AirConditionerCoolTemperature = this.getM2_AirConditionerCoolTemperature();
        result = result * PRIME + ($m2_AirConditionerCoolTemperature == null ? 43 : $m2_AirConditionerCoolTemperature.hashCode());
        final Object $m2_ErrorState = this.getM2_ErrorState();
        result = result * PRIME + ($m2_ErrorState == null ? 43 : $m2_ErrorState.hashCode());
        final Object $m2_ErrorCodes = this.getM2_ErrorCodes();
        result = result * PRIME + ($m2_ErrorCodes == null ? 43 : $m2_ErrorCodes.hashCode());
        final Object $chargerElectrodeTemp = this.getChargerElectrodeTemp();
        result = result * PRIME + ($chargerElectrodeTemp == null ? 43 : $chargerElectrodeTemp.hashCode());
        final Object $version = this.getVersion();
        result = result * PRIME + ($version == null ? 43 : $version.hashCode());
        final Object $inputIO = this.getInputIO();
        result = result * PRIME + ($inputIO == null ? 43 : $inputIO.hashCode());
        final Object $outputIO = this.getOutputIO();
        result = result * PRIME + ($outputIO == null ? 43 : $outputIO.hashCode());
        final Object $uavState = this.getUavState();
        // The fields hashed are the same as those equals compares, which is what guarantees equal
        // boards give equal hashes. Keep both methods in step when fields change.
        result = result * PRIME + ($uavState == null ? 43 : $uavState.hashCode());
        // The result depends on field order as well as values. Swapping two fields' values, for
        // example cpuTemp and cpuLoad, usually changes the hash.
        return result;
    }

    @Override
    public String toString() {
        // Builds the text by concatenation, so null fields print as "null" and lists print through
        // their own toString, such as "[20.0, 25.0]". Fields appear in declaration order, not the
        // order used by equals and hashCode.
        return "JoSiteBoard2(chargerSwitchState=" + this.getChargerSwitchState() + ", airConditionerSwitchState=" + this.getAirConditionerSwitchState() + ", heatingWireSwitchState=" + this.getHeatingWireSwitchState() + ", fanSwitchState=" + this.getFanSwitchState() + ", temperatureAutoSwitchState=" + this.getTemperatureAutoSwitchState() + ", fireModeAutoSwitchState=" + this.getFireModeAutoSwitchState() + ", fireSwitchState=" + this.getFireSwitchState() + ", pcFireSwitchState=" + this.getPcFireSwitchState() + ", noPlaneSwitchState=" + this.getNoPlaneSwitchState() + ", apSwitchState=" + this.getApSwitchState() + ", m2_StateMachine=" + this.getM2_StateMachine() + ", m2_Temperature=" + this.getM2_Temperature() + ", m2_InternalHumidity=" + this.getM2_InternalHumidity() + ", m2_OutsideTemperature=" + this.getM2_OutsideTemperature() + ", m2_Rainfall=" + this.getM2_Rainfall() + ", m2_WindSpeed=" + this.getM2_WindSpeed() + ", m2_WindDirection=" + this.getM2_WindDirection() + ", m2_AirPressure=" + this.getM2_AirPressure() + ", m2_Humidity=" + this.getM2_Humidity() + ", m2_AirConditionerHeatTemperature=" + this.getM2_AirConditionerHeatTemperature() + ", m2_AirConditionerCoolTemperature=" + this.getM2_AirConditionerCoolTemperature() + ", m2_HeatingWireTemperature=" + this.getM2_HeatingWireTemperature() + ", m2_WeatherDataValid=" + this.getM2_WeatherDataValid() + ", m2_SetTakeOffAngle=" + this.getM2_SetTakeOffAngle() + ", m2_SetLoadAngle=" + this.getM2_SetLoadAngle() + ", m2_UPS_Power=" + this.getM2_UPS_Power() + ", m2_UPS_SetMinPower=" + this.getM2_UPS_SetMinPower() + ", m2_ErrorCode=" + this.getM2_ErrorCode() + ", m2_ErrorState=" + this.getM2_ErrorState() + ", m2_ErrorCodes=" + this.getM2_ErrorCodes() + ", lux=" + this.getLux() + ", rainAll=" + this.getRainAll() + ", rain10min=" + this.getRain10min() + ", rain1h=" + this.getRain1h() + ", canCharger=" + this.getCanCharger() + ", smok=" + this.getSmok() + ", inputVoltage=" + this.getInputVoltage() + ", outputCurrent=" + this.getOutputCurrent() + ", chargerElectrodeTemp=" + this.getChargerElectrodeTemp() + ", chargerTemp=" + this.getChargerTemp() + ", chargerCurrent=" + this.getChargerCurrent() + ", chargerVoltage=" + this.getChargerVoltage() + ", chargerStatus=" + this.getChargerStatus() + ", cpuTemp=" + this.getCpuTemp() + ", cpuLoad=" + this.getCpuLoad() + ", ramLoad=" + this.getRamLoad() + ", version=" + this.getVersion() + ", autoTempH=" + this.getAutoTempH() + ", autoTempL=" + this.getAutoTempL() + ", inputIO=" + this.getInputIO() + ", outputIO=" + this.getOutputIO() + ", uavState=" + this.getUavState() + ")";
    }
    //endregion
}
