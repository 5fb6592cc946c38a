/*
 * Builds the REST-facing responses for live streaming and for creating and launching a flight
 * plan, on top of JoFlightService. startLive turns whatever stream object the service returns into
 * a JSON map with snake_case pull URLs and the configured provider. makeFlightNow chains route
 * generation, which also saves the plan, with plan execution, unless a debug property stops it
 * after the save. Results are wrapped in OpRes, carrying an error text, a payload and a success
 * flag.
 */
package com.garralin.fczx.jouav.restful;

import cn.hutool.core.util.BooleanUtil;
import cn.hutool.core.util.ObjectUtil;
import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;

import com.garralin.fczx.jouav.data.JouavLiveUrl;
import com.garralin.fczx.jouav.data.JouavStream;
import com.garralin.fczx.jouav.data.param.JouavMissionDto;
import com.garralin.fczx.jouav.data.param.JouavTaskParam;
import com.garralin.fczx.jouav.service.JoFlightService;
import com.garralin.ue.common.data.response.OpRes;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.core.env.Environment;
import org.springframework.stereotype.Component;

/**
 * 飞控中心业务对接接口
 */
@Component
public class JoFhRestService  {

    private static final Logger log = LoggerFactory.getLogger(JoFhRestService.class);

    @Resource
    private JoFlightService flightService;
    @Resource
    private Environment environment;

    /**
     * 获取直播拉流地址
     * @param sn 设备sn
     * @param type 设备类型
     * @return
     */
    public OpRes<Object> startLive(String sn, Integer type) {
        // The service returns null for any type other than 0 or 3, so an unknown type takes the
        // failure branch below.
        Object res = flightService.obtainDeviceLive(sn, type);
        if (res != null) {
            // The JSONObject is built from the bean's own properties; the putOpt calls then add
            // snake_case copies of the four pull URLs next to them.
            JSONObject json = new JSONObject(res);
            if(res instanceof JouavStream){
                json.putOpt("hls_pull_url", ((JouavStream) res).getHlsPullUrl());
                json.putOpt("rtmp_pull_url", ((JouavStream) res).getRtmpPullUrl());
                json.putOpt("http_pull_url", ((JouavStream) res).getHttpPullUrl());
                json.putOpt("rtc_pull_url", ((JouavStream) res).getRtcPullUrl());
            }else if(res instanceof JouavLiveUrl){
                json.putOpt("hls_pull_url", ((JouavLiveUrl) res).getHlsPullUrl());
                json.putOpt("rtmp_pull_url", ((JouavLiveUrl) res).getRtmpPullUrl());
                json.putOpt("http_pull_url", ((JouavLiveUrl) res).getHttpPullUrl());
                json.putOpt("rtc_pull_url", ((JouavLiveUrl) res).getRtcPullUrl());
            }
            // The provider comes from configuration, not from the stream response, so it is added
            // whichever concrete type came back.
            json.putOpt("provider", flightService.getLiveProvider());
            Map<String, Object> map = new HashMap<>();
            map.put("channel_info", json);
            // On success the error text is null and the channel JSON is nested under the
            // "channel_info" key.
            return new OpRes<>(null, map, true);
        } else {
            return new OpRes<>("开启直播失败", null, false);
        }
    }

    /**
     * 生成并创建计划
     * @param param 任务参数
     * @return 计划编号
     */
    public OpRes<List<String>> makeFlightNow(JouavTaskParam param) {
        log.info("纵横任务起飞{}", param);
        // With null or empty points nothing is generated and the call ends in the empty-message
        // failure at the bottom.
        if (ObjectUtil.isNotEmpty(param.getPoints())) {
            OpRes<JouavMissionDto> data = flightService.generatingRoute(param.getName(), param.getWaylineType(), param.getDevice(), param.getPoints());
            if (data.getData() != null) {
                log.debug("{}", JSONUtil.toJsonPrettyStr(data.getData().getRouteJson()));
            }
            if (data.isOpRes()) {
                // getProperty yields null when the property is absent and isTrue(null) is false,
                // so plans run by default. When the property is true the plan is still generated
                // and saved but not executed, and control falls through to the generic failure
                // result.
                if (!BooleanUtil.isTrue(environment.getProperty("com.garralin.fczx.debug.jouav-debug-route", Boolean.class))) {
                    OpRes<Boolean> flag = flightService.executePlan(data.getData().getPlanNo(), param.getExecuteType(), param);
                    // The success flag and error text come from execution, while the data is the
                    // saved plan number, so a failed execution still reports which plan was
                    // created.
                    return new OpRes<>(flag.getErrorDesc(),
                            ObjectUtil.isEmpty(data.getData()) ? null : Collections.singletonList(data.getData().getPlanNo()),
                            flag.isOpRes());
                }
            } else {
                return new OpRes<>(data.getErrorDesc(), null, false);
            }
        }
        return new OpRes<>("", null, false);
    }
}
