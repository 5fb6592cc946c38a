/*
 * Holds model-lookup parameters: parent model ids held as one string, plus a relation type code.
 */
package com.garralin.fczx.jouav.data.param;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@Data
public class JouavModelVo {

    @ApiModelProperty(value = "父模型 id列表", required = true)
    private String parentModelIds;
    
    /**
     * Codes: 0 site to UAV, 1 UAV to payload, 2 payload to payload.
     */
    @ApiModelProperty(value = "关联类型（0：站点关联无人机，1：无人机关联载荷, 2:载荷可搭配载荷）", required = true)
    private Integer realType;
}
