/*
 * Subscription request carrying a workspace id and a callback address, with Lombok-generated
 * accessors.
 */
package com.garralin.fczx.jouav.data;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@Data
public class JouavMissionSub{
    @ApiModelProperty(value = "租户标识", required = true)
    private String workspaceId;

    @ApiModelProperty(value = "回调地址", required = true)
    private String call;

    /**
     * Defaults to "jouav" when the caller never sets a name.
     */
    @ApiModelProperty(value = "英文名称，必须全局唯一", required = true)
    private String name ="jouav";
}
