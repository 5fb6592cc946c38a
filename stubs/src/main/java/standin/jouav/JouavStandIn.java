package standin.jouav;

import cn.hutool.core.date.DateUtil;
import cn.hutool.core.util.IdUtil;
import cn.hutool.core.util.ObjectUtil;
import cn.hutool.core.util.StrUtil;
import cn.hutool.json.JSONArray;
import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.server.ResponseStatusException;
import standin.StandInServer;

import javax.servlet.http.HttpServletRequest;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

/**
 * Stand-in for the Jouav drone platform's REST API (prefix /jouav) and for the China Mobile clmc
 * server, which talks the same shape (prefix /clmc, no token): login, sites, aircraft, models,
 * live pull addresses, plans and routes, flight records and files, hangar and flight commands.
 * Envelope {code:200,message,data}; under /jouav a missing or unknown token answers HTTP 401.
 * State lives in memory, seeded from standin/jouav.json; commands are kept on the device they
 * address (its "control" object), so the device lists show them.
 */
@RestController
@RequestMapping(value = {"/jouav", "/clmc"}, produces = MediaType.APPLICATION_JSON_VALUE)
public class JouavStandIn {

    private final JSONObject state = StandInServer.seed("jouav");

    private final Map<String, Long> tokens = new ConcurrentHashMap<>();

    @ModelAttribute
    public void authorize(HttpServletRequest request, @RequestHeader(value = "Authorization", required = false) String token) {
        if (request.getRequestURI().startsWith("/jouav") && !request.getRequestURI().endsWith("/uaa/login/form")
                && (token == null || tokens.getOrDefault(token, 0L) < System.currentTimeMillis())) {
            throw new ResponseStatusException(HttpStatus.UNAUTHORIZED);
        }
    }

    @PostMapping("/uaa/login/form")
    public JSONObject login(@RequestParam String username, @RequestParam String password) {
        JSONObject user = find("users", "username", username);
        if (user == null || !password.equals(user.getStr("password"))) {
            return fail("用户名或密码错误");
        }
        String token = "Bearer " + IdUtil.fastSimpleUUID();
        long expiresIn = state.getLong("expiresIn");
        tokens.put(token, System.currentTimeMillis() + expiresIn * 1000);
        return ok(JSONUtil.createObj().set("authorization", token)
                .set("refresh_token", IdUtil.fastSimpleUUID()).set("expires_in", expiresIn));
    }

    // ---------------- devices ----------------

    @GetMapping("/device/v1/site/list")
    public JSONObject siteList(@RequestParam Map<String, String> query) {
        return ok(page("sites", query, "siteSn", "customName", "address"));
    }

    @GetMapping("/device/v1/flightPlatform/list")
    public JSONObject flightList(@RequestParam Map<String, String> query) {
        return ok(page("flights", query, "uavSn", "typeId", "uavModelId", "customName", "siteSn"));
    }

    @GetMapping("/device/v1/site/info")
    public JSONObject siteInfo(@RequestParam String id) {
        JSONObject site = find("sites", "id", id);
        return site == null ? fail("站点不存在") : ok(JSONUtil.createObj().set("info", site));
    }

    @GetMapping("/device/v1/paramDict/getOrbitRadius")
    public JSONObject orbitRadius(@RequestParam String uavModelId) {
        Object radius = state.getJSONObject("orbitRadius").get(uavModelId);
        return radius == null ? fail("未知机型") : ok(radius);
    }

    @GetMapping("/device/v1/deviceModelRealDict/getModelsByParent")
    public JSONObject modelsByParent(@RequestParam String parentModelIds) {
        JSONArray models = new JSONArray();
        for (String id : StrUtil.split(parentModelIds, ',')) {
            JSONArray children = state.getJSONObject("models").getJSONArray(id.trim());
            if (children != null) {
                models.addAll(children);
            }
        }
        return ok(models);
    }

    @GetMapping("/flightmonitor/v1/video/operation/getSitePullUrl")
    public JSONObject sitePullUrl(@RequestParam String siteSn) {
        if (find("sites", "siteSn", siteSn) == null) {
            return fail("站点不存在");
        }
        return ok(JSONUtil.createObj().set("outsidePullUrls", pullUrls(siteSn + "_out"))
                .set("insidePullUrls", pullUrls(siteSn + "_in")).set("insideTwoPullUrls", pullUrls(siteSn + "_in2")));
    }

