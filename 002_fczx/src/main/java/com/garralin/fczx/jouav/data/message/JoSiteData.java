/*
 * Holds the latest readings from a site's communication board, system board, charger board, two
 * relay modules and an optional weather sensor, and flattens them into one heartbeat map with
 * fixed keys. fmtDjiMqttData reads board1, board2, powerBoad and netRelay1 directly, so these must
 * be set before the call, while weatherStation may be null. It turns booleans and state strings
 * into 0/1 ints and nests the charge, storage and air-conditioner maps. Latitude, longitude and
 * height come from the caller, and two private helpers turn a rain amount into a level and a task
 * step name into a number.
 */
package com.garralin.fczx.jouav.data.message;

import cn.hutool.core.util.BooleanUtil;
import cn.hutool.core.util.ObjectUtil;
import lombok.Data;

import java.util.HashMap;
import java.util.Map;

/**
 * Lombok generates the getters, setters, equals, hashCode and toString that fmtDjiMqttData relies
 * on for every part.
 */
@Data
public class JoSiteData {

    /**
     * 四驾通信板
     */
    private JoSiteBoard1 board1;

    /**
     * 机场系统板
     */
    private JoSiteBoard2 board2;

    /**
     * 充电板
     */
    private JoSitePowerBoad powerBoad;

    /**
     * 网络继电器1
     */
    private JoSiteNetRelay1 netRelay1;


    /**
     * 网络继电器2
     */
    private JoSiteNetRelay2 netRelay2;


    /**
     * 气象传感器
     */
    private JoSiteWeather weatherStation;

    //配合大疆的格式上送心跳，其中的部分字段值为空，这类字段统一使用默认值0。
    public Map<String, Object> fmtDjiMqttData(double lat, double lng, double height) {
        Map<String, Object> message = new HashMap<>();
        Map<String, Object> droneCharge = new HashMap<>();
        Map<String, Object> storage = new HashMap<>();
        Map<String, Object> airConditioner = new HashMap<>();
        // The nested map is attached before it is filled; message holds the reference, so later
        // puts into droneCharge still appear in the result.
        message.put("drone_charge_state", droneCharge);
        // isTrue maps a null chargeSwitch to false, so a null or false chargeSwitch is sent as 0.
        droneCharge.put("state", BooleanUtil.toInt(BooleanUtil.isTrue(powerBoad.getChargeSwitch())));
        droneCharge.put("capacity_percent", powerBoad.getBatterSoc());
        // This is 1 only when uavState equals "powerOff" exactly, and a null state gives 0.
        message.put("drone_in_dock", BooleanUtil.toInt(ObjectUtil.equal("powerOff", board2.getUavState())));
        // With a weather sensor, the rain amount is sent as a level from buildRainFall, for
        // example 60 gives 2. Without one, board2's raw rainfall double is sent unchanged.
        message.put("rainfall", weatherStation != null ? buildRainFall(weatherStation.getRain().doubleValue()) : board2.getM2_Rainfall().doubleValue());
        message.put("wind_speed", weatherStation != null ? weatherStation.getWindSpeed() : board2.getM2_WindSpeed());
        message.put("environment_temperature", weatherStation != null ? weatherStation.getTemp() : board2.getM2_OutsideTemperature());
        message.put("temperature", board2.getM2_Temperature());
        message.put("humidity", weatherStation != null ? weatherStation.getHumi() : board2.getM2_Humidity());
        message.put("heading", board2.getM2_WindDirection());
        message.put("home_position_is_valid", board2.getM2_WeatherDataValid());

        message.put("latitude", lat);
        message.put("longitude", lng);
        message.put("height", height);
        message.put("storage", storage);
        // total is fixed at 100, so used, taken from board2's RAM load, is read against a base of
        // 100.
        storage.put("total", 100);
        storage.put("used", board2.getRamLoad());
        // Step names not listed in convertModeCode give 0, the same code as "none".
        message.put("mode_code", convertModeCode(board1.getExecTaskStep()));
        message.put("silent_mode", 0);
        message.put("supplement_light_state", BooleanUtil.toInt(BooleanUtil.isTrue(netRelay1.getLight())));
        // Only a state of exactly "Closing" gives 0; every other value, including null, gives 1.
        message.put("cover_state", BooleanUtil.toInt(ObjectUtil.notEqual(board2.getM2_StateMachine(), "Closing")));
        // This is 1 only when the state string is exactly "EmergencyStop".
        message.put("emergency_stop_state", BooleanUtil.toInt(ObjectUtil.equal(board2.getM2_StateMachine(), "EmergencyStop")));

        message.put("air_conditioner", airConditioner);
        airConditioner.put("air_conditioner_state", BooleanUtil.toInt(BooleanUtil.isTrue(board2.getAirConditionerSwitchState())));
        airConditioner.put("switch_time", 0);
        message.put("putter_state", 0);
        message.put("alarm_state", 0);
        return message;
    }


    /**
     * The bounds are exclusive, so 10 gives 0, 50 gives 1, 100 gives 2 and 150 gives 3; the
     * highest value returned is 3.
     */
    private int buildRainFall(double rain) {
        if (rain > 10) {
            //"rainfall".字段
            //0：无雨
            //1：小雨
            //2：中雨
            //3：大雨
            //4：暴雨
            if (rain > 100) {
                return 3;
            } else if (rain > 50) {
                return 2;
            } else {
                return 1;
            }
        }
        return 0;
    }

    //任务执行步骤转换为对应序号，未知步骤为0
    private int convertModeCode(String step) {
        // A switch on a null String throws NullPointerException, so step must be non-null.
        // Matching is exact and case-sensitive, so "takeoff" falls to the default 0, and the codes
        // follow the case order from 0 to 24.
        switch (step) {
            case "none":
                return 0;
            case "chargerStop":
                return 1;
            case "resetM2":
                return 2;
            case "airSpeedCheck":
                return 3;
            case "takeOff":
                return 4;
            case "switchToVideo":
                return 5;
            case "waitingFix":
                return 6;
            case "waitingHeading":
                return 7;
            case "checkVideo":
                return 8;
            case "chechImpetus":
                return 9;
            case "loadCheck":
                return 10;
            case "waitingForTakeOff":
                return 11;
            case "TakeOffIng":
                return 12;
            case "waitingLevelFlight":
                return 13;
            case "closeDoor":
                return 14;
            case "executeTaskIng":
                return 15;
            case "openDoor":
                return 16;
            case "waitingForLanding":
                return 17;
            case "loadStatic":
                return 18;
            case "switchToAp":
                return 19;
            case "recycle":
                return 20;
            case "checkAp":
                return 21;
            case "success":
                return 22;
            case "fail":
                return 23;
            case "manualStop":
                return 24;
            default:
                return 0;
        }
    }


}
