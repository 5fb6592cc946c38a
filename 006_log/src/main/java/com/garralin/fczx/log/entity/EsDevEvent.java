/*
 * Maps one device event message onto a Spring Data Elasticsearch document; Lombok generates the
 * accessors.
 */
package com.garralin.fczx.log.entity;

import lombok.Data;

import java.util.Map;

import org.springframework.data.annotation.Id;
import org.springframework.data.elasticsearch.annotations.Document;
import org.springframework.data.elasticsearch.annotations.Field;
import org.springframework.data.elasticsearch.annotations.FieldType;

/**
 * 设备通信日志, 由EMQX规则写入event_data索引
 */
@Data
@Document(indexName = "event_data")
public class EsDevEvent {
    @Id
    private String id;
    /**
     * Keyword fields are indexed as whole values, so sn, bid, event, topic and gateway match
     * exactly rather than by words.
     */
    @Field(type = FieldType.Keyword)
    private String sn;
    @Field(type = FieldType.Keyword)
    private String bid;
    @Field(type = FieldType.Keyword)
    private String event;
    @Field(type = FieldType.Keyword)
    private String topic;
    @Field(type = FieldType.Keyword)
    private String gateway;
    @Field(type = FieldType.Long)
    private Long timestamp;
    /**
     * enabled = false keeps the payload in the stored source but leaves it unindexed, so it comes
     * back with hits but cannot be searched.
     */
    @Field(type = FieldType.Object, enabled = false)
    private Map<String, Object> payload;
}
