package com.garralin.fczx.cmlc.constant;

/**
 * 中移相关常量定义
 */
public class ClmcConst {

    /** 接口根路径 */
    public static final String API_BASE = "/clmc/";

    /** 消息交换空间 */
    public static final String EXCHANGE = "center.topic.exchange";

    /** 路由键 */
    public static final String ROUTE_KEY = "sky.topic.queue.*";
    /** 队列 */
    public static final String QUEUE = "sky.topic.queue.sky-converge";



}
