/*
 * Holds the MQTT topic filters, source names, key prefixes and rule SQL that the module's message
 * bridging shares.
 */
package com.garralin.fczx.jouav.constant;

public class JouavConst {
    public static final String API_BASE = "/jouav";

    /**
     * 无人机平台数据
     */
    public static final String JO_TOPIC = "/cloud/site_data/post/+";
    /**
     * 遥测数据
     */
    public static final String JOPC_TOPIC = "/+/pushTelemetry";
    /**
     * 航线执行消息
     */
    public static final String MISSION_TOPIC = "/mission/+";
    /**
     * source name
     */
    public static final String JO_SOURCE = "_jo_mqtt_in";
    /**
     * 并入source中，因此不能重复
     */
    public static final String JOPC_SOURCE = "_jopc_mqtt_in";
    /**
     * Source suffix for mission messages. It must stay distinct from the two suffixes above for
     * the same reason.
     */
    public static final String JO_MISSION_SOURCE = "_mission_mqtt_in";
    /**
     * 基站数据
     */
    public static final String JO_PAYLOAD = "165-0-7";
    public static final String JOPC_PAYLOAD = "81-0-0";
    /**
     * key
     */
    public static final String JOUAV_PLATFORM = "jouav_platform_";

    public static final String JOUAV_MISSION = "jouav_mission_";

    /**
     * Query suffix appended to a source deletion request, passing also_delete_dep_actions as
     * false.
     */
    public static final String DEL_SOURCE_PARAM = "?also_delete_dep_actions=false";

    /**
     * Rule SQL that reshapes a base station post into a flat record. It creates fresh bid and tid
     * values and stamps the current time in milliseconds. It takes the gateway from the topic by
     * stripping the prefix that JO_TOPIC matches, so /cloud/site_data/post/ABC gives ABC. Board
     * fields are renamed into nested data fields. The %s in the bridge name must be filled by
     * string formatting before use.
     */
    public static final String DOCK_OSD_SQL = "SELECT\n" +
            "uuid_v4() as bid,\n" +
            "uuid_v4() as tid,\n" +
            "topic as topic,\n" +
            "now_timestamp('millisecond') as timestamp,\n" +
            "replace(topic,'/cloud/site_data/post/','') as gateway,\n" +
            "payload.board1.version as data.version,\n" +
            "payload.board2.m2_WindSpeed as data.wind_speed,\n" +
            "payload.board2.m2_Rainfall as data.rainfall,\n" +
            "payload.board2.m2_OutsideTemperature as data.environment_temperature,\n" +
            "payload.board2.m2_Temperature as data.temperature,\n" +
            "payload.board2.m2_WindDirection as data.heading,\n" +
            "payload.board2.m2_Humidity as data.humidity,\n" +
            "payload.board2.m2_WeatherDataValid as data.home_position_is_valid,\n" +
            "payload.powerBoad.chargeSwitch as data.drone_charge_state.state,\n" +
            "payload.powerBoad.batterSoc as data.drone_charge_state.capacity_percent,\n" +
            "payload.board2.airConditionerSwitchState as data.air_conditioner.air_conditioner_state\n" +
            "FROM\n" +
            "  \"$bridges/mqtt:jo_%s_mqtt_in\"";
}
