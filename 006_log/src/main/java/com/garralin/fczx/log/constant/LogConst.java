package com.garralin.fczx.log.constant;

/**
 * MQTT静态参数
 *
 */
public class LogConst {

    //mqtt规则名称格式化
    public static final String MQTT_RULE_FMT = "/%s/_doc";

    /**
     * osd内容推送ES
     */
    public static final String OSD_TO_ES = "osd_data";

    /**
     * event内容推送ES
     */
    public static final String EVENT_TO_ES = "event_data";

    /**
     * 规则连接器
     */
    public static final String TO_ES_CONNECTOR = "log_to_es";

    /**
     * 事件规则及状态名
     */
    public static final String EVENT_RULE_SUFFIX = "_to_es";

    /**
     * osd sql定义
     */
    public static final String OSD_ES_SQL = "SELECT\n" +
            "  payload as payload,\n" +
            "  payload.gateway as gateway,\n" +
            "  payload.timestamp as timestamp,\n" +
            "  replace(replace(topic,'thing/product/', '', 'all'),'/osd', '', 'all') as sn\n" +
            "FROM\n" +
            "  \"thing/product/+/osd\"\n" +
            "WHERE replace(replace(topic,'thing/product/', '', 'all'),'/osd', '', 'all') != payload.gateway";

    /**
     * event sql定义
     */
    public static final String EVENT_ES_SQL = "SELECT\n" +
            "    topic as topic,\n" +
            "    payload as payload,\n" +
            "    payload.bid as bid,\n" +
            "    payload.method as event,\n" +
            "    payload.gateway as gateway,\n" +
            "    payload.timestamp as timestamp,\n" +
            "    nth(3,split(topic, '/'))  as sn\n" +
            "  FROM\n" +
            "  \"thing/product/+/events\"\n" +
            "  WHERE\n" +
            "    payload.method != 'hms' and payload.method != 'dji_flight_device_sync'";


    /**
     * hms sql定义
     */
    public static final String HMS_ES_SQL = "SELECT\n" +
            "    topic as topic,\n" +
            "    payload as payload,\n" +
            "    payload.bid as bid,\n" +
            "    payload.method as event,\n" +
            "    payload.gateway as gateway,\n" +
            "    payload.timestamp as timestamp,\n" +
            "  nth(3,split(topic, '/'))  as sn\n" +
            "  FROM\n" +
            "    \"thing/product/+/events\"\n" +
            "  WHERE\n" +
            "    payload.method = 'hms' AND length(payload.data.list)>0";


    /**
     * 通信 sql定义
     */
    public static final String COMM_ES_SQL = "SELECT\n" +
            "    topic as topic,\n" +
            "    payload as payload,\n" +
            "    payload.bid as bid,\n" +
            "    payload.method as event,\n" +
            "    payload.gateway as gateway,\n" +
            "    payload.timestamp as timestamp,\n" +
            "    nth(3,split(topic, '/'))  as sn\n" +
            "  FROM\n" +
            "    \"thing/product/+/requests\",\n" +
            "    \"thing/product/+/requests_reply\",\n" +
            "    \"thing/product/+/services\",\n" +
            "    \"thing/product/+/services_reply\",\n" +
            "    \"thing/product/+/events_reply\",\n" +
            "    \"thing/product/+/drc/up\",\n" +
            "    \"thing/product/+/drc/down\"";


    /**
     * http请求报文
     * OSD数据模版
     */
    public static final String OSD_HTTP_FIELD = "{\n" +
            "  \"sn\": \"${sn}\",\n" +
            "  \"gateway\": \"${gateway}\",\n" +
            "  \"timestamp\": ${timestamp},\n" +
            "  \"payload\": ${payload}\n" +
            "}";

    /**
     * http请求报文
     * 事件数据模版
     */
    public static final String EVENT_HTTP_FIELD = "{\n" +
            "  \"sn\": \"${sn}\",\n" +
            "  \"bid\": \"${bid}\",\n" +
            "  \"event\": \"${event}\",\n" +
            "  \"topic\": \"${topic}\",\n" +
            "  \"gateway\": \"${gateway}\",\n" +
            "  \"timestamp\": ${timestamp},\n" +
            "  \"payload\": ${payload}\n" +
            "}";

}