    @GetMapping("/flightmonitor/v1/video/operation/getUavPullUrl")
    public JSONObject uavPullUrl(@RequestParam String autopliotSn) {
        return find("flights", "autopliotSn", autopliotSn) == null ? fail("飞控不存在") : ok(pullUrls(autopliotSn));
    }

    // ---------------- commands ----------------

    @PostMapping({"/flightmonitor/v1/player/{command}", "/flightmonitor/v1/gimbal/{command}",
            "/flightmonitor/v1/flightPlan/{command}", "/flightmonitor/v1/flightControl/{command}"})
    public synchronized JSONObject flightCommand(@PathVariable String command, @RequestBody JSONObject body) {
        JSONObject flight = find("flights", "autopliotSn", body.getStr("pilotId"));
        if (flight == null || !Objects.equals(flight.getStr("siteSn"), body.getStr("clientId"))) {
            return fail("飞控不存在");
        }
        flight.putByPath("control." + command, body);
        return ok(null);
    }

    @PostMapping("/flightmonitor/v1/video/operation/videoAppOperation")
    public synchronized JSONObject videoOperation(@RequestParam String autopilotSn, @RequestParam Integer operationType,
                                                  @RequestParam(required = false) String geoJson,
                                                  @RequestParam(required = false) MultipartFile files) {
        JSONObject flight = find("flights", "autopliotSn", autopilotSn);
        if (flight == null) {
            return fail("飞控不存在");
        }
        flight.putByPath("control.videoAppOperation", JSONUtil.createObj().set("operationType", operationType)
                .set("geoJson", geoJson).set("file", files == null ? null : files.getOriginalFilename())
                .set("size", files == null ? null : files.getSize()));
        return ok(null);
    }

    @PostMapping("/hangar/v1/hangarOperation/{command}")
    public synchronized JSONObject hangarCommand(@PathVariable String command, @RequestBody JSONObject body) {
        JSONObject site = find("sites", "siteSn", body.getStr("siteSn"));
        if (site == null) {
            return fail("站点不存在");
        }
        site.putByPath("control." + command, body);
        return ok(null);
    }

    @PostMapping("/hangar/v1/hangarOperation/takeOff")
    public synchronized JSONObject takeOff(@RequestParam String planNo) {
        JSONObject plan = find("plans", "planNo", planNo);
        if (plan == null || !"preparation".equals(plan.getStr("planExecuteStepStatus"))) {
            return fail("计划未进入起飞前检查");
        }
        plan.set("planExecuteStepStatus", "flying").set("planStatus", 2);
        state.getJSONArray("records").add(JSONUtil.createObj().set("planNo", planNo)
                .set("recordNo", "R" + IdUtil.getSnowflakeNextIdStr()).set("recordName", plan.getStr("planName"))
                .set("clientId", plan.getStr("startSiteSn")).set("pilotId", plan.getStr("autopliotSn"))
                .set("createdAt", DateUtil.now()));
        return ok(null);
    }

    @GetMapping("/flightmonitor/v1/planExecuteInMonitor/{check}")
    public synchronized JSONObject forcedPassage(@PathVariable String check, @RequestParam String planNo) {
        JSONObject plan = find("plans", "planNo", planNo);
        if (plan == null) {
            return fail("计划不存在");
        }
        plan.putByPath("inspect." + check, "passed");
        return ok(null);
    }

    // ---------------- plans ----------------

    @GetMapping("/missionCenter/v1/plan/planList")
    public JSONObject planList(@RequestParam Map<String, String> query) {
        return ok(page("plans", query, "planNo", "planName", "categoryId", "uavType"));
    }

    @GetMapping("/missionCenter/v1/plan/planInfo")
    public JSONObject planInfo(@RequestParam String planNo) {
        JSONObject plan = find("plans", "planNo", planNo);
        return plan == null ? fail("计划不存在") : ok(plan);
    }

    @PostMapping("/missionCenter/v1/plan/saveOrUpdatePlan")
    public synchronized JSONObject savePlan(@RequestBody JSONObject body) {
        JSONObject plan = find("plans", "planNo", body.getStr("planNo"));
        if (plan == null) {
            plan = JSONUtil.createObj().set("planNo", "PLAN" + DateUtil.format(new Date(), "yyyyMMddHHmmss") + IdUtil.fastSimpleUUID().substring(0, 6))
                    .set("planStatus", 0).set("planExecuteStepStatus", "ready").set("executeType", 0);
            state.getJSONArray("plans").add(plan);
        }
        body.remove("planNo");
        plan.putAll(body);
        return ok(plan.getStr("planNo"));
    }

