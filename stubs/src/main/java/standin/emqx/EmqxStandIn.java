package standin.emqx;

import cn.hutool.core.date.DateUtil;
import cn.hutool.core.util.IdUtil;
import cn.hutool.core.util.ReUtil;
import cn.hutool.core.util.StrUtil;
import cn.hutool.json.JSONArray;
import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;
import standin.StandInServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Stand-in for the EMQX 5 REST API (prefix /emqx/api/v5): dashboard login (Bearer token), rules,
 * HTTP connectors and actions, topic traces and their zip download, and publish. A published
 * message runs through the enabled rules whose FROM topic it matches: the SELECT of payload fields
 * ("payload.a."b" as x") makes the output, which a republish action publishes to its topic. A
 * running trace logs every message on its topic, a republished one with "republish_message", as
 * "... payload:{json}". State lives in memory, seeded from standin/emqx.json.
 */
@RestController
@RequestMapping("/emqx/api/v5")
public class EmqxStandIn {

    private static final Pattern FIELD = Pattern.compile("(payload(?:\\.(?:\"[^\"]*\"|\\w+))+)\\s+as\\s+(\\w+)");
    private final JSONObject state = StandInServer.seed("emqx");

    @PostMapping("/login")
    public synchronized ResponseEntity<JSONObject> login(@RequestBody String body) {
        JSONObject req = JSONUtil.parseObj(body, true);
        if (!StrUtil.equals(state.getJSONObject("users").getStr(req.getStr("username")), req.getStr("password"))) {
            return error(HttpStatus.UNAUTHORIZED, "BAD_USERNAME_OR_PWD");
        }
        String token = IdUtil.fastSimpleUUID();
        state.getJSONArray("tokens").add(token);
        return ResponseEntity.ok(JSONUtil.createObj().set("token", token).set("version", "5"));
    }

    @GetMapping("/rules")
    public ResponseEntity<JSONObject> rules(@RequestHeader(value = "Authorization", required = false) String auth) {
        return ok(auth, JSONUtil.createObj().set("data", state.getJSONObject("rules").values()));
    }

    @GetMapping("/rules/{id}")
    public ResponseEntity<JSONObject> rule(@RequestHeader(value = "Authorization", required = false) String auth, @PathVariable String id) {
        return found(auth, "rules", id);
    }

    @PostMapping("/rules")
    public ResponseEntity<JSONObject> createRule(@RequestHeader(value = "Authorization", required = false) String auth, @RequestBody String body) {
        JSONObject rule = JSONUtil.parseObj(body, true);
        return create(auth, "rules", StrUtil.blankToDefault(rule.getStr("id"), IdUtil.fastSimpleUUID()), rule);
    }

    @DeleteMapping("/rules/{id}")
    public ResponseEntity<JSONObject> deleteRule(@RequestHeader(value = "Authorization", required = false) String auth, @PathVariable String id) {
        return delete(auth, "rules", id);
    }

    @GetMapping("/connectors/{id}")
    public ResponseEntity<JSONObject> connector(@RequestHeader(value = "Authorization", required = false) String auth, @PathVariable String id) {
        return found(auth, "connectors", id);
    }

    @PostMapping("/connectors")
    public ResponseEntity<JSONObject> createConnector(@RequestHeader(value = "Authorization", required = false) String auth, @RequestBody String body) {
        JSONObject connector = JSONUtil.parseObj(body, true);
        return create(auth, "connectors", connector.getStr("type") + ":" + connector.getStr("name"), connector);
    }

    @DeleteMapping("/connectors/{id}")
    public ResponseEntity<JSONObject> deleteConnector(@RequestHeader(value = "Authorization", required = false) String auth, @PathVariable String id) {
        return delete(auth, "connectors", id);
    }

    @PostMapping("/actions")
    public ResponseEntity<JSONObject> createAction(@RequestHeader(value = "Authorization", required = false) String auth, @RequestBody String body) {
        JSONObject action = JSONUtil.parseObj(body, true);
        if (authorized(auth) && !state.getJSONObject("connectors").containsKey(action.getStr("type") + ":" + action.getStr("connector"))) {
            return error(HttpStatus.BAD_REQUEST, "BAD_REQUEST");
        }
        return create(auth, "actions", action.getStr("type") + ":" + action.getStr("name"), action);
    }

    @DeleteMapping("/actions/{id}")
    public ResponseEntity<JSONObject> deleteAction(@RequestHeader(value = "Authorization", required = false) String auth, @PathVariable String id) {
        return delete(auth, "actions", id);
    }

    @GetMapping("/trace")
    public ResponseEntity<Object> traces(@RequestHeader(value = "Authorization", required = false) String auth) {
        if (!authorized(auth)) {
            return ResponseEntity.status(HttpStatus.UNAUTHORIZED).build();
        }
        return ResponseEntity.ok(state.getJSONObject("traces").values());
    }

    @PostMapping("/trace")
    public ResponseEntity<JSONObject> createTrace(@RequestHeader(value = "Authorization", required = false) String auth, @RequestBody String body) {
        JSONObject trace = JSONUtil.parseObj(body, true).set("status", "running").set("log", new JSONArray());
        return create(auth, "traces", trace.getStr("name"), trace);
    }

    @PutMapping("/trace/{name}/stop")
    public synchronized ResponseEntity<JSONObject> stopTrace(@RequestHeader(value = "Authorization", required = false) String auth, @PathVariable String name) {
        JSONObject trace = state.getJSONObject("traces").getJSONObject(name);
        if (authorized(auth) && trace != null) {
            trace.set("status", "stopped");
        }
        return found(auth, "traces", name);
    }

