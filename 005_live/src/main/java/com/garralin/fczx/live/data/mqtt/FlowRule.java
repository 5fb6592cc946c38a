/*
 * EMQX rule payload with two factories. One republishes a drone's location data to its
 * real-location topic; the other forwards matched messages to an HTTP action.
 */
package com.garralin.fczx.live.data.mqtt;

import com.garralin.fczx.live.constant.LiveConstant;

import lombok.Data;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * EMQX 5 规则: SQL筛选消息, actions为动作id(如http:name)或内置函数(如republish)
 */
@Data
public class FlowRule {
	private String id;
	private String name;
	private String sql;
	private List<Object> actions = new ArrayList<>();
	private Boolean enable = true;
	private String description;

	/**
	 * 设备实时位置规则: 从osd中取出位置与云台信息, 转发到 real_location/{droneSn}, 描述为作业ID
	 */
	public static FlowRule simpleFlowRule(String payloadIndex, String droneSn, String jobId, String ruleId) {
		FlowActionArgs args = new FlowActionArgs();
		args.setTopic(String.format(LiveConstant.REAL_LOC_TOPIC, droneSn));
		// ${.} republishes the whole SQL select result as the message payload.
		args.setPayload("${.}");
		FlowAction action = new FlowAction();
		action.setFunction("republish");
		action.setArgs(args);
		FlowRule rule = new FlowRule();
		rule.setId(ruleId);
		rule.setName(ruleId);
		// payloadIndex fills the first four placeholders of the template and droneSn fills the
		// fifth.
		rule.setSql(String.format(LiveConstant.REAL_LOC_SQL, payloadIndex, payloadIndex, payloadIndex, payloadIndex, droneSn));
		rule.getActions().add(action);
		rule.setDescription(jobId);
		return rule;
	}

	/**
	 * 日志规则: 消息交给同名的HTTP动作 http:{id}
	 */
	public static FlowRule simpleLogRule(String id, String name, String sql) {
		FlowRule rule = new FlowRule();
		rule.setId(id);
		rule.setName(name);
		rule.setSql(sql);
		// A mutable list, so more actions can be added later; for example, id log1 points at
		// http:log1.
		rule.setActions(new ArrayList<>(Collections.singletonList("http:" + id)));
		return rule;
	}
}
