/*
 * Provides the DJI connection settings and wayline storage used elsewhere, and creates an MQTT
 * bridge over HTTP. When an AbstractDjiPriToFczxHandler bean exists, settings lookups and wayline
 * saves are delegated to it. Without that bean, the injected DjiPriProperties serve as the
 * settings, the per-job lookup yields null and saving yields false. The bridge request builds its
 * URL from the settings' API URL and reads the broker address from the Spring Environment.
 */
package com.garralin.fczx.djipri.services;

import cn.hutool.core.util.ObjectUtil;
import cn.hutool.http.HttpResponse;
import cn.hutool.http.HttpUtil;
import cn.hutool.json.JSONUtil;

import com.garralin.fczx.djipri.data.SkPriWayline;
import com.garralin.fczx.djipri.data.property.DjiPriProperties;
import com.garralin.fczx.djipri.handler.AbstractDjiPriToFczxHandler;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.env.Environment;
import org.springframework.stereotype.Service;

@Service
public class SkPriBaseService {

    @Resource
    private Environment   environment;
    @Resource
    private DjiPriProperties properties;
    /**
     * Optional bean. When it is absent, the two settings lookups and the wayline save use their
     * fallbacks; the bridge call does not use it at all.
     */
    @Autowired(required = false)
    private AbstractDjiPriToFczxHandler priConvertHandler;

    private static final String MQTT_SERVER = "com.garralin.fczx.mqtt.server-url";

    private static final String BRIDGE_URL = "/bridges/v1/resources";


    public DjiPriProperties obtainPriProperties() {
        if(priConvertHandler!=null){
            return priConvertHandler.obtainPriProperties();
        }
        return properties;
    }

    public DjiPriProperties obtainPriPropertiesByJob(String flightId) {
        if(priConvertHandler!=null){
            return priConvertHandler.obtainPriPropertiesByJob(flightId);
        }
        return null;
    }

    public boolean saveWaylineInfo(SkPriWayline wayline) {
        if(priConvertHandler!=null){
            return priConvertHandler.saveWaylineInfo(wayline);
        }
        return false;
    }

    public boolean createMqttBridge(DjiPriProperties properties, Map<String, Object> param) {
        // Reassigning param builds a new local map, so an empty map passed by the caller is left
        // untouched.
        if(ObjectUtil.isEmpty(param)) {
            //未传入桥接参数时使用默认配置
            param = new HashMap<>();
            Map<String, Object> config = new HashMap<>();
            config.put("username",properties.getBridgeUser());
            config.put("password",properties.getBridgePass());
            config.put("proto_ver","mqttv4");
            config.put("address",environment.getProperty(MQTT_SERVER, String.class).replace("tcp://",""));
            param.put("clientid","fh2-pri-bridge2");
            param.put("config",config);
        }

        String port = properties.getApiUrl().substring(properties.getApiUrl().lastIndexOf(":") + 1);
        String url = properties.getApiUrl().replace(port, properties.getBridgePort())
                .concat(BRIDGE_URL);
        // Returns true only when the bridge service answers with a success status.
        try (HttpResponse response = HttpUtil.createPost(url).body(JSONUtil.toJsonStr(param)).execute()) {
            return response.isOk();
        }
    }
}