    @DeleteMapping("/trace/{name}")
    public ResponseEntity<JSONObject> deleteTrace(@RequestHeader(value = "Authorization", required = false) String auth, @PathVariable String name) {
        return delete(auth, "traces", name);
    }

    /**
     * The trace's log as {name}.log in a zip.
     */
    @GetMapping("/trace/{name}/download")
    public ResponseEntity<byte[]> download(@RequestHeader(value = "Authorization", required = false) String auth, @PathVariable String name) throws IOException {
        JSONObject trace = state.getJSONObject("traces").getJSONObject(name);
        if (!authorized(auth) || trace == null) {
            return ResponseEntity.status(authorized(auth) ? HttpStatus.NOT_FOUND : HttpStatus.UNAUTHORIZED).build();
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry(name + ".log"));
            zip.write(String.join("\n", trace.getJSONArray("log").toList(String.class)).getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return ResponseEntity.ok(bytes.toByteArray());
    }

    @PostMapping("/publish")
    public synchronized ResponseEntity<JSONObject> publish(@RequestHeader(value = "Authorization", required = false) String auth, @RequestBody String body) {
        if (!authorized(auth)) {
            return error(HttpStatus.UNAUTHORIZED, "BAD_TOKEN");
        }
        JSONObject msg = JSONUtil.parseObj(body, true);
        deliver(msg.getStr("topic"), msg.getStr("payload"), "PUBLISH");
        return ResponseEntity.ok(JSONUtil.createObj().set("id", IdUtil.fastSimpleUUID()));
    }

    private void deliver(String topic, String payload, String event) {
        for (Object t : state.getJSONObject("traces").values()) {
            JSONObject trace = (JSONObject) t;
            if ("running".equals(trace.getStr("status")) && matches(trace.getStr("topic"), topic)) {
                trace.getJSONArray("log").add(DateUtil.now() + " [MQTT] " + event + ", topic: " + topic + ", payload:" + payload);
            }
        }
        for (Object r : state.getJSONObject("rules").values()) {
            JSONObject rule = (JSONObject) r;
            String from = ReUtil.get("FROM\\s+\"([^\"]+)\"", rule.getStr("sql"), 1);
            if (!rule.getBool("enable", true) || from == null || !matches(from, topic) || !JSONUtil.isTypeJSONObject(payload)) {
                continue;
            }
            JSONObject output = select(rule.getStr("sql"), JSONUtil.parseObj(payload));
            for (Object a : rule.getJSONArray("actions")) {
                if (a instanceof JSONObject && "republish".equals(((JSONObject) a).getStr("function"))) {
                    deliver(((JSONObject) a).getJSONObject("args").getStr("topic"), output.toString(), "republish_message");
                }
            }
        }
    }

    private static JSONObject select(String sql, JSONObject payload) {
        JSONObject output = new JSONObject();
        Matcher m = FIELD.matcher(sql);
        while (m.find()) {
            Object value = payload;
            List<String> keys = ReUtil.findAll("\"([^\"]*)\"|(\\w+)", m.group(1), 0);
            for (String key : keys.subList(1, keys.size())) {
                value = value instanceof JSONObject ? ((JSONObject) value).get(StrUtil.unWrap(key, '"')) : null;
            }
            output.set(m.group(2), value);
        }
        return output;
    }

    /**
     * MQTT topic filter match (+ one level, # the rest).
     */
    private static boolean matches(String filter, String topic) {
        String[] f = filter.split("/");
        String[] t = topic.split("/");
        for (int i = 0; i < f.length; i++) {
            if ("#".equals(f[i])) {
                return true;
            }
            if (i >= t.length || !("+".equals(f[i]) || f[i].equals(t[i]))) {
                return false;
            }
        }
        return f.length == t.length;
    }

    private synchronized ResponseEntity<JSONObject> create(String auth, String kind, String id, JSONObject item) {
        if (!authorized(auth)) {
            return error(HttpStatus.UNAUTHORIZED, "BAD_TOKEN");
        }
        if (state.getJSONObject(kind).containsKey(id)) {
            return error(HttpStatus.BAD_REQUEST, "ALREADY_EXISTS");
        }
        state.getJSONObject(kind).set(id, item.set("id", id));
        return ResponseEntity.status(HttpStatus.CREATED).body(item);
    }

    private ResponseEntity<JSONObject> found(String auth, String kind, String id) {
        JSONObject item = state.getJSONObject(kind).getJSONObject(id);
        if (!authorized(auth) || item == null) {
            return error(authorized(auth) ? HttpStatus.NOT_FOUND : HttpStatus.UNAUTHORIZED, authorized(auth) ? "NOT_FOUND" : "BAD_TOKEN");
        }
        return ResponseEntity.ok(item);
    }

    private synchronized ResponseEntity<JSONObject> delete(String auth, String kind, String id) {
        if (!authorized(auth) || state.getJSONObject(kind).remove(id) == null) {
            return error(authorized(auth) ? HttpStatus.NOT_FOUND : HttpStatus.UNAUTHORIZED, authorized(auth) ? "NOT_FOUND" : "BAD_TOKEN");
        }
        return ResponseEntity.noContent().build();
    }

    private ResponseEntity<JSONObject> ok(String auth, JSONObject body) {
        return authorized(auth) ? ResponseEntity.ok(body) : error(HttpStatus.UNAUTHORIZED, "BAD_TOKEN");
    }

    private boolean authorized(String auth) {
        return auth != null && state.getJSONArray("tokens").contains(StrUtil.removePrefix(auth, "Bearer "));
    }

    private static ResponseEntity<JSONObject> error(HttpStatus status, String code) {
        return ResponseEntity.status(status).body(JSONUtil.createObj().set("code", code).set("message", code));
    }
}
