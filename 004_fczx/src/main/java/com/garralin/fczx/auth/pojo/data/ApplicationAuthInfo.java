/*
 * Serializable record of an application's authorization: its key pair, creation time, bound role,
 * tenant and user, and token settings, with accessors generated by Lombok @Data and described to
 * Swagger as an API model.
 */
package com.garralin.fczx.auth.pojo.data;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * 认证信息
 *
 */
@ApiModel("应用授权信息")
@Data
public class ApplicationAuthInfo implements Serializable {

    @ApiModelProperty("id")
    private String id;

    @ApiModelProperty("应用名称")
    private String appname;

    /**
     * hidden = true only leaves the private key out of the Swagger model; it keeps its getter and
     * setter.
     */
    @ApiModelProperty(value = "应用私钥",hidden = true)
    private String privateKey;

    @ApiModelProperty("应用公钥")
    private String publicKey;

    @ApiModelProperty("创建时间")
    private Date createTime;

    @ApiModelProperty("绑定角色")
    private String boundRole;

    @ApiModelProperty("绑定租户")
    private String boundTenant;

    @ApiModelProperty("绑定用户")
    private String boundUser;

    @ApiModelProperty("token模式")
    private Integer tokenMode;

    @ApiModelProperty("token有效期")
    private Integer tokenExpiration;
}