    @PutMapping("/missionCenter/v1/plan/updateExecuteType")
    public synchronized JSONObject updateExecuteType(@RequestBody JSONObject body) {
        JSONObject plan = find("plans", "planNo", body.getStr("planNo"));
        if (plan == null) {
            return fail("计划不存在");
        }
        plan.putAll(body);
        return ok(null);
    }

    @DeleteMapping("/missionCenter/v1/plan/deletePlan")
    public synchronized JSONObject deletePlan(@RequestParam String planNo) {
        return state.getJSONArray("plans").remove(find("plans", "planNo", planNo)) ? ok(true) : fail("计划不存在");
    }

    @GetMapping("/missionCenter/v1/planExecute/flightPreparation")
    public synchronized JSONObject flightPreparation(@RequestParam String planNo) {
        return step(planNo, "ready", "preparation", 1);
    }

    @GetMapping("/missionCenter/v1/planExecute/exitFlightPreparation")
    public synchronized JSONObject exitFlightPreparation(@RequestParam String planNo) {
        return step(planNo, "preparation", "ready", 0);
    }

    @GetMapping("/missionCenter/v1/record/getRecordSimpleDataListByPlanNo")
    public JSONObject records(@RequestParam Map<String, String> query) {
        return ok(page("records", query, "planNo", "recordNo"));
    }

    @GetMapping("/dataManagement/v1/fileOperate/getFileList")
    public JSONObject files(@RequestParam Map<String, String> query) {
        return ok(page("files", query, "planNo", "recordNo", "fileType"));
    }

    // ---------------- routes and calculations ----------------

