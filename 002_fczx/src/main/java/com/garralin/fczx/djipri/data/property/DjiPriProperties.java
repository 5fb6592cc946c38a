package com.garralin.fczx.djipri.data.property;

import com.garralin.fczx.djipri.enmus.DjiPriDeployMode;

import lombok.Data;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.context.annotation.Configuration;

/**
 * Binds every property under the com.garralin.fczx.dji-pri prefix, so each field maps to a key such
 * as com.garralin.fczx.dji-pri.api-url.
 */
@Data
@Configuration
@ConfigurationProperties(prefix = "com.garralin.fczx.dji-pri")
public class DjiPriProperties {
	/** 是否展示接口文档 */
	private Boolean showDoc;

	/**
	 * Has no default, so it stays null unless configured.
	 */
	private String apiUrl;

	private String organKey;

	/**
	 * Fields with an initializer keep that value when the key is absent.
	 */
	private String organUuid;
	/** 过期时间，默认12小时 */
	private Long expireTime = 12 * 60 * 60L;
	/** 大疆接口返回语言（zh：中文，en：英文） */
	private String language = "zh";
	/** 项目id */
	private String projectUuid;
	/** 部署方式：include、exclude */
	private DjiPriDeployMode deployMode;
	/** 是否共享存储 */
	private Boolean sameStorage;
	/** 直播提供者服务id */
	private String liveProvider = "dji_pri_srs";
	/** 桥接服务端口号 */
	private String bridgePort = "38080";
	/** 桥接服务认证用户 */
	private String bridgeUser = "dji-pri";
	/** 桥接服务认证密码 */
	private String bridgePass = "changeme";
}
