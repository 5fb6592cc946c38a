package com.garralin.fczx.live.data.agora;

import java.util.List;
import lombok.Data;
import lombok.ToString;

/**
 * 频道中用户信息类
 */
@Data
@ToString
public class AgoraChannelUser {
    /**
     * 频道是否存在
     */
    private Boolean channelExist;

    /**
     * 频道的用户模式:
     * 0:通信模式;
     * 1:直播模式;
     */
    private Integer mode;
    /**
     * 频道中在做视频通话的主播总数
     */
    private Integer total;
    /**
     * 频道中的观众总数
     */
    private Integer audienceTotal;

    /**
     * 观众 UID 列表
     */
    private List<Object> audience;

    /**
     * 主播 UID 列表
     */
    private List<Object> broadcasters;
}