    @PostMapping("/missionCenter/v1/route/generatingRoute")
    public JSONObject generatingRoute(@RequestBody JSONObject body) {
        JSONArray route = new JSONArray();
        List<String> targets = new ArrayList<>();
        double length = 0, area = 0;
        for (JSONObject target : body.getJSONArray("generationTargetForms").toList(JSONObject.class)) {
            List<Double> lat = target.getJSONArray("latitude").toList(Double.class);
            List<Double> lon = target.getJSONArray("longitude").toList(Double.class);
            double alt = target.getDouble("datumElevation", 0d) + target.getDouble("relativeHeight", 0d);
            for (int i = 0; i < lat.size(); i++) {
                route.add(JSONUtil.createObj().set("idx", route.size() + 1).set("lat", lat.get(i)).set("lon", lon.get(i)).set("alt", alt));
                if (i > 0) {
                    length += distance(lat.get(i - 1), lon.get(i - 1), lat.get(i), lon.get(i));
                }
            }
            if ("Polygon".equals(target.getStr("targetType"))) {
                area += area(lat, lon);
            }
            targets.add(target.toString());
        }
        if (route.isEmpty()) {
            return fail("巡查目标为空");
        }
        List<Double> alts = route.toList(JSONObject.class).stream().map(p -> p.getDouble("alt")).collect(Collectors.toList());
        long seconds = Math.round(length / state.getDouble("cruiseSpeed"));
        JSONObject param = JSONUtil.createObj().set("routeCount", route.size()).set("planLength", length).set("planArea", area)
                .set("planTime", String.format("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60))
                .set("maxAltitude", alts.stream().max(Double::compare).get()).set("minAltitude", alts.stream().min(Double::compare).get());
        return ok(JSONUtil.createObj().set("missionPlanParamVO", param).set("planHomeParamVO", body.get("planHomeParamForm"))
                .set("switchEntryPointVO", JSONUtil.createObj().set("idx", 1)).set("targetJson", targets)
                .set("routeJson", route.toString()));
    }

    @PostMapping("/missionCenter/v1/planTarget/getMeanElevation")
    public JSONObject meanElevation(@RequestBody JSONObject body) {
        List<Double> heights = new ArrayList<>();
        collectHeights(body.getJSONObject("geoJsonContent").get("coordinates"), heights);
        return heights.isEmpty() ? fail("巡查目标为空") : ok(heights.stream().mapToDouble(Double::doubleValue).average().getAsDouble());
    }

    @GetMapping("/missionCenter/v1/planTarget/calculateGsd")
    public JSONObject calculateGsd(@RequestParam double relativeHeight, @RequestParam double viewAngle) {
        return ok(groundWidth(relativeHeight, viewAngle) / state.getDouble("sensorPixels"));
    }

    @GetMapping("/missionCenter/v1/planTarget/calculateWeftSpacing")
    public JSONObject calculateWeftSpacing(@RequestParam double lateralOverlapRatio, @RequestParam double relativeHeight,
                                           @RequestParam double viewAngle) {
        return ok(groundWidth(relativeHeight, viewAngle) * (1 - lateralOverlapRatio));
    }

    // ---------------- helpers ----------------

    private JSONObject step(String planNo, String from, String to, int status) {
        JSONObject plan = find("plans", "planNo", planNo);
        if (plan == null || !from.equals(plan.getStr("planExecuteStepStatus"))) {
            return fail("计划状态不允许该操作");
        }
        plan.set("planExecuteStepStatus", to).set("planStatus", status);
        return ok(true);
    }

    private JSONObject pullUrls(String stream) {
        String host = state.getStr("liveHost");
        return JSONUtil.createObj().set("webrtcUrl", "webrtc://" + host + "/live/" + stream)
                .set("mp4Url", "http://" + host + "/live/" + stream + ".m3u8").set("rtspUrl", "rtsp://" + host + "/live/" + stream)
                .set("rtmpUrl", "rtmp://" + host + "/live/" + stream).set("flvUrl", "http://" + host + "/live/" + stream + ".flv");
    }

    private JSONObject find(String collection, String key, String value) {
        return state.getJSONArray(collection).stream().map(JSONObject.class::cast)
                .filter(item -> value != null && value.equals(item.getStr(key))).findFirst().orElse(null);
    }

    /**
     * Filters a collection by the given keys (a query value matches when the item's value contains
     * it), then pages it by pageNo (from 1) and pageSize.
     */
    private JSONObject page(String collection, Map<String, String> query, String... keys) {
        List<JSONObject> items = state.getJSONArray(collection).stream().map(JSONObject.class::cast)
                .filter(item -> {
                    for (String key : keys) {
                        if (ObjectUtil.isNotEmpty(query.get(key)) && !StrUtil.contains(item.getStr(key), query.get(key))) {
                            return false;
                        }
                    }
                    return true;
                }).collect(Collectors.toList());
        int size = Integer.parseInt(query.getOrDefault("pageSize", String.valueOf(Math.max(items.size(), 1))));
        int from = Math.min(items.size(), (Integer.parseInt(query.getOrDefault("pageNo", "1")) - 1) * size);
        return JSONUtil.createObj().set("total", items.size()).set("list", items.subList(from, Math.min(items.size(), from + size)));
    }

    private static void collectHeights(Object coordinates, List<Double> heights) {
        if (coordinates instanceof List) {
            List<?> list = (List<?>) coordinates;
            if (!list.isEmpty() && list.get(0) instanceof Number) {
                if (list.size() > 2) {
                    heights.add(((Number) list.get(2)).doubleValue());
                }
            } else {
                list.forEach(item -> collectHeights(item, heights));
            }
        }
    }

    private static double groundWidth(double relativeHeight, double viewAngle) {
        return 2 * relativeHeight * Math.tan(Math.toRadians(viewAngle) / 2);
    }

    private static double distance(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }

    /**
     * Area in m² of a small polygon, on a local flat projection around its first point.
     */
    private static double area(List<Double> lat, List<Double> lon) {
        double sum = 0, k = Math.cos(Math.toRadians(lat.get(0)));
        for (int i = 0; i < lat.size(); i++) {
            int j = (i + 1) % lat.size();
            sum += lon.get(i) * k * lat.get(j) - lon.get(j) * k * lat.get(i);
        }
        return Math.abs(sum) / 2 * Math.pow(Math.toRadians(6371000), 2);
    }

    private static JSONObject ok(Object data) {
        return JSONUtil.createObj().set("code", 200).set("message", "success").set("data", data);
    }

    private static JSONObject fail(String message) {
        return JSONUtil.createObj().set("code", 500).set("message", message);
    }
}
