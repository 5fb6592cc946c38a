/*
 * Channel record whose Lombok all-args constructor takes id, channel_id and keepTime in that
 * order.
 */
package com.garralin.fczx.live.data.yidong;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class YdChannel {

    private String id;
    private String channel_id;
    private Integer keepTime;
}
