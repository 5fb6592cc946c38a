/*
 * Success body with code 200 and an arbitrary data payload; its factories wrap it in HTTP 200.
 */
package com.garralin.ue.common.data.response;

import com.garralin.ue.common.constant.ResultCode;
import lombok.Data;
import lombok.EqualsAndHashCode;
import org.springframework.http.ResponseEntity;

/**
 * 携带数据的响应
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class ObjectResponse extends BaseResponse {
    private Object data;

    public ObjectResponse(Object data) {
        super(ResultCode.C200.getCode(), ResultCode.C200.getDesc());
        this.data = data;
    }

    /**
     * Static, so it hides BaseResponse.ok() rather than overriding it; calls made through this
     * class get a body with a data field, here null.
     */
    public static ResponseEntity<BaseResponse> ok() {
        return ok(null);
    }

    public static ResponseEntity<BaseResponse> ok(Object data) {
        return ResponseEntity.ok(new ObjectResponse(data));
    }
}
