package com.garralin.fczx.robot.data;

import lombok.Data;

/**
 * 企业微信群聊消息
 */
@Data
public class WxMessageBase {
    /**
     * 机器人推送地址
     */
    private String server;
    /**
     * 消息内容
     */
    private String content;
    /**
     * 消息类型：markdown，其余按 text 发送
     */
    private String type;
}
