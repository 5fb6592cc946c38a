/*
 * Request body that pairs a site number and a flight-control ID with a generic payload `data`. The
 * getters, equals and the other setters come from Lombok. The custom `setData` also copies the
 * payload into one of three typed gimbal fields.
 */
package com.garralin.fczx.jouav.data.param;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@Data
public class JouavPayloadDto<T> {
    @ApiModelProperty(value = "站点编号", required = true)
    private String clientId;

    // ---------payLoad--------
    @ApiModelProperty(value = "吊舱控制参数", hidden = true)
    private GimbalControlForm gimbalControlForm;
    @ApiModelProperty(value = "吊舱通用设置参数", hidden = true)
    private GimbalGeneraForm gimbalGeneraForm;
    @ApiModelProperty(value = "吊舱手动跟踪参数", hidden = true)
    private GimbalManualTrackForm gimbalManualTrackForm;

    @ApiModelProperty(value = "飞控ID", required = true)
    private String pilotId;
    @ApiModelProperty(required = true)
    private T data;

    /**
     * Lombok keeps this hand-written setter and generates no setter of its own for `data`. The
     * runtime type picks at most one gimbal field to fill. Null or an unmatched type fills none,
     * and a field filled by an earlier call stays set.
     */
    public void setData(T data) {
        if (data instanceof GimbalControlForm) {
            this.gimbalControlForm = (GimbalControlForm) data;
        }else if (data instanceof GimbalGeneraForm) {
            this.gimbalGeneraForm = (GimbalGeneraForm) data;
        }else if (data instanceof GimbalManualTrackForm) {
            this.gimbalManualTrackForm = (GimbalManualTrackForm) data;
        }
        this.data = data;
    }
}
