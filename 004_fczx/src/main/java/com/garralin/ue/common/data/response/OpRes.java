/*
 * Generic outcome of a business operation: a success flag, the result data and a failure
 * description. The only constructor takes all three.
 */
package com.garralin.ue.common.data.response;

import lombok.Data;

import java.io.Serializable;

/**
 * 业务操作结果
 */
@Data
public class OpRes<T> implements Serializable {
    /**
     * 失败描述
     */
    private String errorDesc;
    private T data;
    /**
     * 操作是否成功
     */
    private boolean opRes;

    public OpRes(String errorDesc, T data, boolean opRes) {
        this.errorDesc = errorDesc;
        this.data = data;
        this.opRes = opRes;
    }
}
