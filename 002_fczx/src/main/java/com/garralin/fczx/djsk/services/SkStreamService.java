/*
 * Starts, looks up and closes stream converters on the remote platform through
 * DjskBaseHandler.forwardDjskRequest. closeDeviceConvert ties the others together: it lists one
 * channel's converters with getConverter and closes each one by ID through closeConverter.
 */
package com.garralin.fczx.djsk.services;

import cn.hutool.core.map.MapUtil;
import cn.hutool.core.util.ObjectUtil;
import cn.hutool.json.JSONUtil;

import com.garralin.fczx.djsk.data.SkConverter;
import com.garralin.fczx.djsk.data.SkConverterChannel;
import com.garralin.fczx.djsk.data.SkConverterState;
import com.garralin.fczx.djsk.data.SkConverters;
import com.garralin.fczx.djsk.enums.DjskRestApi;
import com.garralin.fczx.djsk.handler.DjskBaseHandler;

import java.util.Map;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class SkStreamService {

    private final static Logger log = LoggerFactory.getLogger(SkStreamService.class);

    @Resource
    private DjskBaseHandler baseHandler;

    /**
     * 开始推流，即创建转换器
     */
    public SkConverterState startConverter(String orgKey, SkConverter param) {
        // The SkConverter is serialized to a JSON object as the body, and no query parameters are
        // sent.
        return baseHandler.forwardDjskRequest(orgKey, DjskRestApi.startConverter,
                MapUtil.empty(), JSONUtil.parseObj(param));
    }

    /**
     * 结束推流，即关闭转换器
     */
    public boolean closeConverter(String orgKey, String convertId) {
        Map<String, Object> map = MapUtil.of("converter_id", convertId);
        // The response is discarded, so true only means the request returned without throwing.
        baseHandler.forwardDjskRequest(orgKey, DjskRestApi.closeConverter,
                map, MapUtil.empty());
        return true;
    }

    /**
     * 获取转换器信息
     * @param channel 格式：{sn}_{payload}
     */
    public SkConverters getConverter(String orgKey, String channel) {
        Map<String, Object> map = MapUtil.of("channel", channel);
        return baseHandler.forwardDjskRequest(orgKey, DjskRestApi.getConverter,
                map, MapUtil.empty());
    }

    /**
     * 关闭设备指定负载下的所有转换器
     * @param deviceSn 设备SN
     * @param payload 负载ID
     */
    public boolean closeDeviceConvert(String orgKey, String deviceSn, String payload) {
        // The channel follows {sn}_{payload}: deviceSn A1 with payload P2 gives A1_P2.
        String channel = deviceSn + "_" + payload;
        SkConverters converters = getConverter(orgKey, channel);
        if (converters != null && ObjectUtil.isNotEmpty(converters.getMembers())) {
            // 依次关闭转换器
            for(SkConverterChannel converterChannel : converters.getMembers()) {
                // Members without a converter ID are skipped. The method returns true even when
                // nothing was found or closed.
                if (ObjectUtil.isNotEmpty(converterChannel.getConverterId())) {
                    closeConverter(orgKey, converterChannel.getConverterId());
                }
            }
        }
        return true;
    }

}
