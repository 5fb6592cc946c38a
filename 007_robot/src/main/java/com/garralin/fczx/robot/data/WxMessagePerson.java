package com.garralin.fczx.robot.data;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 提醒个人的消息
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class WxMessagePerson extends WxMessageBase {
    /**
     * 提醒人的手机号
     */
    private List<String> phones;
}
