/*
 * A pushed mission event: its JoMissionAction and the JouavNoticeData payload.
 */
package com.garralin.fczx.jouav.data;

import com.garralin.fczx.jouav.enmus.JoMissionAction;

import lombok.Data;

/**
 * 纵横任务事件推送
 */
@Data
public class JouavMissionNotice {

    private JoMissionAction action;

    private JouavNoticeData data;
}
