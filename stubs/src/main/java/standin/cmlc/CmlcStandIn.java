package standin.cmlc;

import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;
import org.springframework.http.MediaType;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;
import standin.StandInServer;

import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the China Mobile flight control centre's REST API (prefix /cmlc, paths
 * /api/control/...): flight tasks prepared, executed and undone, live push started and stopped,
 * return home and its cancel, pause and recovery. Envelope {code:0,error_msg,data:{result_code,
 * result_data,result_msg}}; result_code 0 done, 1 refused, 2 not possible in the drone's state,
 * 3 no such data, 1000 gateway offline. State lives in memory, seeded from standin/cmlc.json.
 */
@RestController
@RequestMapping(value = "/cmlc/api/control", produces = MediaType.APPLICATION_JSON_VALUE)
public class CmlcStandIn {

    private final JSONObject state = StandInServer.seed("cmlc");

    @PostMapping("/task/prepare")
    public synchronized JSONObject prepare(@RequestBody JSONObject body) {
        JSONObject gateway = gateway(body);
        String flightId = body.getStr("flight_id");
        if (gateway == null) {
            return result(1000, null);
        }
        if (flightId == null || state.getJSONObject("tasks").containsKey(flightId)) {
            return result(1, null);
        }
        state.getJSONObject("tasks").set(flightId, body.set("status", "prepared"));
        return result(0, JSONUtil.createObj().set("flight_id", flightId));
    }

    @PostMapping("/task/execute")
    public synchronized JSONObject execute(@RequestBody JSONObject body) {
        JSONObject gateway = gateway(body);
        JSONObject task = state.getJSONObject("tasks").getJSONObject(body.getStr("flight_id"));
        if (gateway == null) {
            return result(1000, null);
        }
        if (task == null || !gateway.getStr("sn").equals(task.getStr("gateway_sn"))) {
            return result(3, null);
        }
        if (!"idle".equals(gateway.getStr("mode"))) {
            return result(2, null);
        }
        task.set("status", "executing");
        gateway.set("mode", "flying").set("flight_id", task.getStr("flight_id"));
        return result(0, gateway);
    }

    @PostMapping("/task/undo")
    public synchronized JSONObject undo(@RequestBody JSONObject body) {
        if (gateway(body) == null) {
            return result(1000, null);
        }
        List<String> ids = body.getJSONArray("flight_ids").toList(String.class);
        if (!state.getJSONObject("tasks").keySet().containsAll(ids)) {
            return result(3, null);
        }
        ids.forEach(state.getJSONObject("tasks")::remove);
        return result(0, null);
    }

    /**
     * No stream is pushed here; the push is only recorded under its video_id.
     */
    @PostMapping("/live/start_push")
    public synchronized JSONObject startPush(@RequestBody JSONObject body) {
        if (gateway(body) == null) {
            return result(1000, null);
        }
        if (state.getJSONObject("lives").containsKey(body.getStr("video_id"))) {
            return result(2, null);
        }
        state.getJSONObject("lives").set(body.getStr("video_id"), body);
        return result(0, JSONUtil.createObj().set("video_id", body.getStr("video_id")).set("url", body.getStr("url")));
    }

    @PostMapping("/live/stop_push")
    public synchronized JSONObject stopPush(@RequestBody JSONObject body) {
        if (gateway(body) == null) {
            return result(1000, null);
        }
        return result(state.getJSONObject("lives").remove(body.getStr("video_id")) == null ? 3 : 0, null);
    }

    @PostMapping("/flight/return_home")
    public synchronized JSONObject returnHome(@RequestBody JSONObject body) {
        return changeMode(body, Arrays.asList("flying", "paused"), "returning");
    }

    @PostMapping("/flight/return_home/cancel")
    public synchronized JSONObject cancelReturnHome(@RequestBody JSONObject body) {
        return changeMode(body, Arrays.asList("returning"), "flying");
    }

    @PostMapping("/flight/{action:pause|recovery}")
    public synchronized JSONObject pauseOrRecovery(@PathVariable String action, @RequestBody JSONObject body) {
        return "pause".equals(action) ? changeMode(body, Arrays.asList("flying"), "paused")
                : changeMode(body, Arrays.asList("paused"), "flying");
    }

    /**
     * Each command changes the stored gateway mode at once and answers the gateway record; no
     * drone moves, so a mode such as returning stays until another command changes it.
     */
    private JSONObject changeMode(JSONObject body, List<String> from, String to) {
        JSONObject gateway = gateway(body);
        if (gateway == null) {
            return result(1000, null);
        }
        if (!from.contains(gateway.getStr("mode"))) {
            return result(2, null);
        }
        gateway.set("mode", to).remove("home_dock_sn");
        gateway.putOpt("home_dock_sn", body.getStr("home_dock_sn"));
        return result(0, gateway);
    }

    /**
     * The online gateway the command names (gateway_sn, and drone_sn when given), or null.
     */
    private JSONObject gateway(JSONObject body) {
        JSONObject gateway = state.getJSONObject("gateways").getJSONObject(String.valueOf(body.getStr("gateway_sn")));
        if (gateway == null || !gateway.getBool("online")
                || (body.getStr("drone_sn") != null && !body.getStr("drone_sn").equals(gateway.getStr("drone_sn")))) {
            return null;
        }
        return gateway;
    }

    private static JSONObject result(int resultCode, Object resultData) {
        JSONObject data = JSONUtil.createObj().set("result_code", resultCode).set("result_data", resultData)
                .set("result_msg", resultCode == 0 ? "success" : "failed");
        return JSONUtil.createObj().set("code", 0).set("error_msg", "").set("data", data);
    }
}
