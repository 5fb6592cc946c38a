/*
 * Describes one EMQX topic trace as a bean whose field names match the JSON keys, including
 * start_at and end_at; simpleLogTrace fills it for a drone's real-location topic over a window
 * given in seconds.
 */
package com.garralin.fczx.live.data.mqtt;

import com.garralin.fczx.live.constant.LiveConstant;

import lombok.Data;

/**
 * EMQX 5 日志追踪, 时间为秒级时间戳
 */
@Data
public class LogTrace {
	private String name;
	private String type = "topic";
	private String topic;
	private Long start_at;
	private Long end_at;

	/**
	 * 追踪 real_location/{droneSn} 主题 sec 秒, 名称为 trace{jobId}
	 */
	public static LogTrace simpleLogTrace(String droneSn, String jobId, Integer sec) {
		LogTrace trace = new LogTrace();
		trace.setName("trace" + jobId);
		trace.setTopic(String.format(LiveConstant.REAL_LOC_TOPIC, droneSn));
		// Milliseconds divided by 1000 give whole seconds, so with sec 60 a start of 1000 yields
		// an end of 1060.
		trace.setStart_at(System.currentTimeMillis() / 1000);
		trace.setEnd_at(trace.getStart_at() + sec);
		return trace;
	}
}
