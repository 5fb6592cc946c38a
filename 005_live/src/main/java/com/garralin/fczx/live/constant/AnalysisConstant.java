/*
 * Holds fixed names used to route and store AI analysis results: the queue and exchange names per
 * analysis provider, the GW warning routing key, and the schema and table name of the
 * suspected-clue store.
 */
package com.garralin.fczx.live.constant;

public class AnalysisConstant {

    // MQ队列名称
    public static final String AI_QUEUE = "aiVideo";

    // 移动AI交换器名称
    public static final String ZY_AI_EXCHANGE = "aiVideoExchange";

    // GW AI交换器名称
    public static final String GW_AI_EXCHANGE = "exchange.gwVideoStreamProcess";

    // GW AI警告routekey
    public static final String GW_AI_ROUTE = "gwVideoStreamProcess.warning";

    // 内部AI队列名称
    public static final String NB_AI_QUEUE = "hello_world";

    // 疑似线索库schema
    public static final String CLUE_SCHEMA = "clue";

    // 疑似线索库
    public static final String CLUE_TABLE_SQL = "clue";
}
