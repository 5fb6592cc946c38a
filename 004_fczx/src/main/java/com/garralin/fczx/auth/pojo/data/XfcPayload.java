/*
 * Bean filled from a token's decoded JSON payload: user id, name and power strings.
 */
package com.garralin.fczx.auth.pojo.data;

import lombok.Data;

import java.io.Serializable;
import java.util.List;

@Data
public class XfcPayload implements Serializable {
    private String uId;
    private String uName;
    private List<String> power;

}
